package com.elsatia.picturedetect.util;

import android.util.Base64;

import com.elsatia.picturedetect.common.CommonDefine;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Baidu face detect v2: one face at most, with the fields that MainActivity reads.
 */
public class FaceDetect {
    private static final String FaceFields = "age,beauty,expression,faceshape,gender,glasses,landmark,race";

    /**
     * Posts the JPEG and returns the answer body; a failed request throws.
     */
    public static String detect(byte[] jpeg) throws IOException {
        FormBody body = new FormBody.Builder()
                .add("image", Base64.encodeToString(jpeg, Base64.NO_WRAP))
                .add("max_face_num", "1")
                .add("face_fields", FaceFields)
                .build();
        Request request = new Request.Builder().url(CommonDefine.serviceUrl(CommonDefine.BaiduFaceDetect)).post(body).build();
        try (Response response = CommonUtil.httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Face detect answered " + response.code());
            }
            return response.body().string();
        }
    }
}
