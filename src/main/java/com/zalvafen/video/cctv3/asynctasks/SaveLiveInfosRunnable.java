/*
 * Writes one channel's live schedule entries through LiveDbHelper.saveAll on the thread that runs
 * it, taking the Context from the LoadTabContentTask that created it.
 */
package com.zalvafen.video.cctv3.asynctasks;

import com.zalvafen.video.cctv3.db.LiveDbHelper;

import java.util.ArrayList;

class SaveLiveInfosRunnable implements Runnable {
    @Override
    public void run() {
        LiveDbHelper.saveAll(owner.mContext, infos);
    }

    /**
     * Only the task's Context is used.
     */
    final LoadTabContentTask owner;
    final ArrayList infos;

    SaveLiveInfosRunnable(LoadTabContentTask task, ArrayList list) {
        super();
        owner = task;
        infos = list;
    }
}
