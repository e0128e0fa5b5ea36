/*
 * Singleton uploader. Each call queues a PUT of the file to the image host's URL followed by the
 * file name. The trimmed answer body is the picture's URL, and it goes with the original path to
 * the one registered callback. Uploads that fail still reach the callback, with a null URL.
 */
package com.elsatia.picturedetect.util;

import android.content.Context;

import com.elsatia.picturedetect.common.CommonDefine;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures to the image host. One worker runs the uploads, and so their callbacks, one
 * after another in the order they were asked for.
 */
public class BeautyFaceUpload {
    private static BeautyFaceUpload instance = null;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Only one callback is held; setting a new one replaces the old, and uploads already queued
     * report to whichever callback is set when they finish.
     */
    private BeautyFaceUploadCallback faceUploadCallback = null;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance and
     * one worker thread.
     */
    public static synchronized BeautyFaceUpload instance(Context context) {
        if (instance == null) {
            instance = new BeautyFaceUpload();
        }
        return instance;
    }

    public void setFaceUploadCallback(BeautyFaceUploadCallback callback) {
        faceUploadCallback = callback;
    }

    public void asyncUploadBeautyFace(final String path) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null if the host answers with a non-2xx code or the call throws, and the
                // callback then gets null.
                String url = null;
                File file = new File(path);
                // The file name becomes the last part of the URL; for example a path ending in
                // FaceImage.jpg is PUT to the host base followed by FaceImage.jpg.
                Request request = new Request.Builder()
                        .url(CommonDefine.serviceUrl(CommonDefine.ImageUploadHost) + file.getName())
                        .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
                        .build();
                // execute blocks this worker thread until the host answers; try-with-resources
                // closes the response and its body.
                try (Response response = CommonUtil.httpClient.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        // Trimmed, so a trailing newline in the answer does not end up in the
                        // stored URL.
                        url = response.body().string().trim();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (faceUploadCallback != null) {
                    faceUploadCallback.faceUploadComplete(path, url);
                }
            }
        });
    }
}
