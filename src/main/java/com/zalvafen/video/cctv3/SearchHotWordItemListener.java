/*
 * Copies the tapped hot word's keyword into the search box and places the cursor at its end.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class SearchHotWordItemListener implements AdapterView.OnItemClickListener {
    final SearchOriginalFragment fragment;

    SearchHotWordItemListener(SearchOriginalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String strSelect = fragment.hotWords.get(position).getKeyword();
        fragment.searchEditText.setText(strSelect);
        // No empty check here: a null keyword makes length() throw.
        fragment.searchEditText.setSelection(strSelect.length());
    }
}
