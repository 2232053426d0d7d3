/*
 * Copies each checkbox change into the isSelected flag of the one history entry it was built for;
 * the adapter's getSelected*Ids methods then read that flag.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.CompoundButton;

import com.zalvafen.video.cctv3.beans.HistoryEntity;

class HistoryCheckListener implements CompoundButton.OnCheckedChangeListener {

    final HistoryAdapter adapter;
    final HistoryEntity.HistoryBean bean;


    HistoryCheckListener(HistoryAdapter adapter,
                         HistoryEntity.HistoryBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        bean.isSelected = isChecked;
    }
}
