/*
 * Base for the app's JSON calls over Volley. postJsonApi and getJsonApi each show a blocking
 * progress dialog and queue the request through AppController. When the reply arrives they dismiss
 * the dialog and pass the result to the subclass's response or error method. The subclasses in
 * this package each start one request from their constructor.
 */
package com.talratro.constants;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talratro.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

abstract public class Api_CLass {

    /**
     * Created by loader and dismissed by the callbacks; each loader call overwrites the previous
     * reference.
     */
    ProgressDialog pDialog;

    public void postJsonApi(final Context context, JSONObject headerObj, String url) {
        loader(context);
        Log.e("ApiRequest===", "" + headerObj + "URL===" + url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, headerObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Response:===", response.toString());
                response(response);
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error:===", String.valueOf(error.getMessage()));
                pDialog.dismiss();
                // A null message gets a generic toast; errors carrying a message are only logged
                // before reaching error().
                if (error.getMessage() == null) {
                     Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                error(error);
            }
        }) {

            // POST requests run at high priority, so Volley's queue takes them ahead of the GET
            // requests below, which keep the default.
            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };
        // Each attempt waits up to 180000 ms and one retry is allowed; Volley grows the timeout by
        // itself times the multiplier, so the retry waits 360000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                180000,
                /*180000 == 3 minutes*/
                1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    // GEt request
    public void getJsonApi(final Context context, String getUrl) {
        Log.e("ApiRequest===", "URL===" + getUrl);
        loader(context);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                getUrl, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Response:===", response.toString());
                // Unlike the POST path, the dialog is dismissed before the subclass handler runs.
                pDialog.dismiss();
                response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error:===", String.valueOf(error.getMessage()));
                pDialog.dismiss();
                error(error);
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                180000,
                /*180000 == 3 minutes*/
                1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The dialog is not cancelable, so the user cannot back out while a request is pending. The
     * custom layout is set after show because the dialog installs its own content when first
     * shown.
     */
    public void loader(Context context){
        pDialog = new ProgressDialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        pDialog.setCancelable(false);
        pDialog.show();
        View v = LayoutInflater.from(context).inflate(R.layout.custom_progress_view,null,false);
        pDialog.setContentView(v);
    }

    abstract public void response(JSONObject response);
    abstract public void error(VolleyError error);


}
