/*
 * Fetches one page of a category's articles over HTTP on a new thread, at the URL that
 * CommonDefine.serviceUrl gives. It then posts the answer to the callback on the main looper,
 * rebuilt as plain HashMaps and ArrayLists. A retCode other than "200", like any thrown exception,
 * goes to onError instead.
 */
package com.mob.mobapi.apis;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsatia.picturedetect.common.CommonDefine;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement of MobAPI's WxArticle (not served here): asks the article search service for a page
 * of a category's articles. Its URL goes through the app's one service setting
 * (CommonDefine.serviceUrl), so that the stand-in server answers it there.
 */
public class WxArticle extends API {
    public static final int ACTION_SEARCH = 1;
    private static final String SearchURL = "http://apicloud.mob.com/wx/article/search";

    public void searchArticleList(final String cid, final int page, final int size, final APICallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map<String, Object> result = search(cid, page, size);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(WxArticle.this, ACTION_SEARCH, result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(WxArticle.this, ACTION_SEARCH, e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The answer as plain maps and lists: {"result": {"list": [article, ...], ...}, ...}.
     */
    private Map<String, Object> search(String cid, int page, int size) throws IOException {
        URL url = new URL(CommonDefine.serviceUrl(SearchURL) + "?cid=" + URLEncoder.encode(cid, "UTF-8")
                + "&page=" + page + "&size=" + size);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        JSONObject answer = JSON.parseObject(body.toString("UTF-8"));
        if (!"200".equals(answer.getString("retCode"))) {
            throw new IOException("WxArticle answered " + answer.getString("retCode") + ": " + answer.getString("msg"));
        }
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (Object article : answer.getJSONObject("result").getJSONArray("list")) {
            list.add(new HashMap<>((JSONObject) article));
        }
        HashMap<String, Object> result = new HashMap<>(answer.getJSONObject("result"));
        result.put("list", list);
        HashMap<String, Object> map = new HashMap<>(answer);
        map.put("result", result);
        return map;
    }
}
