package com.zalvafen.video.cctv3.view;

/**
 * The payment screens' name for a MessageDialog's button listener.
 */
public interface OnDialogButtonClickListener extends DialogButtonListener {
}
