/*
 * Launches the app the way the home screen would, follows the screens it opens for a fixed stretch
 * of time, then prints every visible text of the last screen and renders it to a PNG. The launcher
 * activity is resolved from the package manager, and each round of the loop idles the main looper
 * for one second and moves to at most one newly started activity. Rendering needs an explicit
 * measure and layout at 1080 × 1920 before drawing into an ARGB bitmap.
 */
package com.obsato.yifaexp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start (README): launches the app as the phone would, prints the texts of the screen then on
 * top and writes it as a PNG (-Dstart.png, default target/start.png). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The example servers are started before any activity is built, so the network calls made
        // at launch get answers.
        example.ExampleServers.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.obsato.yifaexp");
        // The first activity that answers MAIN/LAUNCHER for this package is the one started; with
        // no match, `get(0)` throws.
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Activity top = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launcher).setup().get();
        // Twenty rounds of one idle second each give the start-up chain up to twenty seconds of
        // looper time; only the screen on top at the end is printed.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            // A start made through the application context is not recorded on the activity's
            // shadow, so the application's shadow is checked second.
            if (next == null) {
                next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                // A new activity is built from the started intent's component class and becomes
                // `top`; the previous one is not torn down.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("== screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        // Drawing a decor view that has never been measured and laid out gives an empty picture,
        // so both steps use exact 1080 × 1920 specs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path comes from the `start.png` system property, or falls back to
        // target/start.png.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== written: " + png);
    }

    /**
     * Walks the view tree depth first, printing non-empty TextView texts in layout order; a view
     * that is not VISIBLE hides its whole subtree.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
