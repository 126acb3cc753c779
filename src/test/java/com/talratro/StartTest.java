package com.talratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.talratro.activitys.BeginActivity;
import com.talratro.activitys.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashResetsCarryPosAndOpensBeginAfterTwoSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(splash).getInt("carry_pos", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BeginActivity.class.getName(), next.getComponent().getClassName());
        BeginActivity begin = Robolectric.buildActivity(BeginActivity.class, next).setup().get();
        assertNotNull(begin.findViewById(R.id.begin));
    }
}
