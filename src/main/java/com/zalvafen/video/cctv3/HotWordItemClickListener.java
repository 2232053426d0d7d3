/*
 * Fills the search box from a tapped hot-word row. The hot-word layout is hidden, the row's
 * keyword replaces the search text, and the cursor moves to the end of that text.
 */
package com.zalvafen.video.cctv3;

import android.view.View;
import android.widget.AdapterView;

class HotWordItemClickListener implements AdapterView.OnItemClickListener {
    
  final SearchResultFragment fragment;
  
  HotWordItemClickListener (SearchResultFragment fragment){
    this.fragment = fragment;
  }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        fragment.hotWordLayout.setVisibility(View.GONE);
        // position indexes hotWordList directly, with no header offset.
        String keywords = fragment.hotWordList.get(position).getKeyword();
        fragment.searchEdit.setText(keywords);
        // For a four-character keyword the selection is set to 4, just after the last character.
        fragment.searchEdit.setSelection(keywords.length());
    }

}
