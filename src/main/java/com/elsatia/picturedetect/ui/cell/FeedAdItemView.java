/*
 * Item delegate for the ad rows of a FaceScoreModel list. isForViewType takes the items flagged as
 * ads, and convert moves the item's NativeExpressADView into the recycled row's container and
 * renders it.
 */
package com.elsatia.picturedetect.ui.cell;

import android.view.ViewGroup;

import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.zhy.adapter.abslistview.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * An ad row: shows the row's NativeExpressADView and renders it.
 */
public class FeedAdItemView implements ItemViewDelegate<FaceScoreModel> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_feed_ad;
    }

    @Override
    public boolean isForViewType(FaceScoreModel item, int position) {
        return item.isAD();
    }

    @Override
    public void convert(ViewHolder holder, FaceScoreModel faceScoreModel, int position) {
        ViewGroup container = holder.getView(R.id.layout_feed_ad_container);
        NativeExpressADView adView = faceScoreModel.getAdView();
        // If the container already holds this very ad view, the row is left alone, so it is not
        // rendered again.
        if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
            return;
        }
        container.removeAllViews();
        // A View may have only one parent, and addView throws if it has one, so the ad is detached
        // from whichever row showed it before.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        adView.render();
    }
}
