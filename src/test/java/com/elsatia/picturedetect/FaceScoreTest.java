/*
 * Drives the pick-and-score flow end to end under Robolectric. stripes builds a test picture.
 * detect clicks the hub's pick button, answers the chooser with the picture saved as a PNG, starts
 * MainActivity from the hub's next intent and waits until the verdict leaves its scoring text.
 * Helpers read labels and count the saved art URLs, and BestResultTest reuses stripes, detect and
 * score. The tests check a striped picture's score, texts and drawn landmark, a flat picture
 * without a face, and the error text once the server is stopped.
 */
package com.elsatia.picturedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.elsatia.picturedetect.ui.MainActivity;
import com.elsatia.picturedetect.ui.MoreActivity;
import com.elsatia.picturedetect.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FaceScoreTest extends Harness {
    /**
     * Shared with BestResultTest for its high-contrast picture.
     */
    static final int Black = Color.BLACK, White = Color.WHITE;

    /** A 400x300 picture of 20 px vertical stripes of two colours. */
    static Bitmap stripes(int first, int second) {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        // Example: x 0 and 40 take the first colour and x 20 and 60 the second, so 20 stripes
        // alternate across the 400 px.
        for (int x = 0; x < 400; x += 20) {
            paint.setColor(x % 40 == 0 ? first : second);
            canvas.drawRect(x, 0, x + 20, 300, paint);
        }
        return picture;
    }

    static int artCount() {
        FaceScoreModel stored = JSON.parseObject(CommonUtil.getPreferencesSetting("FaceScore"), FaceScoreModel.class);
        // Counts the $-joined art URLs of the saved result, for example "a$b" gives 2; it gives 0
        // when nothing is saved or no art URL is set.
        return stored == null || stored.faceArtUrls == null ? 0 : stored.faceArtUrls.split("\\$").length;
    }

    /** Picks the picture from the hub and waits for MainActivity's verdict (and for a face's uploads). */
    static MainActivity detect(Bitmap picture) throws IOException {
        MoreActivity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        hub.findViewById(R.id.button_more_pick).performClick();
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A temp file reached through a file Uri, so MoreActivity's openInputStream reads the
        // picture the same way it reads a picked one.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick to MoreActivity.onActivityResult, which writes the two files and
        // starts MainActivity.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Counted before MainActivity runs, so a later rise shows that this detection's upload was
        // saved.
        int arts = artCount();
        // Builds MainActivity from the intent the hub started, so it gets the file-name extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        TextView verdict = main.findViewById(R.id.textView_detect);
        // The verdict starts with the scoring text until the result arrives; any other text ends
        // the wait.
        waitUntil(() -> !verdict.getText().toString().startsWith("正在评分中"));
        // Only a shown detect button with a non-zero score leads to uploads, so only then does the
        // test wait for the art count to rise; otherwise no new art URL would come.
        if (main.findViewById(R.id.button_detect).isShown() && !text(main, R.id.textView_score).equals("总分: 0")) {
            waitUntil(() -> artCount() > arts);
        }
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int score(Activity activity) {
        // Strips the score prefix and parses the rest; any other label format throws
        // NumberFormatException.
        return Integer.parseInt(text(activity, R.id.textView_score).replace("总分: ", ""));
    }

    @Test
    public void pickedPictureIsScored() throws IOException {
        MainActivity main = detect(stripes(Black, White));
        // The high-contrast stripes must score above 4250.
        assertTrue(score(main) > 4250);
        assertEquals("您的颜值真让人羡慕呀~ (・`ω´･)", text(main, R.id.textView_detect));
        assertEquals("找好友来pk", text(main, R.id.button_detect));
        assertEquals("魅力值: 99", text(main, R.id.textView_beauty));
        assertTrue(text(main, R.id.textView_sex).matches("性别: [男女]"));
        // The first landmark lies at (w/2 + w/4, h/2) and is drawn green.
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageView_face)).getDrawable()).getBitmap();
        // This pixel must come out mostly green, so the landmark was drawn onto the shown picture.
        int dot = shown.getPixel(300, 150);
        assertTrue(Color.green(dot) > 200 && Color.red(dot) < 80);
        // The pick button's analytics event must have been recorded.
        assertTrue(events().contains("ImagePick_PhotoLibrary"));
    }

    @Test
    public void flatPictureHasNoFaceAndStoppedServerShowsTheError() throws IOException {
        MainActivity flat = detect(stripes(Color.GRAY, Color.GRAY));
        assertEquals("总分: 0", text(flat, R.id.textView_score));
        assertEquals("这是什么鬼呀~ (・`ω´･)", text(flat, R.id.textView_detect));

        // With the server stopped, the next detection's request fails, and detect still returns
        // because the verdict changes to the error text.
        server.stop();
        assertEquals("网络出错啦~", text(detect(stripes(Black, White)), R.id.textView_detect));
    }
}
