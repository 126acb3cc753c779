/*
 * Shows a summary after a successful registration: the clinic, therapist and survey text read from
 * RegisterActivity's fields, and the name, email, phone and birth date passed in by RegisterUser.
 * On view creation it blanks the stored session, clinic, doctor and topic-time preferences. The
 * done button blanks them again and swaps in the Send fragment through
 * RegisterActivity.switchFragments.
 */
package com.talratro.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talratro.R;
import com.talratro.constants.CustomPreference;
import com.talratro.constants.TypefaceTextView;
import com.talratro.fragments.Send;

public class SummaryFragment extends Fragment {
    TypefaceTextView clinicName, therapistName, surveys, nameTxt, emailTxt, phone, dobTxt;
    /**
     * The fields start empty, so the summary shows blank values when the fragment is created
     * without arguments.
     */
    String name = "", email = "", phoneNo = "", dob = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.summary_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Like RegisterUser, this fragment marks itself as RegisterActivity's currentFragment,
        // which requires a RegisterActivity host.
        super.onViewCreated(view, savedInstanceState);
        ((RegisterActivity) getActivity()).currentFragment = this;

        clinicName = (TypefaceTextView) view.findViewById(R.id.clinicName);
        therapistName = (TypefaceTextView) view.findViewById(R.id.therapistName);
        surveys = (TypefaceTextView) view.findViewById(R.id.surveys);
        nameTxt = (TypefaceTextView) view.findViewById(R.id.name);
        emailTxt = (TypefaceTextView) view.findViewById(R.id.email);
        phone = (TypefaceTextView) view.findViewById(R.id.phone);
        dobTxt = (TypefaceTextView) view.findViewById(R.id.dob);

        // RegisterUser supplies these four keys in the Bundle it builds after a success response.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            email = getArguments().getString("email");
            phoneNo = getArguments().getString("phone");
            dob = getArguments().getString("dob");
        }
        // These values come from fields on the activity rather than from preferences, so they are
        // still shown after the preference keys are blanked below.
        clinicName.setText(((RegisterActivity) getActivity()).clinicName);
        therapistName.setText(((RegisterActivity) getActivity()).doctorName);
        surveys.setText(((RegisterActivity) getActivity()).surveys);

        nameTxt.setText(name);
        emailTxt.setText(email);
        phone.setText(phoneNo);
        dobTxt.setText(dob);

        // Blanking these keys means Splash later finds userSessionsId and doctorId empty, and a
        // later postRegisterApi sends an empty session_master_id.
        CustomPreference.writeString(getActivity(), "userSessionsId", "");
        CustomPreference.writeString(getActivity(), "clinicId", "");
        CustomPreference.writeString(getActivity(), "clinicName", "");
        CustomPreference.writeString(getActivity(), "doctorId", "");
        CustomPreference.writeString(getActivity(), "doctorName", "");
        CustomPreference.writeString(getActivity(), "topic_time", "");

        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same keys are cleared again before moving on to Send. This keeps
                // them empty even if something wrote them after this view was created.
                CustomPreference.writeString(getActivity(), "userSessionsId", "");
                CustomPreference.writeString(getActivity(), "clinicId", "");
                CustomPreference.writeString(getActivity(), "clinicName", "");
                CustomPreference.writeString(getActivity(), "doctorId", "");
                CustomPreference.writeString(getActivity(), "doctorName", "");
                CustomPreference.writeString(getActivity(), "topic_time", "");
                ((RegisterActivity) getActivity()).switchFragments(new Send());
            }
        });
    }
}
