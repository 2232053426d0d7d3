/*
 * Callback contract that takes a view and returns a boolean.
 */
package com.zalvafen.video.cctv3.fragment;

import android.view.View;

public interface ViewSelectListener {
    boolean onViewSelected(View view);
}
