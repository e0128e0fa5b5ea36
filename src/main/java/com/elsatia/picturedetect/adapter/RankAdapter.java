/*
 * List adapter that registers a RankItemView delegate and a FeedAdItemView delegate on the same
 * data list, so ranking rows and feed advertisement rows can appear together.
 */
package com.elsatia.picturedetect.adapter;

import android.content.Context;

import com.elsatia.picturedetect.ui.cell.FeedAdItemView;
import com.elsatia.picturedetect.ui.cell.RankItemView;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class RankAdapter extends MultiItemTypeAdapter {
    public RankAdapter(Context context, List datas) {
        super(context, datas);
        addItemViewDelegate(new RankItemView());
        addItemViewDelegate(new FeedAdItemView());
    }
}
