package com.talratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratro.activitys.Splash;
import com.talratro.constants.CustomPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app the way the launcher does, in Robolectric (the app's host here) against the AME
 * stand-in: Splash, then whatever it opens, printing each screen's text and the session it got.
 * Run with the README's start command.
 */
public class LaunchApp extends AppTest {

    @Test
    public void launch() {
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        print(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        final Activity begin = screen;
        waitFor(() -> !CustomPreference.readString(begin, "userSessionsId", "").isEmpty());
        print(screen);
        System.out.println("session: " + CustomPreference.readString(screen, "userSessionsId", ""));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("[" + screen.getClass().getSimpleName() + "]" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
