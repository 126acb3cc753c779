/*
 * POSTs the caller's JSON body to HostName plus getQuestionsList behind the base progress dialog;
 * its reply and error handlers do nothing unless overridden.
 */
package com.talratro.constants;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GetQuestionListApi extends Api_CLass {

    public GetQuestionListApi(Context context, JSONObject header) {
        String url = CONS.HostName + "getQuestionsList";
        postJsonApi(context, header, url);
    }

    @Override
    public void response(JSONObject response) {

    }

    @Override
    public void error(VolleyError error) {

    }
}
