package com.zalvafen.video.cctv3.callback;

import android.os.Bundle;

/**
 * Asked to play the programme a bundle names.
 */
public interface PlayCallback {
	void onPlay(Bundle bundle);
}
