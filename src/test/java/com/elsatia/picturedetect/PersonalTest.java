/*
 * Opens PersonalActivity with a face record passed as JSON and checks its scores, pictures, art
 * viewer and analytics events. The record's androidID decides whether the ignore button shows: the
 * ID that Harness writes into Settings.Secure makes it visible and clickable through to the hub,
 * and any other leaves it invisible.
 */
package com.elsatia.picturedetect;

import static com.elsatia.picturedetect.FaceScoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elsatia.picturedetect.ui.MoreActivity;
import com.elsatia.picturedetect.ui.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PersonalTest extends Harness {
    /**
     * The art URLs are joined by '$' in one string; all three pictures are served by the test
     * server under /data.
     */
    private Activity open(String androidID) {
        String picture = server.baseUrl() + "/data/news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("FaceScoreJson",
                "{\"androidID\":\"" + androidID + "\",\"score\":\"4300\",\"age\":\"23\",\"faceUrl\":\"" + picture + "1.png\","
                        + "\"faceArtUrls\":\"" + picture + "1.png$" + picture + "2.png$" + picture + "3.png\"}");
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    @Test
    public void recordShowsWithItsArtViewerAndOwnButton() {
        // This ID equals the ANDROID_ID set in Harness, so the record counts as the device's own.
        Activity personal = open("0123456789abcdef");
        ImageView avatar = personal.findViewById(R.id.imageview_personal_avatar);
        ImageView blur = personal.findViewById(R.id.imageview_personal_blurBgView);
        // Both images load asynchronously, so the test waits for both drawables before reading
        // anything.
        waitUntil(() -> avatar.getDrawable() != null && blur.getDrawable() != null);
        assertEquals("总分：4300", text(personal, R.id.textView_personal_score));
        assertEquals("年龄：23", text(personal, R.id.textView_personal_age));
        assertTrue(events().contains("Ad_FeedDetail_Show"));

        GridView grid = personal.findViewById(R.id.gridview_personal_face);
        // Three '$'-separated URLs give three grid cells.
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping cell 1 opens the viewer on the second picture; tapping the shown image moves it
        // to the third, which the content description tracks by file name.
        grid.getAdapter().getView(1, null, grid).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        ImageView shown = RankTest.find(viewer.getWindow().getDecorView(), ImageView.class);
        assertTrue(shown.getContentDescription().toString().endsWith("news2.png"));
        shown.performClick();
        assertTrue(shown.getContentDescription().toString().endsWith("news3.png"));
        assertTrue(events().containsAll(java.util.List.of("Action_SingleFaceDetail", "Action_SwipeFaceDetail")));

        View own = personal.findViewById(R.id.button_personal_ignore);
        assertEquals(View.VISIBLE, own.getVisibility());
        own.performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
        // A record from another device hides the button but keeps its place in the layout.
        assertEquals(View.INVISIBLE, open("someone else").findViewById(R.id.button_personal_ignore).getVisibility());
    }
}
