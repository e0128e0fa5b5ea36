/*
 * Shows one face-scoring result passed in as a JSON string through the launching intent, parsed
 * into a FaceScoreModel at the start of onCreate. It fills the score and attribute labels from
 * that model and loads the face picture with Glide, both as the avatar and as a blurred background
 * copy. It also builds a grid of extra portraits from one dollar-separated URL string; tapping a
 * cell opens the Mango image viewer on the same list at that cell. The bottom button appears only
 * when the result's device ID equals this device's, and opens MoreActivity. When needShowAd
 * allows, an interstitial ad is created and loaded, and this activity, as its listener, shows it
 * once received and reports its events through mobEvent.
 */
package com.elsatia.picturedetect.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.adapter.ListViewItemCallback;
import com.elsatia.picturedetect.adapter.PersonalAdapter;
import com.elsatia.picturedetect.common.MobEventDefine;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.elsatia.picturedetect.util.CommonUtil;
import com.elsatia.picturedetect.view.StackBlur;
import com.jelly.mango.ImageSelectListener;
import com.jelly.mango.Mango;
import com.jelly.mango.MultiplexImage;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own interstitial ad listener, so the ad callbacks below work on the iad field set
 * in showPopAd.
 */
public class PersonalActivity extends BaseActivity implements UnifiedInterstitialADListener
{
    private ImageView   blurImageView       =       null;
    private ImageView   avatarImageView     =       null;
    private Button      ignoreButton        =       null;
    private TextView    scoreTextView       =       null;
    private TextView    beautyTextView      =       null;
    private TextView    sexTextView         =       null;
    private TextView    ageTextView         =       null;
    private TextView    raceTextView        =       null;
    private TextView    expressionTextView  =       null;
    private TextView    faceshapeTextView   =       null;
    private TextView    glassesTextView     =       null;
    private GridView    gridImageView       =       null;

    /**
     * Every label, the avatar load and the button's visibility read this model after it is parsed.
     */
    private FaceScoreModel faceScoreModel = null;
    private List<String> faceArtList = null;   //头像角色列表
    private ArrayList<MultiplexImage> faceArtImageList = null;  //上方头像角色列表图片数组

    private PersonalAdapter personalAdapter = null;

    /**
     * Created only in showPopAd, so it stays null when no ad is wanted, which is why onDestroy
     * checks it.
     */
    private UnifiedInterstitialAD iad;

