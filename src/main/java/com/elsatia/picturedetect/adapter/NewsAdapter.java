/*
 * List adapter over an untyped data list that registers one NewsItemView delegate in its
 * constructor, so that delegate is the only view type it offers for rows.
 */
package com.elsatia.picturedetect.adapter;

import android.content.Context;

import com.elsatia.picturedetect.ui.cell.NewsItemView;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class NewsAdapter extends MultiItemTypeAdapter {
    public NewsAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new NewsItemView());
    }
}
