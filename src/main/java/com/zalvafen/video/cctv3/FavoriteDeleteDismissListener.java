/*
 * Cancels the owning delete task, interrupting it if it is running, whenever its loading dialog is
 * dismissed.
 */
package com.zalvafen.video.cctv3;

import android.content.DialogInterface;

class FavoriteDeleteDismissListener
    implements DialogInterface.OnDismissListener
{

    final FavoriteDeleteTask task;

    FavoriteDeleteDismissListener(FavoriteDeleteTask favoritedeletetask)
    {
        super();
        task = favoritedeletetask;
    }

    public void onDismiss(DialogInterface dialog)
    {
        task.cancel(true);
    }
}
