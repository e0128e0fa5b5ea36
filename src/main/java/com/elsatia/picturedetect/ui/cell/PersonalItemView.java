/*
 * Item delegate that shows one picture URL per cell, loaded through Glide. A tap reaches the
 * ListViewItemCallback only when one was given to the constructor.
 */
package com.elsatia.picturedetect.ui.cell;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.adapter.ListViewItemCallback;
import com.zhy.adapter.abslistview.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * One art picture of the grid; with a callback, a tap reports the cell's position.
 */
public class PersonalItemView implements ItemViewDelegate<String> {
    /**
     * Null means no click listener is set on any cell of this delegate.
     */
    private ListViewItemCallback listViewItemCallback = null;

    /**
     * For grids whose cells only show pictures and take no taps.
     */
    public PersonalItemView() {
    }

    public PersonalItemView(ListViewItemCallback listViewItemCallback) {
        this.listViewItemCallback = listViewItemCallback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_personal;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, String artUrl, final int position) {
        ImageView artImageView = holder.getView(R.id.imageview_personal_art);
        Glide.with(artImageView.getContext()).load(artUrl).into(artImageView);
        // Without a callback no listener is attached; an instance never changes its callback, so
        // its cells either all have one or none has.
        if (listViewItemCallback != null) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time and the listener is set again on each
                    // bind, so a recycled cell reports the position it now shows.
                    listViewItemCallback.clickItem(position);
                }
            });
        }
    }
}
