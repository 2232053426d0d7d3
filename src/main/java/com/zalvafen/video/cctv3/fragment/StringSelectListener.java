/*
 * Callback contract that takes a string key and returns a boolean.
 */
package com.zalvafen.video.cctv3.fragment;

public interface StringSelectListener {
    boolean onSelect(String key);
}
