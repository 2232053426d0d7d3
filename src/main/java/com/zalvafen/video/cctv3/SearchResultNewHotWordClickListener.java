/*
 * Copies a tapped hot word into SearchResultFragment_new's search box. The hot-word panel is
 * hidden and the cursor ends up after the inserted keyword.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class SearchResultNewHotWordClickListener implements
    AdapterView.OnItemClickListener {

  final SearchResultFragment_new fragment;

  SearchResultNewHotWordClickListener(
      SearchResultFragment_new fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // position indexes hotWordList directly; the chosen keyword replaces the search box text.
    fragment.hotWordLayout.setVisibility(View.GONE);
    String keywords = fragment.hotWordList.get(position).getKeyword();
    fragment.searchEdit.setText(keywords);
    // Selection at keywords.length() puts the caret at the end; for "news" that is offset 4.
    fragment.searchEdit.setSelection(keywords.length());
  }

}
