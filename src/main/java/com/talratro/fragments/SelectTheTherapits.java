/*
 * Lists the therapists of one clinic, given by the "clinicId" and "clinicName" arguments, in a
 * vertical RecyclerView. When online it posts the session id and clinic id to the therapist
 * endpoint. The callback turns data.therapist into TherapitsList items and attaches a
 * TherapitsAdapter that also receives the clinic id and name.
 */
package com.talratro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.adapters.TherapitsAdapter;
import com.talratro.constants.AmeScreenerApi;
import com.talratro.constants.CONS;
import com.talratro.constants.CustomPreference;
import com.talratro.getter_setter.TherapitsList;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTheTherapits extends Fragment {
    ArrayList<TherapitsList> therapitsLists = new ArrayList<>();
    RecyclerView theraoitslist;
    TherapitsAdapter therapitsAdapter;
    /**
     * Keeps its "" default when no arguments were set; with arguments but a missing key,
     * Bundle.getString gives null instead.
     */
    public String clinicId = "";
    public String clinicName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_the_therapits, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        theraoitslist = (RecyclerView) view.findViewById(R.id.theraoitslist);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        theraoitslist.setLayoutManager(llm);


        // The arguments must be read before getTherapist, which sends clinicId in the request.
        if (getArguments()!=null) {
            clinicId = getArguments().getString("clinicId");
            clinicName = getArguments().getString("clinicName");

        }

        if (CONS.isNetConnected(getActivity())) {
            getTherapist();
        } else {
            CONS.TOAST_MSG(getActivity());
        }
    }


    private void getTherapist() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            // The body is {"ame": {"session_master_id", "clinical_master_id", "sync_time": ""}};
            // the session id is read from preferences key "userSessionsId", defaulting to "".
            jsonObject1.put("session_master_id", CustomPreference.readString(getActivity(), "userSessionsId", ""));
            jsonObject1.put("clinical_master_id", clinicId);
            jsonObject1.put("sync_time", "");

            jsonObject.put("ame", jsonObject1);

            new AmeScreenerApi(getActivity(), jsonObject, CONS.GetTherapistData) {
                @Override
                public void response(JSONObject response) {
                    super.response(response);
                    if (getActivity() == null) return;
                    try {
                        JSONObject jobj = response.getJSONObject("ame");

                        String res_code = jobj.getString("res_code");
                        String res_msg = jobj.getString("res_msg");
                        if (res_code.equals("1")) {
                            // The list is cleared on any success code, even when no therapist
                            // array follows.
                            therapitsLists.clear();

                            // The instanceof check keeps getJSONObject from throwing when data is
                            // not an object. In that case, or when "therapist" is absent, the
                            // cleared list is left without a new adapter. A missing "data" key
                            // makes get() throw JSONException, which is logged below.
                            if (jobj.get("data") instanceof JSONObject){
                                JSONObject dataobj = jobj.getJSONObject("data");
                                if (dataobj.has("therapist")) {
                                    JSONArray therapistArray = dataobj.getJSONArray("therapist");

                                    for (int i = 0; i < therapistArray.length(); i++) {

                                        // Each of the four fields is required; a missing one
                                        // throws and stops parsing before the adapter is set.
                                        JSONObject itemJobj = therapistArray.getJSONObject(i);

                                        TherapitsList therapitsList = new TherapitsList();
                                        therapitsList.setId(itemJobj.getString("id"));
                                        therapitsList.setTherapist_name(itemJobj.getString("therapist_name"));
                                        therapitsList.setTherapist_type(itemJobj.getString("therapist_type"));
                                        therapitsList.setTherapist_complany(itemJobj.getString("therapist_complany"));

                                        therapitsLists.add(therapitsList);
                                    }

                                    setTherapitsAdapter();
                                }
                            }

                        } else {
                            // Any other code shows the server's res_msg.
                            Toast.makeText(getActivity(), res_msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(VolleyError response) {
                    super.error(response);
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTherapitsAdapter() {
        // The clinic id and name are passed to the adapter along with the list, and a new adapter
        // replaces the old one on each success.
        therapitsAdapter = new TherapitsAdapter(getActivity(), therapitsLists,clinicId,clinicName);
        theraoitslist.setAdapter(therapitsAdapter);
    }
}
