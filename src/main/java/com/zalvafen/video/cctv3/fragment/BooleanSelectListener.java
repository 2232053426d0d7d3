/*
 * Callback contract that takes a selection flag and returns a boolean.
 */
package com.zalvafen.video.cctv3.fragment;

public interface BooleanSelectListener {
    boolean onToggleSelected(boolean selected);
}
