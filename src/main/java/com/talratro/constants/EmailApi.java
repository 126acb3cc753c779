/*
 * Sends a POST to HostName plus email_patient/ with a body of the form {"ame": {"uuid": ...,
 * "auth_token": ...}}. Both values are read from stored preferences and are empty when absent; the
 * reply and any error are ignored.
 */
package com.talratro.constants;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class EmailApi extends Api_CLass {

    public EmailApi(Context context){
        try {
            String url = CONS.HostName + "email_patient/";
            JSONObject header = new JSONObject();
            JSONObject param = new JSONObject();
            param.put("uuid", CustomPreference.readString(context, "uuid", ""));
            param.put("auth_token", CustomPreference.readString(context, "auth_token", ""));
            header.put("ame", param);
            Log.e("EMAIL", header.toString());
            postJsonApi(context, header, url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void response(JSONObject response) {

    }

    @Override
    public void error(VolleyError error) {

    }
}
