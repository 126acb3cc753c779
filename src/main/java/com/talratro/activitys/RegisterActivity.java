/*
 * Hosts the registration flow in register_fragment_layout, starting with RegisterUser, and keeps
 * the clinic, doctor and survey details from the launching intent in public fields. The back key
 * depends on the fragment last passed to switchFragments: RegisterUser closes the activity, Send
 * or SummaryFragment restart BeginActivity as a fresh task, and anything else pops the back stack.
 */
package com.talratro.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talratro.R;
import com.talratro.fragments.Send;

public class RegisterActivity extends AppCompatActivity {
    public Fragment currentFragment;
    public String clinicName = "", doctorName = "", surveys = "", clinicId = "",doctorId="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register_activity);

        // Login starts this activity without extras, so from there all five fields are null.
        clinicName = getIntent().getStringExtra("ClinicName");
        // The doctor name comes in under the "therapistName" key, not "doctorName" as in
        // QuestionActivity.
        doctorName = getIntent().getStringExtra("therapistName");
        clinicId = getIntent().getStringExtra("ClinicId");
        doctorId = getIntent().getStringExtra("doctorId");
        surveys = getIntent().getStringExtra("surveys");

        Log.e("DOCTOR--> REGISTER","="+doctorId);
        switchFragments(new RegisterUser());
    }

    public void switchFragments(Fragment fragment) {
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.register_fragment_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof RegisterUser) {
            Log.e("BACK", "REGISTER");
            finish();
        } else if (currentFragment instanceof Send || currentFragment instanceof SummaryFragment) {
            Log.e("BACK", "SUBMIT");
            Intent intent = new Intent(RegisterActivity.this, BeginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task before
            // BeginActivity starts, so back from BeginActivity cannot reach these screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Log.e("BACK", "BACK");
            super.onBackPressed();
        }
    }
}
