/*
 * Start screen that, once its view exists, asks the server for a new session and saves the
 * returned id in preferences under userSessionsId. Tapping the begin text checks that saved id,
 * not the request's outcome, before moving on. It goes to Terms_Condition, or to SelectTheClinic
 * when the ChooseClinic flag is set. The fragment must sit in a BeginActivity, which it registers
 * itself with and asks to switch fragments.
 */
package com.talratro.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.activitys.BeginActivity;
import com.talratro.constants.AmeScreenerApi;
import com.talratro.constants.CONS;
import com.talratro.constants.CustomPreference;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class Begin extends Fragment implements View.OnClickListener {
    TextView begin;
    Typeface typeface;

    public Begin() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.begin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        begin = (TextView) view.findViewById(R.id.begin);
        ((BeginActivity) getActivity()).currentFragment = this;
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/myriadpro_bold.otf");
        begin.setTypeface(typeface);
        begin.setOnClickListener(this);
        // Without a connection no session is requested; the offline toast is shown instead, and
        // the click handler refuses to continue unless an id was saved earlier.
        if (CONS.isNetConnected(getActivity())) {
            GenerateSessionsApi();
        } else {
            CONS.TOAST_MSG(getActivity());
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.begin:
                // An id saved by an earlier successful call also passes this check; the flag reads
                // false when never written, which leads to Terms_Condition.
                if(!CustomPreference.readString(getActivity(),"userSessionsId","").equals("")){
                    if (!CustomPreference.readBoolean(getActivity(), "ChooseClinic", false)) {
                        ((BeginActivity) getActivity()).switchFragments(new Terms_Condition());
                    } else {
                        ((BeginActivity) getActivity()).switchFragments(new SelectTheClinic());
                    }
                }else{
                    Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /*  Requests a new user session id and stores it in the preferences */
    private void GenerateSessionsApi() {
        new AmeScreenerApi(getActivity(), CONS.GenerateSessions) {
            @Override
            public void response(JSONObject response) {
                super.response(response);
                // The reply can arrive after the fragment is detached, when getActivity returns
                // null and there is no context to write the preference with.
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = response.getJSONObject("ame");
                    // Only res_code "1" stores the id; any other code, or a missing key that makes
                    // getString throw, leaves the preference unchanged.
                    if (jsonObject.getString("res_code").equals("1")) {


                        String sessionsId = jsonObject.getJSONObject("data").getString("user_sessions_id");
                        CustomPreference.writeString(getActivity(),"userSessionsId",sessionsId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(VolleyError error) {
                super.error(error);
            }
        };
    }

}
