/*
 * A Robolectric test that finds the launcher activity through the package manager and starts it.
 * It then gives the screen three seconds, prints its texts and saves a PNG of the rank tab. After
 * a click on the news button it does the same for the news tab.
 */
package com.elsatia.picturedetect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the manifest's launcher activity under Robolectric against the
 * stand-in server, shows each tab, prints the texts on the screen and writes target/start-*.png.
 */
public class AppStart extends Harness {
    @Test
    public void start() throws Exception {
        // Resolves the package's launcher entry, so the test follows whichever activity the
        // manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elsatia.picturedetect");
        // The class comes from the intent's component name; asSubclass fails at once if it is not
        // an Activity, and setup drives create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(activity, "rank");
        activity.findViewById(R.id.button_more_news).performClick();
        show(activity, "news");
    }

    private static void show(Activity activity, String name) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        // The condition only turns true after three seconds, so each tab gets a fixed wait for its
        // asynchronous loads before the capture.
        waitUntil(() -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==\n" + String.join("\n", texts(screen)));
        // The bitmap matches the decor view's laid-out size, and draw paints the whole window into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Written under a relative target directory, which must exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
