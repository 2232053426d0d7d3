/*
 * Empty package-private class with no fields or methods.
 */
package com.zalvafen.video.cctv3.adapter;

class PlaceholderHolder {
}