    private RelativeLayout adContainer              =       null;
    private RelativeLayout adView                   =       null;
    private ImageView      closeADButton            =       null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_personal);

        Intent intent = this.getIntent();
        if (intent != null)
        {
            String json = intent.getStringExtra("FaceScoreJson");
            // fastjson fills FaceScoreModel's properties from the JSON keys with matching names.
            faceScoreModel = JSON.parseObject(json, FaceScoreModel.class);
        }

        blurImageView = findViewById(R.id.imageview_personal_blurBgView);
        avatarImageView = findViewById(R.id.imageview_personal_avatar);
        ignoreButton = findViewById(R.id.button_personal_ignore);
        scoreTextView = findViewById(R.id.textView_personal_score);
        beautyTextView = findViewById(R.id.textView_personal_beauty);
        sexTextView = findViewById(R.id.textView_personal_sex);
        ageTextView = findViewById(R.id.textView_personal_age);
        raceTextView = findViewById(R.id.textView_personal_race);
        expressionTextView = findViewById(R.id.textView_personal_expression);
        faceshapeTextView = findViewById(R.id.textView_personal_faceshape);
        glassesTextView = findViewById(R.id.textView_personal_glasses);
        gridImageView = findViewById(R.id.gridview_personal_face);

        adContainer = findViewById(R.id.rl_personal_adcontainer);
        adView = findViewById(R.id.rl_personal_adview);
        closeADButton = findViewById(R.id.btn_personal_closead);
        // Records the same close event that onADClosed reports.
        closeADButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mobEvent(MobEventDefine.MobEvent_AdFeedDetail_Close);
            }
        });

        //是自己直接进入
        if (CommonUtil.androidID().equals(faceScoreModel.getAndroidID()))
        {
            //底部按钮可点击
            ignoreButton.setVisibility(View.VISIBLE);
        }
        else
        {
            //非自己，则不显示按钮
            ignoreButton.setVisibility(View.INVISIBLE);
        }

        // The listener is set even when the button is INVISIBLE; such a view keeps its space in
        // the layout but gets no taps.
        ignoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent detailIntent = new Intent(PersonalActivity.this, MoreActivity.class);
                startActivity(detailIntent);
            }
        });

        //上方头像角色列表设置
        if (faceScoreModel.faceArtUrls != null && faceScoreModel.faceArtUrls.length() > 0)
        {
            // split takes a regular expression, so the dollar sign is escaped; "a$$b" gives ["a",
            // "", "b"], and trailing empty entries are already dropped by split.
            String[] artUrls = faceScoreModel.faceArtUrls.split("\\$");
            // Input made only of separators, such as "$$", gives an empty array, so no grid is
            // built.
            if (artUrls.length > 0)
            {
                // Empty entries are dropped, so a grid pos and an index in faceArtImageList line
                // up.
                faceArtList = new ArrayList<>(Arrays.asList(artUrls));
                // Removes every empty string, not just the first; ["a", "", "b"] becomes ["a",
                // "b"].
                faceArtList.removeAll(Arrays.asList(""));
                faceArtImageList = new ArrayList<>();
                for (int i = 0; i < faceArtList.size(); i++)
                {
                    if (faceArtList.get(i) != null && faceArtList.get(i).length() > 0)
                    {
                        faceArtImageList.add(new MultiplexImage(faceArtList.get(i), 1));
                    }
                }
                // The adapter shows faceArtList and reports a tap through clickItem with the
                // cell's position.
                personalAdapter = new PersonalAdapter(this, faceArtList, new ListViewItemCallback()
                {
                    @Override
                    public void clickItem(int pos)
                    {
                        CommonUtil.mobEvent(MobEventDefine.MobEvent_SingleFaceDetail);

                        // Mango is set up through static calls, so the images, start position and
                        // listener must all be set before open.
                        Mango.setImages(faceArtImageList);
                        Mango.setPosition(pos);
                        Mango.setImageSelectListener(new ImageSelectListener()
                        {
                            @Override
                            public void select(int position)
                            {
                                CommonUtil.mobEvent(MobEventDefine.MobEvent_SwipeFaceDetail);
                            }
                        });
                        Mango.open(PersonalActivity.this);
                    }
                });
                gridImageView.setAdapter(personalAdapter);
            }
        }

        scoreTextView.setText("总分：" + faceScoreModel.getScore());
        beautyTextView.setText("魅力值：" + faceScoreModel.getBeauty());
        sexTextView.setText("性别：" + faceScoreModel.getGender());
        ageTextView.setText("年龄：" + faceScoreModel.getAge());
        raceTextView.setText("肤色：" + faceScoreModel.getRace());
        expressionTextView.setText("表情：" + faceScoreModel.getExpression());
        faceshapeTextView.setText("脸型：" + faceScoreModel.getFaceshape());
        glassesTextView.setText("配饰：" + faceScoreModel.getGlasses());

        // Decoded as a Bitmap because the same image feeds both the avatar and StackBlur; Glide
        // delivers it to onResourceReady on the main thread.
        Glide.with(this).asBitmap().load(faceScoreModel.getFaceUrl()).into(new SimpleTarget<Bitmap>()
        {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
            {
                avatarImageView.setImageBitmap(resource);

                // A blurred copy, radius 20, goes to the background while the sharp original stays
                // in the avatar.
                Bitmap blur = StackBlur.blur(resource, 20, false);
                blurImageView.setImageBitmap(blur);
            }
        });

        // When needShowAd is false, no ad object exists and none of the ad callbacks below are
        // called.
        if (needShowAd())
        {
            showPopAd();
        }
    }

    /**
     * Creates the interstitial with this activity as listener, sets its video options and starts
     * an asynchronous load; the ad is shown only later, from onADReceive.
     */
    private void showPopAd()
    {
        iad = new UnifiedInterstitialAD(this, "YOUR_INTERSTITIAL_POS_ID", this);
        VideoOption.Builder builder = new VideoOption.Builder();

        //静音自动播放
        VideoOption option = builder.setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
        iad.setVideoOption(option);

        //设置视频时长上限
        iad.setMaxVideoDuration(30);
        //设置视频播放策略
        iad.setVideoPlayPolicy(1);

        // The answer comes back through onADReceive or onNoAD.
        iad.loadAD();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iad != null) {
            iad.destroy();
        }
    }

    @Override
    public void onADClicked() {
        mobEvent(MobEventDefine.MobEvent_AdFeedDetail_Click);
    }

    @Override
    public void onADClosed() {
        mobEvent(MobEventDefine.MobEvent_AdFeedDetail_Close);
    }

    @Override
    public void onADExposure() {
        mobEvent(MobEventDefine.MobEvent_AdFeedDetail_Show);
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADReceive() {
        // The only place the ad is shown, so it appears as soon as loading succeeds.
        iad.show();
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed load only records an event; no new load is started.
        mobEvent(MobEventDefine.MobEvent_AdFeedDetail_Faild);
    }

    @Override
    public void onVideoCached() {

    }
}
