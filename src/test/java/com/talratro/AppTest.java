package com.talratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.talratro.constants.CustomPreference;

import ame.AmeStandIn;

/** Runs the app in Robolectric against the AME stand-in, which starts before the app reads its host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server is shared by every test and its state carries over from earlier tests.
     */
    protected static final AmeStandIn server = AmeStandIn.start();

    /** Idles the main looper, where Volley delivers, until done holds (at most about 10 s). */
    protected static void waitFor(Callable<Boolean> done) {
        try {
            // 500 rounds with a 20 ms sleep give the cap. Reaching it does not fail the test;
            // callers assert afterwards.
            for (int i = 0; i < 500 && !done.call(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // One last idle, so work posted by the reply that made done true also runs.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            // An exception from done or from the sleep fails the test.
            throw new AssertionError(e);
        }
    }

    protected static String session(Context context) {
        // Returns "" while no session is stored.
        return CustomPreference.readString(context, "userSessionsId", "");
    }

    /** Waits until the app has stored the session the server gave it. */
    protected static <T extends Activity> T withSession(T activity) {
        waitFor(() -> !session(activity).isEmpty());
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** Waits until every loader the app showed is gone, so every reply has been handled. */
    protected static void repliesHandled() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Also fails when nothing was started, in which case the message shows null.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup() takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
