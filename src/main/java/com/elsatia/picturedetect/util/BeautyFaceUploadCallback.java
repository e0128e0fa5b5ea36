package com.elsatia.picturedetect.util;

/**
 * Called off the main thread when an upload ends; beautyImageUrl is null when it failed.
 */
public interface BeautyFaceUploadCallback {
    void faceUploadComplete(String imagePath, String beautyImageUrl);
}
