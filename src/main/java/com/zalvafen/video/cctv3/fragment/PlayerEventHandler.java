/*
 * Handler that runs player events on the Looper of the thread that builds it and dispatches on
 * msg.what. Message 0 hides the controls panel and signals play-ready. Messages 1 and 2 show and
 * hide buffering while opening and closing a stats action that carries the current position.
 * Message 3 shows a long toast, and remote keys go to one of two event buses.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalvafen.mediaplayer.player.PlayerEventBus;
import com.zalvafen.video.cctv3.R;
import com.zalvafen.video.cctv3.util.AppUtils;
import com.zalvafen.video.stats.TysxStats;

class PlayerEventHandler extends Handler {
    final VideoPlayerFragment fragment;

    PlayerEventHandler(VideoPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The panel may not exist yet, so it is hidden only when present.
                if (fragment.controlsPanel != null) {
                    fragment.controlsPanel.setShowing(false);
                }
                fragment.onPlayReady();
                break;
            case 1:
                fragment.showBuffering(msg.arg1);
                // This begin and the end in case 2 use the same action id, so each buffering
                // period becomes one timed stats action.
                TysxStats.onActionBegin(90001, "cPn:" + fragment.player.getCurrentPosition() + "|tP:"
                        + AppUtils.getStatsInfo(fragment.context));
                break;
            case 2:
                fragment.hideBuffering();
                TysxStats.onAtionEnd(90001, "cPn:" + fragment.player.getCurrentPosition() + "|tP:"
                        + AppUtils.getStatsInfo(fragment.context));
                break;
            case 3:
                Toast.makeText(fragment.context, R.string.toast_turn_higer_resolution, Toast.LENGTH_LONG)
                        .show();
                break;
            case PlayerEventBus.REMOTE_KEY:
                // Remote keys are dropped unless the static switch is on. With gestures enabled
                // they go to the main event bus, otherwise to the remote one, and both receive
                // msg.what and arg1.
                if (VideoPlayerFragment.isRemoteEnabled) {
                    if(fragment.gestureEnabled) {
                        fragment.eventBus.sendEvent(msg.what, msg.arg1);
                    } else {
                        fragment.remoteEventBus.sendEvent(msg.what, msg.arg1);
                    }
                }
                break;
            default:
                break;

        }
    }
}
