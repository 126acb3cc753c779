package com.talratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratro.activitys.BeginActivity;
import com.talratro.activitys.Splash;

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
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        print(splash);
        // Moves the main looper's clock 2 s forward, so work Splash posted with a delay of up to
        // that runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Fails unless Splash started BeginActivity.
        BeginActivity begin = withSession(follow(splash, BeginActivity.class));
        print(begin);
        System.out.println("session: " + session(begin));
    }

    private static void print(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("[" + screen.getClass().getSimpleName() + "]" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // Views that are not visible are skipped, together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. The rest are joined with " | " in depth-first layout order.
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
