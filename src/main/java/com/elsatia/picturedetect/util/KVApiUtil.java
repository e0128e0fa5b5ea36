/*
 * Builds the table URL from the key-value service host and the BeautyFace table name. It posts a
 * JSON record without waiting for an answer, and fetches score-ordered pages through the caller's
 * own Callback.
 */
package com.elsatia.picturedetect.util;

import com.elsatia.picturedetect.common.CommonDefine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The key-value store's BeautyFace table: one record for each androidID.
 */
public class KVApiUtil {
    private static String beautyFaceUrl() {
        return CommonDefine.serviceUrl(CommonDefine.KVStoreURL) + CommonDefine.MobApiTableBeautyFace;
    }

    /**
     * Fire and forget: the answer is never read, and a failure is only printed, so the caller
     * cannot learn whether the record was stored.
     */
    public static void asyncBeautyFace(String json) {
        Request request = new Request.Builder().url(beautyFaceUrl())
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        CommonUtil.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the unread response releases its connection back to the shared client's
                // pool.
                response.close();
            }
        });
    }

    /**
     * Asks for one page (from 1) of records, highest score first; the answer holds a "results" array.
     */
    public static void queryBeautyFace(int page, int size, Callback callback) {
        // Example: page 3 with size 20 gives limit=20&skip=40. Page 0 would give a negative skip,
        // so pages start at 1.
        String url = beautyFaceUrl() + "?order=-score&limit=" + size + "&skip=" + (page - 1) * size;
        CommonUtil.httpClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
