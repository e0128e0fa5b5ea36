/*
 * Fills a pull-to-refresh ranking list with FaceScoreModel pages fetched through
 * KVApiUtil.queryBeautyFace, and mixes native ads into the same list. rankData backs the adapter
 * and is shared by the network callback and the ad callbacks; it holds both ranking entries and
 * placeholder FaceScoreModel rows flagged as ads. Refresh resets pageIndex to the first page, so
 * the next successful answer clears rankData and the ad position map; load-more advances it and a
 * failure steps it back. After each successful answer an ad batch is requested, and onADLoaded
 * inserts one ad row near the end of the list; onADClosed removes it again and shifts the recorded
 * positions of the other ads.
 */
package com.elsatia.picturedetect.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.adapter.RankAdapter;
import com.elsatia.picturedetect.common.MobEventDefine;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.elsatia.picturedetect.util.CommonUtil;
import com.elsatia.picturedetect.util.KVApiUtil;
import com.elsatia.picturedetect.util.ToastUtil;
import com.elsatia.picturedetect.view.XListView.XListView;
import com.github.nukc.stateview.StateView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RankFragment extends BaseFragment implements XListView.IXListViewListener, 
                                                            NativeExpressAD.NativeExpressADListener
{
    /**
     * With 20 rows the ad goes at index 12; onADLoaded handles shorter lists.
     */
    private static final int AD_INDEX_PER = 8;  //距列表末尾第几个位置插入广告
    private static final int PAGE_INDEX = 1;    //初始化界面索引，第一次加载
    private static final int PAGE_SIZE = 20;    //每页展示的数据条数

    private StateView       mStateView      =   null;
    private XListView       rankListView    =   null;
    private RankAdapter     rankAdapter     =   null;
    /**
     * Set to PAGE_INDEX in onCreate; comparing with PAGE_INDEX decides both whether a success
     * clears the list and whether a failure may step back.
     */
    private int             pageIndex       =   0; //页面索引，第X页
    /**
     * Typed Object because ad placeholder rows share it with ranking rows; each change is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<Object> rankData      =   null;     // 排行榜数据

    //广告相关参数
    private NativeExpressAD         mADManager;       // 信息流广告管理器
    /**
     * Holds only the latest batch given to onADLoaded, and onDestroy destroys the views in it.
     */
    private List<NativeExpressADView> mAdViewList;        // 信息流广告组件
    /**
     * Holds each ad's index in rankData, moved up when an ad above it is closed. It is cleared
     * together with rankData on a first-page load, so old indexes are not reused.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap; // 信息流广告组件和位置的对应表

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        pageIndex = PAGE_INDEX;
        // Data and adapter are made in onCreate rather than onCreateView, so a rebuilt view reuses
        // the rows already loaded.
        rankData = new ArrayList<>();
        rankAdapter = new RankAdapter(getContext(), rankData);
        mAdViewPositionMap = new HashMap<>();
        // Built with getActivity(), which is already attached when onCreate runs.
        initNativeExpressAD();      //初始化广告
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_rank, container, false);
        rankListView = view.findViewById(R.id.listview_rank_content);
        // Both pull directions start enabled; onResponse turns load-more off after an empty page.
        rankListView.setPullRefreshEnable(true);
        rankListView.setPullLoadEnable(true);
        rankListView.setXListViewListener(this);
        rankListView.setAdapter(rankAdapter);
        // StateView lays its loading, empty, retry and content states over the inflated view.
        mStateView = StateView.inject(view);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener()
        {
            @Override
            public void onRetryClick()
            {
                // 点击重试后执行的操作
                reqRankData();
            }
        });
        // The first request runs as soon as the view exists, with pageIndex at PAGE_INDEX.
        reqRankData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
    }

    @Override
    public void onRefresh()
    {
        // Only the page is reset; the old rows stay visible until the answer arrives and clears
        // them.
        pageIndex = PAGE_INDEX;
        reqRankData();
    }

    @Override
    public void onLoadMore()
    {
        mobEvent(MobEventDefine.MobEvent_FeedLoadPage);
        // Advanced before the request, so onFailure has to undo it.
        pageIndex++;
        reqRankData();
    }

    /**
     * 请求数据
     */
    private void reqRankData()
    {
        // The full-screen loading state is used only when nothing is shown yet, so refresh and
        // load-more keep the rows on screen.
        if (rankData.size() == 0)
        {
            mStateView.showLoading();
        }
        KVApiUtil.queryBeautyFace(pageIndex, PAGE_SIZE, new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // A fragment that has left its activity drops the answer.
                Activity activity = getActivity();
                if (activity == null)
                {
                    return;
                }
                // rankData and the views are changed only on the UI thread.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ToastUtil.show("获取数据失败，请检查网络后重试");
                        // A failed load-more asks for the same page next time.
                        if (pageIndex > PAGE_INDEX)
                        {
                            pageIndex--;
                        }
                        resetListViewState();
                        if (rankData.size() == 0)
                        {
                            // Retry is offered only over an empty list; otherwise the toast alone
                            // reports the failure and the rows stay.
                            mStateView.showRetry();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                // The body is read here, off the main thread, and a failed read or an error status
                // goes the failure's way.
                final String jsonString;
                try
                {
                    jsonString = response.body().string();
                }
                catch (IOException e)
                {
                    onFailure(call, e);
                    return;
                }
                // An error status counts as a failure, so a failed load-more page is asked for
                // again next time.
                if (!response.isSuccessful())
                {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Checked again after the body read, since the fragment may have left its activity
                // meanwhile.
                Activity activity = getActivity();
                if (activity == null)
                {
                    return;
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A first-page answer replaces everything, so the old ad rows and their
                        // recorded indexes go together with the old data.
                        if (pageIndex == PAGE_INDEX)
                        {
                            rankData.clear();

                            mAdViewPositionMap.clear(); // 记得初始化广告位置信息
                        }
                        List<FaceScoreModel> loadData = null;
                        // An empty body or a missing or empty results field leaves loadData null,
                        // which adds nothing and keeps load-more on.
                        if (jsonString != null && jsonString.length() > 0)
                        {
                            JSONObject jsonObject = JSON.parseObject(jsonString);
                            String results = jsonObject.getString("results");
                            if (results != null && results.length() > 0)
                            {
                                loadData = JSON.parseArray(results, FaceScoreModel.class);
                            }
                        }
                        if (loadData != null)
                        {
                            rankData.addAll(loadData);
                        }
                        rankAdapter.notifyDataSetChanged();

                        resetListViewState();

                        //加载完成
                        if (loadData != null && loadData.size() == 0)
                        {
                            // Only a results array that is present but empty turns load-more off.
                            rankListView.setPullLoadEnable(false);
                        }
                        else
                        {
                            rankListView.setPullLoadEnable(true);
                        }

                        if (rankData.size() == 0)
                        {
                            mStateView.showEmpty();
                        }
                        else
                        {
                            mStateView.showContent();
                        }

                        // One ad batch is requested per successful answer, so each page can add at
                        // most one ad row.
                        loadNativeExpressAD();
                    }
                });
            }
        });
    }

    private void resetListViewState()
    {
        rankListView.stopRefresh();
        rankListView.stopLoadMore();
        rankListView.setRefreshTime("刚刚");
    }

    private void initNativeExpressAD()
    {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_NATIVE_EXPRESS_POS_ID", this);
        mADManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1) // 设置什么网络环境下可以自动播放视频
                .setAutoPlayMuted(true) // 设置自动播放视频时，是否静音
                .build());
        mADManager.setMaxVideoDuration(30); // 设置广告视频的最大时长
        mADManager.setVideoPlayPolicy(1);  //播放策略
    }

    private void loadNativeExpressAD()
    {
        if (needShowAd())
        {
            mADManager.loadAD(3); // 一次拉取3条广告
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list)
    {
        mAdViewList = list;
        if (list.size() > 0)
        {
            // Example: 20 rows give 12; 5 rows give -3, replaced by 4, just before the last row; 1
            // row gives -7, replaced by 0; 0 rows give -1, and nothing is inserted.
            int position = rankData.size() - AD_INDEX_PER;
            if (position <= 0)
            {
                position = rankData.size() - 1;
            }
            // Since position stays below the size, the ad always goes before an existing row,
            // never after the last one.
            if (position < rankData.size() && position >= 0)
            {
                // 随机选择一个广告位
                final NativeExpressADView adView = mAdViewList.get(CommonUtil.randomNumber(0, list.size() - 1));

                // The placeholder row carries the ad flag, its position and the ad view into the
                // list.
                FaceScoreModel faceScoreModel = new FaceScoreModel();
                faceScoreModel.setAD(true);
                faceScoreModel.setAdPosition(position);
                faceScoreModel.setAdView(adView);
                rankData.add(position, faceScoreModel);

                // Recorded so onADClosed can find the row by its view without searching rankData.
                mAdViewPositionMap.put(adView, position); // 把广告View和位置添加到HashMap里记录
            }
        }
        // Notifies even when no row was inserted.
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        CommonUtil.mobEvent(MobEventDefine.MobEvent_AdFeed_Faild);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        CommonUtil.mobEvent(MobEventDefine.MobEvent_AdFeed_Show);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        CommonUtil.mobEvent(MobEventDefine.MobEvent_AdFeed_Click);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView)
    {
        CommonUtil.mobEvent(MobEventDefine.MobEvent_AdFeed_Close);

        if (rankData == null || rankAdapter == null)
        {
            return;
        }
        // The row is found through the stored index of the closed view.
        int position = mAdViewPositionMap.get(nativeExpressADView);
        rankData.remove(position); // rankData 是列表的数据源
        rankAdapter.notifyDataSetChanged();
        mAdViewPositionMap.remove(nativeExpressADView); // 移除关闭的广告
        // The ads below the removed row move up by one.
        for (Map.Entry<NativeExpressADView, Integer> entry : mAdViewPositionMap.entrySet())
        {
            // Example: ads recorded at 12 and 30; closing the one at 12 removes that row and moves
            // the other record to 29, where its row now sits.
            if (entry.getValue() > position)
            {
                entry.setValue(entry.getValue() - 1);
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }
}
