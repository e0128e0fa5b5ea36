package com.jelly.mango;

/**
 * Replacement of the Mango image viewer (not served here): told each time the viewer moves to
 * another picture.
 */
public interface ImageSelectListener {
    void select(int position);
}
