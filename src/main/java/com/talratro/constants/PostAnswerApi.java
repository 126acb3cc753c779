/*
 * POSTs the caller's JSON body to HostName plus post_answers behind the base progress dialog; its
 * reply and error handlers do nothing unless overridden.
 */
package com.talratro.constants;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class PostAnswerApi extends Api_CLass {

    public PostAnswerApi(Context context, JSONObject header){
        String url = CONS.HostName + "post_answers";
        postJsonApi(context, header, url);
    }

    @Override
    public void response(JSONObject response) {

    }

    @Override
    public void error(VolleyError error) {

    }
}
