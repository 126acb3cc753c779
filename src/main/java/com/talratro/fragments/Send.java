/*
 * Inflates the send layout, gives its send label a bold font loaded from the app assets, and on a
 * tap of that label constructs an EmailApi with the hosting activity. The new object is not kept
 * anywhere, so whatever the tap sets off has to start in that constructor.
 */
package com.talratro.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratro.R;
import com.talratro.constants.EmailApi;

/**
 * Fragment whose only control is the "send" label; its click asks the server to e-mail the
 * registered patient.
 */
public class Send extends Fragment implements View.OnClickListener{
    TextView send;
    Typeface typeface;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        send = (TextView) view.findViewById(R.id.send);
        // The font file is read from assets each time the view is created; getActivity() is
        // non-null here because the fragment is attached while its view is being built.
        typeface = Typeface.createFromAsset(getActivity().getAssets(),"font/myriadpro_bold.otf");
        send.setTypeface(typeface);
        // The fragment itself is the listener, so onClick below must tell controls apart by view
        // id.
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send:
                // Each tap builds a fresh instance and drops the reference at once, so repeated
                // taps repeat the whole request.
                new EmailApi(getActivity());
                break;
            default:
                break;
        }

    }
}
