/*
 * Holds the server endpoints, each built by appending a path to HostName. Also holds static
 * helpers for checking connectivity, showing the offline toast, printing to standard output and
 * parsing HTML text.
 */
package com.talratro.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

public class CONS {
    // The "ame.host" setting points the app at another server, such as the stand-in in stubs/.
    public static final String HostName=System.getProperty("ame.host", "http://api.screener.example/ame/api/");
    /**
     * Endpoints are fixed when the class loads, so the host property must be set before CONS is
     * first used.
     */
    public static final String GenerateSessions=HostName+"generate_sessions";
    public static final String GetTherapistData=HostName+"get_therapist_data";
    public static final String PostTherapistData=HostName+"post_therapist_data";
    public static final String GetClinicals=HostName+"get_clinicals";
    public static final String PostClinicalData=HostName+"post_clinical_data";



    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; no active network counts as offline.
     */
    public static boolean isNetConnected(Context ctx) {
        ConnectivityManager mConnectivity = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivity.getActiveNetworkInfo() == null
                || !mConnectivity.getActiveNetworkInfo().isAvailable()
                || !mConnectivity.getActiveNetworkInfo().isConnected()) {
            return false;
        } else {
            return true;
        }

    }

    public static final void TOAST_MSG(Context ctx) {
        Toast.makeText(ctx, "Please, check your internet connection.", Toast.LENGTH_SHORT).show();
    }


    public static void SOP(String msg) {
        try {
            System.out.println(msg);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 added the flag-taking overload; older devices fall back to the one-argument form,
        // which is why the deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
