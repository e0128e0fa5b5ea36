/*
 * Single-method callback through which a list cell reports a click by the position index of its
 * item.
 */
package com.elsatia.picturedetect.adapter;

public interface ListViewItemCallback {
    public void clickItem(int index);
}
