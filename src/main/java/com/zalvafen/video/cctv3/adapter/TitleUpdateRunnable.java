/*
 * Shows the title at the owner's titleIndex, stores that InfoTitle as the view's tag, then
 * advances the shared index, wrapping to 0 after the last item.
 */
package com.zalvafen.video.cctv3.adapter;

import com.zalvafen.video.cctv3.beans.InfoTitle;

class TitleUpdateRunnable implements Runnable{

	final TitleRotateTask task;
	
	TitleUpdateRunnable(TitleRotateTask ownerTask) {
		this.task = ownerTask;
	}
	
	@Override
    public void run() {
        InfoTitle it = (InfoTitle) task.items.get(task.owner.titleIndex);
        task.titleView.setText(it.getTitle());
        task.titleView.setTag(it);
        task.titleView.postInvalidate();
        // With three items the index runs 0, 1, 2, 0.
        if (task.owner.titleIndex < task.items.size() - 1) {
            task.owner.titleIndex++;
        } else if (task.owner.titleIndex >= task.items.size() - 1) {
            task.owner.titleIndex = 0;
        }
    }

}
