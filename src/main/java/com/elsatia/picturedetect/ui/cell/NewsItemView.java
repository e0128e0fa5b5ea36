/*
 * Item delegate that binds every NewsModel row, because isForViewType always answers true. Each
 * bind sets the title and publish time, loads the thumbnail through Glide and attaches a click
 * that reports an analytics event and opens the source URL with ACTION_VIEW.
 */
package com.elsatia.picturedetect.ui.cell;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.common.MobEventDefine;
import com.elsatia.picturedetect.model.NewsModel;
import com.elsatia.picturedetect.util.CommonUtil;
import com.zhy.adapter.abslistview.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * A news row: title, time and thumbnail; a tap opens the article's source.
 */
public class NewsItemView implements ItemViewDelegate<NewsModel> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_news;
    }

    @Override
    public boolean isForViewType(NewsModel item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final NewsModel newsModel, int position) {
        holder.setText(R.id.textView_news_title, newsModel.getStitle());
        holder.setText(R.id.textView_news_time, newsModel.getPubTime());
        ImageView thumbImageView = holder.getView(R.id.imageview_news_thumb);
        // Glide loads the thumbnail asynchronously into the view; binding the same recycled view
        // again gives Glide a new request for that target.
        Glide.with(thumbImageView.getContext()).load(newsModel.getThumbnail()).into(thumbImageView);
        // The listener is set again on each bind, so the captured newsModel is always the one now
        // shown in this recycled view.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.mobEvent(MobEventDefine.MobEvent_NewsDetail);
                // The source URL string is parsed as given into a Uri; whichever app handles
                // ACTION_VIEW for it shows the article.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsModel.getSourceUrl())));
            }
        });
    }
}
