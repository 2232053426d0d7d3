package com.zalvafen.video.cctv3.fragment;

class PlayerBufferFlagListener implements com.zalvafen.mediaplayer.BufferingListener {
    final VideoPlayerFragment fragment;

    PlayerBufferFlagListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A flag reported with b true suppresses the higher-resolution toast. A false b leaves it
     * unchanged.
     */
    @Override
    public void onBufferFlagChanged(int flag, boolean b) {
        if (b) {
            fragment.noSecBufferingIcon = false;
        }
    }

}
