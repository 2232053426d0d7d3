package com.zalvafen.video.cctv3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvafen.video.cctv3.beans.CategoryItemEntity;
import com.zalvafen.video.cctv3.beans.CategoryItemInfo;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen (the main screen's second tab): a category button, the search box, voice input
 * and the search button above either the hot words and history or the results. Started with the
 * Bundle of a search (SearchTask does so when a search gives nothing to list), it shows the older
 * result list, which searches those words again.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	/** Programmes on a result page. */
	static final int PAGE_SIZE = 10;
	private static final int REQUEST_VOICE = 1;

	static Context context;
	SearchHandler handler;
	CategoryItemEntity loadedSubMenus;
	List<CategoryItemInfo> subMenus = new ArrayList<CategoryItemInfo>();
	Button subMenuButton;
	String selectedProductId = "";
	EditText searchEditText;
	private SearchSubMenuPopupWindow subMenuPopup;
	private SearchResultFragment_new resultFragment;

	@Override
	protected void initTag() {
		tag = SearchActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		context = this;
		handler = new SearchHandler(this);
		subMenuButton = (Button) findViewById(R.id.search_category);
		subMenuButton.setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.search_edit);
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		findViewById(R.id.search_voice).setOnClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		resultFragment = new SearchResultFragment_new();
		Bundle search = getIntent().getExtras();
		if (search != null && search.containsKey("keyword")) {
			searchEditText.setText(search.getString("keyword"));
			Fragment results = new SearchResultFragment();
			results.setArguments(search);
			showFragment(results);
		} else {
			showFragment(new SearchOriginalFragment());
		}
		new Thread(new SearchSubMenuLoader(this)).start();
	}

	/** The screen in front is the one the loaders and dialogs reach through context. */
	@Override
	protected void onResume() {
		super.onResume();
		context = this;
	}

	@Override
	protected void onDestroy() {
		if (subMenuPopup != null) {
			subMenuPopup.dismiss();
		}
		super.onDestroy();
	}

	private void showFragment(Fragment fragment) {
		if (!fragment.isAdded()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.search_container, fragment).commitNow();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_category) {
			if (!subMenus.isEmpty()) {
				subMenuPopup = new SearchSubMenuPopupWindow(this, v);
				subMenuPopup.setOnDismissListener(new SearchPopupDismissListener(this));
				subMenuButton.setSelected(true);
				subMenuPopup.show();
			}
		} else if (v.getId() == R.id.search_voice) {
			startVoiceInput();
		} else if (v.getId() == R.id.search_button) {
			search();
		}
	}

	/** Searches the box's words in the chosen category from the first page, keeping them in the history. */
	private void search() {
		String keyword = searchEditText.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			new MessageDialog(this).showMessage(getString(R.string.search_empty));
			return;
		}
		SearchOriginalFragment.addHistory(this, keyword);
		AppUtils.hideSoftKeyboard(searchEditText);
		showFragment(resultFragment);
		SearchResultFragment_new.pageNo = 1;
		resultFragment.search();
	}

	/** Asks the device's speech recogniser for words, or offers to install one when there is none. */
	private void startVoiceInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		if (getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
			new MessageDialog(this).showDialog(getString(R.string.warning), getString(R.string.search_voice_missing),
					getString(R.string.search_voice_install), getString(R.string.cancel),
					new SearchVoiceDialogListener(this), true);
		} else {
			startActivityForResult(intent, REQUEST_VOICE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
			ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (words != null && !words.isEmpty()) {
				handler.obtainMessage(2, words.get(0)).sendToTarget();
			}
		}
	}

	/** Takes the categories the loader fetched for the category button's popup. */
	void showSubMenus() {
		if (loadedSubMenus.getData() != null) {
			subMenus = loadedSubMenus.getData();
		}
	}

	/** Shows the wait dialog of the result list while it searches. */
	void showLoading() {
		resultFragment.progressDialog = LoadingDialog.show(this, null, null, true);
	}

	void hideLoading() {
		if (resultFragment.progressDialog != null) {
			resultFragment.progressDialog.dismiss();
		}
	}

	/** The category popup has closed: the button is no longer marked. */
	void onSubMenuDismissed() {
		subMenuButton.setSelected(false);
	}

	/** The category popup has closed: it is forgotten. */
	void onPopupDismiss() {
		subMenuPopup = null;
	}
}
