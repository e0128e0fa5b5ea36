/*
 * Checks that the launcher intent of the package opens the hub under the app's ExoApplication, and
 * that the hub's texts appear, including the empty-state text once loading has settled.
 */
package com.elsatia.picturedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elsatia.picturedetect.ui.ExoApplication;
import com.elsatia.picturedetect.ui.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends Harness {
    @Test
    public void launcherShowsTheHub() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elsatia.picturedetect");
        assertEquals(MoreActivity.class.getName(), launch.getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(MoreActivity.class, launch).setup().get();
        assertTrue(hub.getApplication() instanceof ExoApplication);
        // The server holds no records here, so the rank list settles on the empty state.
        waitUntil(() -> texts(hub.getWindow().getDecorView()).contains("暂无数据"));
        assertTrue(texts(hub.getWindow().getDecorView()).containsAll(java.util.List.of("选择照片测颜值", "颜值排行", "热门")));
    }
}
