/*
 * Lists the articles of one category, chosen by the cid passed through newInstance, in a
 * pull-to-refresh list fed page by page from the WxArticle API of MobAPI. The fragment itself is
 * the APICallback: reqNewsData starts a request for pageIndex, and onSuccess or onError update
 * newsData, the list controls and the StateView. Refresh sets pageIndex back to 1, so the next
 * success clears the list; load-more advances it, and a failure steps it back so the same page is
 * requested again.
 */
package com.elsatia.picturedetect.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.adapter.NewsAdapter;
import com.elsatia.picturedetect.model.NewsModel;
import com.elsatia.picturedetect.util.ToastUtil;
import com.elsatia.picturedetect.view.XListView.XListView;
import com.github.nukc.stateview.StateView;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.WxArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表Fragment
 */
public class SingleNewsFragment extends BaseFragment implements XListView.IXListViewListener, APICallback
{
    private static final String ARG_PARAM1 = "param1";    //参数1，新闻的分类,传递新闻的cid
    private static final String ARG_PARAM2 = "param2";    //参数2，新闻的分类,传递新闻的cname
    private static final int PAGE_SIZE = 20; //每页展示的数据条数

    private String      cid             =   null; //新闻分类id
    private String      cname           =   null; //新闻分类名称

    private StateView   mStateView      =   null;
    private XListView   newsListView    =   null;
    private NewsAdapter newsAdapter     =   null;
    /**
     * Set to 1 in onCreate; the value 1 makes the next success replace the list instead of adding
     * to it.
     */
    private int         pageIndex       =   0; //页面索引，第X页
    private ArrayList<Object> newsData  =   null;     // 新闻数据

    /**
     * The values travel in the arguments Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static SingleNewsFragment newInstance(String cid, String cname)
    {
        SingleNewsFragment fragment = new SingleNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, cid);
        args.putString(ARG_PARAM2, cname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        pageIndex = 1;
        if (getArguments() != null)
        {
            //传递过来的新闻分类id和名称
            cid = getArguments().getString(ARG_PARAM1);
            cname = getArguments().getString(ARG_PARAM2);
        }

        newsData = new ArrayList<>();
        // Created in onCreate so a rebuilt view reuses the rows already loaded.
        newsAdapter = new NewsAdapter(getContext(), newsData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_single_news, container, false);
        newsListView = view.findViewById(R.id.listview_news_content);
        newsListView.setPullRefreshEnable(true);
        newsListView.setPullLoadEnable(true);
        newsListView.setXListViewListener(this);
        newsListView.setAdapter(newsAdapter);
        mStateView = StateView.inject(view);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener()
        {
            @Override
            public void onRetryClick()
            {
                // 点击重试后执行的操作
                reqNewsData();
            }
        });
        reqNewsData();

        return view;
    }

    @Override
    public void onRefresh()
    {
        // Old rows stay on screen until onSuccess clears them.
        pageIndex = 1;
        reqNewsData();
    }

    @Override
    public void onLoadMore()
    {
        // Advanced before the request; onError undoes it.
        pageIndex++;
        reqNewsData();
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onSuccess(API api, int i, Map<String, Object> map)
    {
        //清空原始数据
        if (pageIndex == 1)
        {
            newsData.clear();
        }

        // Reaches the items through unchecked casts of the nested maps: first "result", then its
        // "list".
        Map<String, Object> result_map = (Map<String, Object>) map.get("result");
        ArrayList<HashMap<String, Object>> list = (ArrayList) result_map.get("list");
        // The maps are turned back into JSON text so fastjson can fill NewsModel objects from
        // their keys.
        String jsonString = JSON.toJSONString(list);
        List<NewsModel> newsList = JSONArray.parseArray(jsonString, NewsModel.class);
        newsData.addAll(newsList);
        newsAdapter.notifyDataSetChanged();

        resetListViewState();
        //加载完成。如果返回的集合为0
        if (newsList.size() == 0)
        {
            // Only an empty page turns load-more off; the next non-empty page turns it back on.
            newsListView.setPullLoadEnable(false);
        }
        else
        {
            newsListView.setPullLoadEnable(true);
        }

        if (newsData.size() == 0)
        {
            mStateView.showEmpty();
        }
        else
        {
            mStateView.showContent();
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onError(API api, int i, Throwable throwable)
    {
        ToastUtil.show("获取数据失败，请检查网络后重试");
        // A failed load-more asks for the same page next time.
        if (pageIndex > 1)
        {
            pageIndex--;
        }

        resetListViewState();
        if (newsData.size() == 0)
        {
            mStateView.showRetry();
        }
    }

    private void reqNewsData()
    {
        // The full-screen loading state is used only when nothing is shown yet.
        if (newsData.size() == 0)
        {
            mStateView.showLoading();
        }
        // The API is looked up by name and cast; cid picks the category, and this fragment
        // receives the answer.
        WxArticle wxArticle = (WxArticle) MobAPI.getAPI("WxArticle");
        wxArticle.searchArticleList(cid, pageIndex, PAGE_SIZE, this);
    }

    private void resetListViewState()
    {
        newsListView.stopRefresh();
        newsListView.stopLoadMore();
        newsListView.setRefreshTime("刚刚");
    }
}
