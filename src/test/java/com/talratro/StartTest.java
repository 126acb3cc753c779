/*
 * Runs the launch path under Robolectric: builds and sets up Splash, checks that carry_pos is
 * stored as zero, advances the main looper by two seconds, then gets a BeginActivity through
 * follow and checks that its begin view exists.
 */
package com.talratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.talratro.activitys.BeginActivity;
import com.talratro.activitys.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void splashResetsCarryPosAndOpensBeginAfterTwoSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The -1 default comes back only when the key is absent, so reading 0 shows the key was
        // actually set.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(splash).getInt("carry_pos", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        BeginActivity begin = follow(splash, BeginActivity.class);
        assertNotNull(begin.findViewById(R.id.begin));
    }
}
