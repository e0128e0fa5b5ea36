package com.zhy.adapter.abslistview;

/**
 * Replacement of com.zhy base-adapter (not served here): one kind of row of a MultiItemTypeAdapter.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
