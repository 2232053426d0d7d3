/*
 * Holds one TextView reference for a list row's view holder.
 */
package com.zalvafen.video.cctv3.adapter;

import android.widget.TextView;

class TextHolder {
	TextView textView;
}
