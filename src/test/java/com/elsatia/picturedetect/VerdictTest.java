/*
 * Runs MainActivity's verdict on detected pictures. A high score makes back play the reward video
 * and then offer sharing, whose cancel and chosen platform each log events; the share image is
 * checked for its size and JPEG format. A lower score finishes the screen on detect, as does a
 * missing picture file.
 */
package com.elsatia.picturedetect;

import static com.elsatia.picturedetect.FaceScoreTest.detect;
import static com.elsatia.picturedetect.FaceScoreTest.stripes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elsatia.picturedetect.ui.MainActivity;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class VerdictTest extends Harness {
    @Test
    public void highScoreSharesAfterTheVideo() throws IOException {
        MainActivity main = detect(stripes(FaceScoreTest.Black, FaceScoreTest.White));
        // Back with a loaded reward video plays it, then runs the verdict action: sharing.
        main.onBackPressed();
        // The screen stays open because back plays the video instead of leaving.
        assertFalse(main.isFinishing());
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        // Cancelling the dialog reports a cancelled share, which is logged as Action_ShareCancel.
        share.cancel();
        waitUntil(() -> events().contains("Action_ShareCancel"));

        main.findViewById(R.id.button_detect).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second platform offered in the share dialog.
        shadowOf(again).clickOnItem(1);
        assertTrue(events().containsAll(List.of("Action_Share", "Action_ShareMoment", "Action_ShareSuccess")));

        main.findViewById(R.id.button_babyface).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.elsatia.babyface", link.getDataString());

        // The bitmap is drawn from the layout at 420 pixels wide.
        Bitmap shareImage = MainActivity.getViewBitmap(main.findViewById(R.id.faceDetectLayout));
        assertEquals(420, shareImage.getWidth());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are decoded, which is enough to check the saved share file's type and
        // height.
        BitmapFactory.decodeFile(MainActivity.shareImagePath, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(560, options.outHeight);
    }

    @Test
    public void lowerScoreClosesTheScreen() throws IOException {
        // The close grey stripes give a lower score than black and white, so the detect button
        // finishes the screen.
        MainActivity main = detect(stripes(0xFF787878, 0xFF878787));
        main.findViewById(R.id.button_detect).performClick();
        assertTrue(events().contains("Action_DetectAgain"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void missingPictureClosesTheScreen() {
        // Both extras name a file that does not exist, so the activity finishes during setup.
        Intent intent = new Intent().putExtra("FaceBitmap", "missing.jpg").putExtra("FaceArtBitmap", "missing.jpg");
        assertTrue(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isFinishing());
    }
}
