package com.melrivia.qiaole.widget.headview;

/**
 * Target size of an image load; DisplayImageOptions only holds it.
 */
public class ImageSize {
}
