/*
 * POSTs the caller's JSON body to HostName plus getTopicsQuestions behind the base progress
 * dialog; its reply and error handlers do nothing unless overridden.
 */
package com.talratro.constants;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetTopicApi extends Api_CLass {

    public GetTopicApi(Context context, JSONObject header){
        String url = CONS.HostName + "getTopicsQuestions";
        postJsonApi(context, header, url);
    }

    @Override
    public void response(JSONObject response) {

    }

    @Override
    public void error(VolleyError error) {

    }
}
