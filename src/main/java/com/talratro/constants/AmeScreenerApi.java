/*
 * Concrete request wrapper: one constructor sends a POST with a JSON body, the other a GET, and
 * its empty handlers let anonymous subclasses override only what they need.
 */
package com.talratro.constants;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AmeScreenerApi extends Api_CLass {

    protected AmeScreenerApi(Context context, JSONObject jsonObject, String url) {
        postJsonApi(context, jsonObject, url);
    }

    protected AmeScreenerApi(Context context, String url) {
        getJsonApi(context, url);
    }

    @Override
    public void response(JSONObject response) {

//  Override Class   ||   Do Nothing
    }

    @Override
    public void error(VolleyError error) {

//  Override Class   ||   Do Nothing
    }
}
