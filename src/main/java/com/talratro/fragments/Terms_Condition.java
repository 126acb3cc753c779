/*
 * Shows the terms screen and gates the way forward on the checkbox. The clinic label, both text
 * lines and the checkbox all get the bold asset font, but only the chooseYourClinic label gets a
 * click listener. A tap checks the box state at that moment. If ticked, it stores false under the
 * "ChooseClinic" preference key and asks the hosting activity to show SelectTheClinic; otherwise
 * it shows a short toast and stays put. The host must be a BeginActivity, since onClick casts
 * getActivity() to it.
 */
package com.talratro.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.activitys.BeginActivity;
import com.talratro.constants.CustomPreference;

public class Terms_Condition extends Fragment implements View.OnClickListener {
    TextView text1, text2, chooseYourClinic;
    CheckBox checkBox;
    Typeface typeface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_and_condition, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/myriadpro_bold.otf");
        chooseYourClinic = (TextView) view.findViewById(R.id.chooseYourClinic);
        chooseYourClinic.setTypeface(typeface);


        text1 = (TextView) view.findViewById(R.id.text1);
        text1.setTypeface(typeface);
        text2 = (TextView) view.findViewById(R.id.text2);
        text2.setTypeface(typeface);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        checkBox.setTypeface(typeface);


        // The checkbox has no listener of its own; ticking it changes nothing until the label is
        // tapped.
        chooseYourClinic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseYourClinic:
                if (checkBox.isChecked()) {
                    // The flag is written before the fragment switch, so it is already stored when
                    // SelectTheClinic is created.
                    CustomPreference.writeBoolean(getActivity(), "ChooseClinic", false);
                    ((BeginActivity) getActivity()).switchFragments(new SelectTheClinic());
                } else {
                    Toast.makeText(getActivity(), "Please Check Terms And Conditions.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
