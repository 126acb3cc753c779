/*
 * Shows the therapists of one clinic and lets the user pick one, following the same tap, highlight
 * and confirm flow as the clinic list. The clinic id and name come in through the constructor. The
 * id is posted together with the session id and the therapist id, and both values are forwarded to
 * Dashboard. A reply with res_code "1" closes the dialog, saves the therapist id and name under
 * doctorId and doctorName, starts Dashboard and finishes the hosting activity, so the context must
 * be an Activity.
 */
package com.talratro.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.activitys.Dashboard;
import com.talratro.constants.AmeScreenerApi;
import com.talratro.constants.CONS;
import com.talratro.constants.CustomPreference;
import com.talratro.getter_setter.TherapitsList;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TherapitsAdapter extends RecyclerView.Adapter<TherapitsAdapter.CustomViewHolder> {

    TextView confirmation, confirm, yes, no;
    Dialog dialog;
    Typeface typeface;
    /**
     * The empty defaults are overwritten by the constructor's arguments. clinicId becomes
     * clinical_master_id in the request, and both values travel to Dashboard as extras.
     */
    String clinicId = "", clinicName = "";
    Context mContext;
    /**
     * The caller's list, whose click flags onClick rewrites.
     */
    ArrayList<TherapitsList> therapitsLists;

    public TherapitsAdapter(Context context, ArrayList<TherapitsList> therapitsLists, String clinicId, String clinicName) {

        this.mContext = context;
        this.therapitsLists = therapitsLists;
        this.clinicId = clinicId;
        this.clinicName = clinicName;

    }

    @Override
    public TherapitsAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the clinic row layout, so its view ids carry therapist data as wired in
        // CustomViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clinic_adapter, null, false);
        TherapitsAdapter.CustomViewHolder viewHolder = new TherapitsAdapter.CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TherapitsAdapter.CustomViewHolder holder, int position) {

        holder.drName.setText(therapitsLists.get(position).getTherapist_name());
        holder.drAddress.setText(therapitsLists.get(position).getTherapist_complany());
        holder.drSpeli.setText(therapitsLists.get(position).getTherapist_type());
        // Resetting to the plain box before the flag check keeps a recycled holder from showing a
        // stale highlight.
        holder.select.setBackgroundResource(R.drawable.select_clinic_box);
        if (therapitsLists.get(position).isClick()) {
            holder.select.setBackgroundResource(R.drawable.highlight_clinic_box);
        }
    }

    @Override
    public int getItemCount() {
        return therapitsLists.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView drName, drAddress, drSpeli;
        LinearLayout select;

        CustomViewHolder(View itemView) {
            super(itemView);
            this.drName = (TextView) itemView.findViewById(R.id.drName);
            this.drSpeli = (TextView) itemView.findViewById(R.id.drSpeli);
            // The field named drAddress is bound to the drPhoneno view, so the company set in
            // onBindViewHolder appears where the clinic list shows a phone number, and the
            // therapist type appears in drSpeli.
            this.drAddress = (TextView) itemView.findViewById(R.id.drPhoneno);
            this.select = (LinearLayout) itemView.findViewById(R.id.select);
            this.select.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.select:

                    // Only the tapped row keeps its flag set. A NO_POSITION (-1) tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // For example, with four therapists and a tap on position 2, the flags end as
                    // false, false, true, false.
                    for (int i = 0; i < therapitsLists.size(); i++) {
                        therapitsLists.get(i).setClick(false);
                        if (i == getAdapterPosition()) {
                            Log.e("pos", getAdapterPosition() + " = last=  " + i);
                            therapitsLists.get(getAdapterPosition()).setClick(true);
                        }
                    }

                    ConfirmationDialog(getAdapterPosition());
                    // Rebinding all rows moves the highlight to the newly flagged therapist.
                    notifyDataSetChanged();

                    break;
            }
        }
    }


    /**
     * Builds a fresh untitled, transparent-backed dialog per tap with the confirm_your_therapist
     * text. Yes leads to postTherapistData for that position; no only closes it.
     */
    private void ConfirmationDialog(final int position) {

        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.confirmation_dialog);
        typeface = Typeface.createFromAsset(mContext.getAssets(), "font/myriadpro_bold.otf");
        Typeface typeface_regular = Typeface.createFromAsset(mContext.getAssets(), "font/myriadpro_regular.otf");
        confirmation = (TextView) dialog.findViewById(R.id.confirmation);
        confirmation.setTypeface(typeface);
        confirmation.setText(mContext.getText(R.string.confirmation));
        confirm = (TextView) dialog.findViewById(R.id.confirm);
        confirm.setTypeface(typeface_regular);
        confirm.setText(mContext.getText(R.string.confirm_your_therapist));
        yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setTypeface(typeface);
        no = (TextView) dialog.findViewById(R.id.no);
        no.setTypeface(typeface);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When offline, only the CONS.TOAST_MSG message appears and the dialog stays open
                // for another try.
                if (CONS.isNetConnected(mContext)) {
                    postTherapistData(position);

                } else {
                    CONS.TOAST_MSG(mContext);
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing keeps the tapped therapist highlighted, since the click flag is not
                // cleared.
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Sends {"ame":{"session_master_id":…, "clinical_master_id":…, "therapist_master_id":…}}, with
     * the session id from the userSessionsId preference or an empty string.
     */
    private void postTherapistData(final int pos) {


        JSONObject jsonObject = new JSONObject();
        try {

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("session_master_id", CustomPreference.readString(mContext, "userSessionsId", ""));
            jsonObject1.put("clinical_master_id", clinicId);
            jsonObject1.put("therapist_master_id", therapitsLists.get(pos).getId());
            jsonObject.put("ame", jsonObject1);

            // The request targets the CONS.PostTherapistData endpoint, and the reply comes back
            // through the overridden response and error methods.
            new AmeScreenerApi(mContext, jsonObject, CONS.PostTherapistData) {
                @Override
                public void response(JSONObject response) {

                    super.response(response);
                    try {
                        // The reply must hold an ame object with res_code and res_msg. A missing
                        // key throws a JSONException that is only logged, leaving the dialog open.
                        JSONObject jsonObject = response.getJSONObject("ame");
                        String res_code = jsonObject.getString("res_code");
                        String res_msg = jsonObject.getString("res_msg");

                        // Only the string "1" counts as success; any other code shows res_msg as a
                        // toast and keeps the dialog open.
                        if (res_code.equals("1")) {
                            dialog.dismiss();
                            CustomPreference.writeString(mContext, "doctorId", therapitsLists.get(pos).getId());
                            CustomPreference.writeString(mContext, "doctorName", therapitsLists.get(pos).getTherapist_name());

                            // The extras use the keys ClinicId and ClinicName with capitals,
                            // unlike the doctorId and doctorName keys, so Dashboard must read
                            // these exact names.
                            Intent intent = new Intent(mContext, Dashboard.class);
                            intent.putExtra("ClinicId", clinicId);
                            intent.putExtra("ClinicName", clinicName);
                            intent.putExtra("doctorId", therapitsLists.get(pos).getId());
                            intent.putExtra("doctorName", therapitsLists.get(pos).getTherapist_name());
                            // Finishing right after starting Dashboard takes the selection screen
                            // off the back stack, and it requires mContext to be an Activity.
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();

                        } else {
                            Toast.makeText(mContext, res_msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void error(VolleyError error) {
                    // Failures go only to the base class; the dialog remains open.
                    super.error(error);

                }
            };


        } catch (Exception e) {
            // Catches errors raised while building the request body or creating the request; they
            // are only logged.
            e.printStackTrace();
        }

    }

}
