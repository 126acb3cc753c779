/*
 * Lists clinics fetched from the server in a vertical RecyclerView. When the device is online,
 * onViewCreated sends one request to the clinicals endpoint, and the response callback fills
 * clinicalLists and attaches a new ClinicAdapter over it. Offline, only CONS.TOAST_MSG is shown
 * and the list stays empty.
 */
package com.talratro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.adapters.ClinicAdapter;
import com.talratro.constants.AmeScreenerApi;
import com.talratro.constants.CONS;
import com.talratro.getter_setter.ClinicalList;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTheClinic extends Fragment {

    /**
     * Filled only by the response callback and cleared before each fill, so a second response
     * replaces the entries rather than appending to them.
     */
    ArrayList<ClinicalList> clinicalLists = new ArrayList<>();
    RecyclerView cliniclist;
    ClinicAdapter clinicAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_the_clinic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cliniclist = (RecyclerView) view.findViewById(R.id.cliniclist);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cliniclist.setLayoutManager(llm);

        // The connection is checked once per view creation; nothing retries later.
        if (CONS.isNetConnected(getActivity())) {
            getClinicals();
        } else {
            CONS.TOAST_MSG(getActivity());
        }
    }

    private void getClinicals() {
        try {

            JSONObject jmain = new JSONObject();
            JSONObject jpost = new JSONObject();
            // The request body is {"ame": {"sync_time": ""}}.
            jpost.put("sync_time", "");

            jmain.put("ame", jpost);

            Log.e("Param", jmain.toString());

            new AmeScreenerApi(getActivity(), jmain, CONS.GetClinicals) {
                @Override
                public void response(JSONObject response) {
                    super.response(response);
                    // Skips the response if the fragment is no longer attached, since the toast
                    // and the adapter both need the activity.
                    if (getActivity() == null) return;
                    try {
                        JSONObject jobj = response.getJSONObject("ame");

                        String res_code = jobj.getString("res_code");
                        String res_msg = jobj.getString("res_msg");
                        // On res_code "1", each entry of the "clinical" array becomes a
                        // ClinicalList. A missing field throws JSONException, which is logged and
                        // leaves the list partly filled with no adapter set.
                        if (res_code.equals("1")) {

                            clinicalLists.clear();
                            JSONArray clinicArray = jobj.getJSONArray("clinical");

                            for (int i = 0; i < clinicArray.length(); i++) {

                                JSONObject itemJobj = clinicArray.getJSONObject(i);

                                ClinicalList clinicalList = new ClinicalList();
                                clinicalList.setId(itemJobj.getString("id"));
                                clinicalList.setClinical_name(itemJobj.getString("clinical_name"));
                                clinicalList.setClinical_address(itemJobj.getString("clinical_address"));
                                clinicalList.setClinical_phone_number(itemJobj.getString("clinical_phone_number"));

                                clinicalLists.add(clinicalList);
                            }

                            setClinicAdapter();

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


        } catch (Exception e) {
        }
    }

    /**
     * A new adapter is built on every successful response rather than updating an existing one.
     */
    private void setClinicAdapter() {
        clinicAdapter = new ClinicAdapter(getActivity(), clinicalLists);
        cliniclist.setAdapter(clinicAdapter);
    }
}
