/*
 * Copies the tapped history entry into the fragment's search box.
 */
package com.zalvafen.video.cctv3;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemListener implements AdapterView.OnItemClickListener{
    final SearchOriginalFragment fragment;

    SearchHistoryItemListener(SearchOriginalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String strSelect = fragment.historyList.get(position);
        fragment.searchEditText.setText(strSelect);
        // The cursor moves to the end only for non-empty text; an empty entry still replaces the
        // box's contents.
        if (!TextUtils.isEmpty(strSelect))
            fragment.searchEditText.setSelection(strSelect.length());
    }
}
