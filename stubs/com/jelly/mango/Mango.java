/*
 * Shows the set pictures one at a time in a full-screen dialog; the list, position and listener
 * are static and shared by every open, and each tap moves to the next picture, wrapping to the
 * first.
 */
package com.jelly.mango;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Replacement of the Mango image viewer (not served here): shows the pictures one at a time, full
 * screen, from the set position; a tap moves to the next one (after the last, the first).
 */
public class Mango {
    private static List<MultiplexImage> images = null;
    private static int position = 0;
    private static ImageSelectListener imageSelectListener = null;

    public static void setImages(List<MultiplexImage> images) {
        Mango.images = images;
    }

    public static void setPosition(int position) {
        Mango.position = position;
    }

    public static void setImageSelectListener(ImageSelectListener listener) {
        imageSelectListener = listener;
    }

    public static void open(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (position + 1) % images.size();
                show(imageView);
                if (imageSelectListener != null) {
                    imageSelectListener.select(position);
                }
            }
        });
        show(imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }

    private static void show(ImageView imageView) {
        imageView.setContentDescription(images.get(position).getPath());
        Glide.with(imageView.getContext()).load(images.get(position).getPath()).into(imageView);
    }
}
