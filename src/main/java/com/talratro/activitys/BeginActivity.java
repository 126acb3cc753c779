/*
 * Opened from Login and from RegisterActivity's back handling, this screen empties the topic,
 * question and answer tables through DatabaseHandler, then shows the Begin fragment. Back from
 * Begin closes the activity. When the activity is destroyed, the session id preference is blanked
 * if no doctor id is stored.
 */
package com.talratro.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.talratro.R;
import com.talratro.constants.CustomPreference;
import com.talratro.fragments.Begin;
import com.talratro.getter_setter.DatabaseHandler;

public class BeginActivity extends AppCompatActivity {
    public Fragment currentFragment;
    SharedPreferences sharedPreferencesObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.begin_activity);

        sharedPreferencesObj= PreferenceManager.getDefaultSharedPreferences(BeginActivity.this);

        //database handler object
        DatabaseHandler handler = new DatabaseHandler(BeginActivity.this);
        //delete data from database
        handler.deleteTable("topic_table");
        // The three tables are emptied each time the activity is created, before the Begin
        // fragment appears.
        handler.deleteTable("question_table");
        handler.deleteTable("answer_table");
        switchFragments(new Begin());
    }

    /**
     * Records the fragment in currentFragment for onBackPressed, then replaces the container's
     * content and keeps the transaction on the back stack.
     */
    public void switchFragments(Fragment fragment) {
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.begin_fragment_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Only currentFragment decides here; a back stack pop through super does not update it, so
        // it always names the last fragment passed to switchFragments.
        if (currentFragment instanceof Begin) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readString gets "" as its default, so a missing key and a stored empty value both count
        // as no doctor id.
        boolean noDoctorId= CustomPreference.readString(BeginActivity.this,"doctorId","").equals("");
        if (noDoctorId) {

            CustomPreference.writeString(BeginActivity.this, "userSessionsId", "");

        }
    }
}
