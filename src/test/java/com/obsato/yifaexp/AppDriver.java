package com.obsato.yifaexp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Drives the app as a user would: starts it from the launcher, follows each screen it opens,
 * finds views by their text and clicks them.
 */
public final class AppDriver {

    public static Activity top;

    public static Activity launch() {
        example.ExampleServers.start();
        top = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return follow();
    }

    /** Lets the main looper run (delayed posts included) and opens each screen started meanwhile. */
    public static Activity follow() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                i = 0;
            }
        }
        return top;
    }

    public static Activity open(Intent intent) {
        try {
            top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return top;
    }

    public static View root() {
        return top.getWindow().getDecorView();
    }

    public static <T extends View> T byTag(String tag) {
        return root().findViewWithTag(tag);
    }

    /** The shown view whose text is exactly this. */
    public static TextView byText(String text) {
        TextView found = byText(root(), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " on " + top);
        }
        return found;
    }

    private static TextView byText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or the nearest clickable parent of it. */
    public static void click(String text) {
        View v = byText(text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        follow();
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    public static String text(int id) {
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    /** Signs in by phone through the sign-in page that the start opens. */
    public static Activity signIn(String phone) {
        type(byTag("phone"), phone);
        byTag("submit").performClick();
        return follow();
    }

    /**
     * Waits until the replacement servers (stubs/server) have answered a request containing this
     * text, and xUtils, which calls them on its thread pool, has posted the answer to the main
     * looper; then runs it there.
     */
    public static void answered(String request) {
        try {
            java.lang.reflect.Field pool = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            pool.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor http =
                    ((org.xutils.common.task.PriorityExecutor) pool.get(null)).getThreadPoolExecutor();
            long end = System.currentTimeMillis() + 20000;
            while (example.ExampleServers.requests().stream().noneMatch(r -> r.contains(request))
                    || http.getActiveCount() > 0) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no answer to " + request + ": " + example.ExampleServers.requests());
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ShadowLooper.idleMainLooper();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The top screen has finished: hands its result to the screen under it, which is then on top. */
    public static Activity back(Activity under) {
        Shadows.shadowOf(under).receiveResult(top.getIntent(), Shadows.shadowOf(top).getResultCode(),
                Shadows.shadowOf(top).getResultIntent());
        top = under;
        return follow();
    }

    /** The texts of the dialog shown last, one a line; "" when it is not showing. */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (d != null && d.isShowing()) {
            texts(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
