package com.zalvafen.video.cctv3;

/**
 * Public final class with no members; it cannot be subclassed.
 */
public final class PlaceholderUtils {
}
