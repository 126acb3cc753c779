/*
 * Shows the splash layout, resets "carry_pos" in the default shared preferences to 0, then after
 * SPLASH_TIMEOUT milliseconds opens BeginActivity and finishes itself. The branch taken depends on
 * whether both "userSessionsId" and "doctorId" are stored as non-empty values, but either branch
 * starts BeginActivity.
 */
package com.talratro.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talratro.R;
import com.talratro.constants.CustomPreference;

/**
 * This activity is for showing splash screen of the app
 */
public class Splash extends AppCompatActivity {
    /**
     * The delay is in milliseconds, as postDelayed expects.
     */
    public int SPLASH_TIMEOUT = 2000;
    SharedPreferences sharedPreferencesObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sharedPreferencesObj = PreferenceManager.getDefaultSharedPreferences(Splash.this);
        // commit() writes synchronously, so the reset is saved before the delayed task is posted.
        sharedPreferencesObj.edit().putInt("carry_pos", 0).commit();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CustomPreference.readString(Splash.this, "userSessionsId", "").equals("") && !CustomPreference.readString(Splash.this, "doctorId", "").equals("")) {
                    Log.d("<<<<<else", "else");
                    Intent intent = new Intent(Splash.this, BeginActivity.class);
                    startActivity(intent);
// close this activity
                    finish();
                } else {
                    Log.d("<<<<<if", "if");
// This method will be executed once the timer is over
// Start your app main activity
                    startActivity(new Intent(Splash.this, BeginActivity.class));
                    Splash.this.finish();

                }
            }
        }, SPLASH_TIMEOUT);
    }

}
