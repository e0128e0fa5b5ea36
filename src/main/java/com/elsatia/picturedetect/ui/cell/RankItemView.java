/*
 * Item delegate for the non-ad rows of a FaceScoreModel list. It shows name, total score, like
 * count and face picture. A tap reports an analytics event and opens PersonalActivity with the
 * whole record.
 */
package com.elsatia.picturedetect.ui.cell;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.common.MobEventDefine;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.elsatia.picturedetect.ui.PersonalActivity;
import com.elsatia.picturedetect.util.CommonUtil;
import com.zhy.adapter.abslistview.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * A rank row: name, score, like count and face; a tap opens the record in PersonalActivity.
 */
public class RankItemView implements ItemViewDelegate<FaceScoreModel> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rank;
    }

    @Override
    public boolean isForViewType(FaceScoreModel item, int position) {
        // The exact opposite of FeedAdItemView's test, so each item matches one of the two
        // delegates.
        return !item.isAD();
    }

    @Override
    public void convert(ViewHolder holder, final FaceScoreModel faceScoreModel, int position) {
        holder.setText(R.id.textView_rank_name, faceScoreModel.getFaceName());
        // The labels are built by joining a fixed Chinese prefix and the model's value; for
        // example a score of 88 shows as "总分: 88".
        holder.setText(R.id.textView_rank_score, "总分: " + faceScoreModel.getScore());
        holder.setText(R.id.textView_rank_like, "赞 " + faceScoreModel.getLikeCount());
        ImageView faceImageView = holder.getView(R.id.imageview_rank_face);
        // The face picture loads asynchronously through Glide from the record's URL.
        Glide.with(faceImageView.getContext()).load(faceScoreModel.getFaceUrl()).into(faceImageView);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.mobEvent(MobEventDefine.MobEvent_FeedFaceDetail);
                Intent intent = new Intent(v.getContext(), PersonalActivity.class);
                // fastjson serialises the whole model into one string extra under the key
                // FaceScoreJson, so the activity gets every field at once.
                intent.putExtra("FaceScoreJson", JSON.toJSONString(faceScoreModel));
                v.getContext().startActivity(intent);
            }
        });
    }
}
