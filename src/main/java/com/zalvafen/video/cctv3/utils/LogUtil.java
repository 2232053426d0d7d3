package com.zalvafen.video.cctv3.utils;

import com.zalvafen.video.cctv3.util.Logger;

/**
 * The payment classes' name for the app's log.
 */
public class LogUtil extends Logger {
}
