/*
 * Turns buffering start and end into messages 1 and 2 on the fragment's uiHandler, which shows or
 * hides the buffering view on its own thread. It also mirrors the state into the play data's
 * buffering flag, and the start percent travels in arg1.
 */
package com.zalvafen.video.cctv3.fragment;

import android.os.Message;

class PlayerBufferingCallback implements com.zalvafen.mediaplayer.PlayerStateListener {
    final VideoPlayerFragment fragment;

    PlayerBufferingCallback(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBufferingStart(int percent) {
        Message msg = fragment.uiHandler.obtainMessage(1);
        msg.arg1 = percent;
        fragment.uiHandler.sendMessage(msg);
        fragment.playData.setBuffering(true);
    }

    @Override
    public void onBufferingEnd() {
        fragment.uiHandler.sendEmptyMessage(2);
        fragment.playData.setBuffering(false);
    }
}
