/*
 * Checks the hub's rank list: records posted to the test server come back sorted by numeric score,
 * 20 to a page with one ad row per page, ads can be closed, a refresh reloads page one, and a row
 * opens PersonalActivity. Failed first loads and failed load-mores are retried for the same page,
 * and a reply that arrives after the hub is destroyed must not crash any thread.
 */
package com.elsatia.picturedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elsatia.picturedetect.model.FaceScoreModel;
import com.elsatia.picturedetect.ui.MoreActivity;
import com.elsatia.picturedetect.ui.PersonalActivity;
import com.github.nukc.stateview.StateView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;

public class RankTest extends Harness {
    /**
     * Depth-first: the view itself wins first, then the first match among the children in order;
     * null when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<FaceScoreModel> rows(ListView list) {
        return items(list, FaceScoreModel.class);
    }

    /**
     * All three events share one down time; dragging 290 pixels from near the top is what the list
     * takes as a pull-to-refresh.
     */
    static void pullDown(ListView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void rankPagesHighestFirstWithAnAdRow() {
        // Scores are strings: "800" sorts above "5000" as text, below it as a number.
        for (int i = 1; i <= 25; i++) {
            // Posts 25 records with scores 200, 400 ... 5000.
            http("POST", "/1/classes/BeautyFace", "{\"androidID\":\"user" + i + "\",\"score\":\"" + (i * 200) + "\",\"faceName\":\"name" + i + "\"}");
        }
        Activity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView list = hub.findViewById(R.id.listview_rank_content);
        // 21 rows are 20 records plus one ad.
        waitUntil(() -> rows(list).size() == 21);
        List<FaceScoreModel> rows = rows(list);
        assertEquals(1, rows.stream().filter(FaceScoreModel::isAD).count());
        rows.removeIf(FaceScoreModel::isAD);
        // The expected order runs 5000, 4800 ... 1200; at i = 19 that is 5000 - 3800 = 1200.
        for (int i = 0; i < 20; i++) {
            assertEquals(String.valueOf(5000 - i * 200), rows.get(i).score);
        }

        // Page two brings the last 5 records and a second ad, so 21 + 6 = 27.
        loadMore(list);
        waitUntil(() -> rows(list).size() == 27);
        assertTrue(events().contains("Action_FeedLoadPage"));
        // Closing the earlier ad first moves the later one up a row.
        for (FaceScoreModel ad : rows(list).stream().filter(FaceScoreModel::isAD).toArray(FaceScoreModel[]::new)) {
            ((ViewGroup) ad.getAdView()).getChildAt(1).performClick();
        }
        // Both ads are gone, which leaves all 25 records and no other rows.
        assertEquals(25, rows(list).stream().filter(row -> !row.isAD()).count());
        assertEquals(25, rows(list).size());

        // A refresh brings back page one only: 20 records plus one ad.
        pullDown(list);
        waitUntil(() -> rows(list).size() == 21);

        FaceScoreModel ad = rows(list).stream().filter(FaceScoreModel::isAD).findFirst().get();
        ((ViewGroup) ad.getAdView()).getChildAt(1).performClick();
        // Child 1 of the ad view is the close control; closing it removes the ad row, 21 - 1 = 20.
        assertEquals(20, rows(list).size());
        assertTrue(events().contains("Ad_Feed_Close"));

        // Position 1 is the top record; it opens PersonalActivity with the record serialized as
        // JSON, whose score confirms it is the highest.
        list.getAdapter().getView(1, null, list).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5000", JSON.parseObject(open.getStringExtra("FaceScoreJson"), FaceScoreModel.class).score);
    }

    @Test
    public void failedLoadsShowRetryAndAskForTheSamePageAgain() throws IOException {
        // With the server stopped before the hub starts, the first load fails into the retry
        // state.
        server.stop();
        Activity hub = Robolectric.buildActivity(MoreActivity.class).setup().get();
        StateView state = find(hub.getWindow().getDecorView(), StateView.class);
        waitUntil(() -> state.isShown() && state.getText().toString().equals("加载失败，点击重试"));

        server = new StandInServer(0, "stubs/wxarticle.json");
        System.setProperty("picturedetect.server", server.baseUrl());
        // Scores "4300" and "1" to "24": as numbers 4300 leads, but as text "9" would sort above
        // "4300".
        http("POST", "/1/classes/BeautyFace", "{\"androidID\":\"user\",\"score\":\"4300\"}");
        for (int i = 1; i < 25; i++) {
            http("POST", "/1/classes/BeautyFace", "{\"androidID\":\"user" + i + "\",\"score\":\"" + i + "\"}");
        }
        // The click reaches the retry listener only because the state view is showing retry.
        state.performClick();
        waitUntil(() -> !state.isShown());
        ListView list = hub.findViewById(R.id.listview_rank_content);
        List<FaceScoreModel> rows = rows(list);
        rows.removeIf(FaceScoreModel::isAD);
        assertEquals("4300", rows.get(0).score);

        // An error status with a plain-text body fails the load-more; the next one asks for page 2 again.
        failLoadMore(list);
        // After the failed attempt, load-more still fetches page two, so the count again reaches
        // 21 + 6 = 27.
        loadMore(list);
        waitUntil(() -> rows(list).size() == 27);
    }

    @Test
    public void answerAfterTheHubIsClosedIsDropped() throws Exception {
        // Collects uncaught exceptions from any thread; the previous handler is restored in the
        // finally block.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A bare loopback socket accepts the app's request but sends nothing until the hub is
        // already destroyed.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("picturedetect.server", "http://127.0.0.1:" + held.getLocalPort());
            Robolectric.buildActivity(MoreActivity.class).setup().pause().stop().destroy();
            try (Socket call = held.accept()) {
                // A minimal 200 reply with the two-byte body "{}".
                call.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n{}".getBytes(StandardCharsets.US_ASCII));
                // Gives the app's response callback time to run and crash, if it would.
                Thread.sleep(1000);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }
}
