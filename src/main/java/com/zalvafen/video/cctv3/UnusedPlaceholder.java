package com.zalvafen.video.cctv3;

/**
 * Package-private class with no members; only this package can name it.
 */
class UnusedPlaceholder {
}
