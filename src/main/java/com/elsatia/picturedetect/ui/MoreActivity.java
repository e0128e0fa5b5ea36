/*
 * Wires three buttons. One picks a photo through the system content chooser, and the other two
 * swap the rank or news fragment into the content area; on first creation the rank fragment is
 * shown. The pick comes back in onActivityResult. It reads the picture's size, decodes it again
 * scaled down, writes the bitmap to two private files and starts MainActivity with their names as
 * extras. On any read or decode failure it shows a toast, and MainActivity is not started.
 */
package com.elsatia.picturedetect.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elsatia.picturedetect.R;
import com.elsatia.picturedetect.common.MobEventDefine;
import com.elsatia.picturedetect.util.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The hub: picks a photo for MainActivity, and shows the rank and the news in two tabs.
 */
public class MoreActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult, so results of other requests are ignored.
     */
    private static final int PICTURE_CHOOSE = 1;
    /**
     * Names of the two files in app-private storage; the names, not the bitmaps, travel to
     * MainActivity as extras.
     */
    private static final String FaceImageName = "FaceImage.jpg";
    private static final String FaceArtImageName = "FaceArtImage.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        findViewById(R.id.button_more_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobEvent(MobEventDefine.MobEvent_PhotoLibrary);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICTURE_CHOOSE);
            }
        });
        findViewById(R.id.button_more_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobEvent(MobEventDefine.MobEvent_RankTab);
                showFragment(new RankFragment());
            }
        });
        findViewById(R.id.button_more_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobEvent(MobEventDefine.MobEvent_NewsTab);
                showFragment(SingleNewsFragment.newInstance(getString(R.string.news_cid), getString(R.string.news_cname)));
            }
        });
        // Only on first creation, so the fragment the FragmentManager restores after a recreate is
        // not replaced by the rank tab.
        if (savedInstanceState == null) {
            showFragment(new RankFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment sits in the content area, so at most one tab is shown at
        // a time; commit schedules the transaction rather than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.layout_more_content, fragment).commit();
    }

    /**
     * The picked photo, sampled to about 1024 px at most, is written as the face picture and the
     * art picture, which MainActivity scores and uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick, another request code, or a result without a Uri ends here silently.
        if (requestCode != PICTURE_CHOOSE || resultCode != RESULT_OK || intent == null || intent.getData() == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; no pixels are decoded, and decode
            // returns null.
            options.inJustDecodeBounds = true;
            decode(intent.getData(), options);
            // Example: 4000x3000 gives max(3.91, 2.93), ceil 4, so about 1000x750 is decoded. A
            // 400x300 picture gives ceil(0.39) = 1, and the outer max keeps the sample at 1 or
            // more. The decoder may round the sample down to a power of two.
            options.inSampleSize = Math.max(1, (int) Math.ceil(Math.max(options.outWidth / 1024f, options.outHeight / 1024f)));
            // The second pass opens a fresh stream through decode, because the first pass used up
            // its own.
            options.inJustDecodeBounds = false;
            Bitmap image = decode(intent.getData(), options);
            // A null bitmap means the data could not be decoded; throwing sends it to the same
            // toast path as a read error.
            if (image == null) {
                throw new IOException("Not a picture: " + intent.getData());
            }
            // The same bitmap is written as both files as JPEG at quality 95; MODE_PRIVATE
            // overwrites any earlier files of those names.
            for (String name : new String[]{FaceImageName, FaceArtImageName}) {
                try (FileOutputStream out = openFileOutput(name, MODE_PRIVATE)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("读取照片失败");
            // Returning here means MainActivity is not started for a failed pick.
            return;
        }
        Intent detectIntent = new Intent(this, MainActivity.class);
        detectIntent.putExtra("FaceBitmap", FaceImageName);
        detectIntent.putExtra("FaceArtBitmap", FaceArtImageName);
        detectIntent.putExtra("FaceShare", true);
        startActivity(detectIntent);
    }

    /**
     * Opens and closes a new stream on each call; openInputStream throws FileNotFoundException, an
     * IOException, when the Uri cannot be opened.
     */
    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
