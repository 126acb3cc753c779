/*
 * Shows clinics in a RecyclerView and lets the user pick one. A tap on a row's select area marks
 * only that clinic, redraws the list with it highlighted and opens a confirmation dialog. Choosing
 * yes while online posts the session id and clinic id to the server. A reply with res_code "1"
 * closes the dialog, saves the clinic id and name in preferences, and switches BeginActivity to
 * SelectTheTherapits with the same two values in a Bundle. The click flags live on the shared
 * ClinicalList objects, and the dialog field links the open dialog to the later server reply.
 */
package com.talratro.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.talratro.activitys.BeginActivity;
import com.talratro.constants.AmeScreenerApi;
import com.talratro.constants.CONS;
import com.talratro.constants.CustomPreference;
import com.talratro.fragments.SelectTheTherapits;
import com.talratro.getter_setter.ClinicalList;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicAdapter extends RecyclerView.Adapter<ClinicAdapter.CustomViewHolder> {


    /**
     * Used for fonts, strings, preferences, dialogs and toasts, and cast to BeginActivity after a
     * successful post, so the adapter must be created with that activity as its context.
     */
    private Context mContext;
    private TextView confirmation, confirm, yes, no;
    /**
     * Holds the most recently built confirmation dialog; the success callback dismisses whatever
     * dialog is stored here when the reply arrives.
     */
    private Dialog dialog;
    private Typeface typeface;
    /**
     * The caller's list itself, not a copy; onClick writes the click flag into its items.
     */
    private ArrayList<ClinicalList> clinicalLists;

    public ClinicAdapter(Context context, ArrayList<ClinicalList> clinicalLists) {

        this.mContext = context;
        this.clinicalLists = clinicalLists;
    }

    @Override
    public ClinicAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clinic_adapter, null, false);
        ClinicAdapter.CustomViewHolder viewHolder = new ClinicAdapter.CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ClinicAdapter.CustomViewHolder holder, int position) {

        holder.clinicName.setText(clinicalLists.get(position).getClinical_name());
        holder.clinicAddress.setText(clinicalLists.get(position).getClinical_address());
        holder.clinicPhone.setText(clinicalLists.get(position).getClinical_phone_number());
        // The plain box is set first so a recycled holder that last showed the chosen clinic loses
        // the highlight unless this item is flagged.
        holder.select.setBackgroundResource(R.drawable.select_clinic_box);
        if (clinicalLists.get(position).isClick()) {
            holder.select.setBackgroundResource(R.drawable.highlight_clinic_box);
        }
    }

    @Override
    public int getItemCount() {
        return clinicalLists.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView clinicName, clinicAddress, clinicPhone;
        LinearLayout select;

        CustomViewHolder(View itemView) {
            super(itemView);
            this.clinicName = (TextView) itemView.findViewById(R.id.drName);
            // The row layout is shared with the therapist list: the address goes into the view
            // with id drSpeli and the phone number into drPhoneno.
            this.clinicAddress = (TextView) itemView.findViewById(R.id.drSpeli);
            this.clinicPhone = (TextView) itemView.findViewById(R.id.drPhoneno);
            this.select = (LinearLayout) itemView.findViewById(R.id.select);
            this.select.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.select:

                    // Clears every flag and sets only the tapped position, so at most one clinic
                    // is highlighted. A NO_POSITION (-1) tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // For example, with three clinics and a tap on position 1, the flags end as
                    // false, true, false.
                    for (int i = 0; i < clinicalLists.size(); i++) {
                        clinicalLists.get(i).setClick(false);
                        if (i == getAdapterPosition()) {
                            Log.e("pos", getAdapterPosition() + " = last=  " + i);
                            clinicalLists.get(getAdapterPosition()).setClick(true);
                        }
                    }

                    ConfirmationDialog(getAdapterPosition());
                    // Rebinding every row is what moves the highlight, since onBindViewHolder
                    // reads the flags just changed.
                    notifyDataSetChanged();

                    break;
            }
        }
    }


    /**
     * Builds a new untitled dialog with a transparent background on every tap, loading the bold
     * and regular fonts from assets each time. Yes leads to postClinicalData for the tapped
     * position; no only closes the dialog and leaves the highlight set.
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
        confirm.setText(mContext.getText(R.string.confirm_your_clinic));
        yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setTypeface(typeface);
        no = (TextView) dialog.findViewById(R.id.no);
        no.setTypeface(typeface);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When offline, only the CONS.TOAST_MSG message is shown and the dialog stays
                // open, so yes can be tapped again.
                if (CONS.isNetConnected(mContext)) {
                    postClinicalData(position);

                } else {
                    CONS.TOAST_MSG(mContext);
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Sends {"ame":{"session_master_id":…, "clinical_master_id":…}}, with the session id read from
     * the userSessionsId preference, or an empty string if none is stored.
     */
    private void postClinicalData(final int pos) {

        JSONObject jsonObject = new JSONObject();
        try {

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("session_master_id", CustomPreference.readString(mContext, "userSessionsId", ""));
            jsonObject1.put("clinical_master_id", clinicalLists.get(pos).getId());
            jsonObject.put("ame", jsonObject1);

            // The request targets the CONS.PostClinicalData endpoint, and its outcome is handled
            // in the overridden response and error methods.
            new AmeScreenerApi(mContext, jsonObject, CONS.PostClinicalData) {
                @Override
                public void response(JSONObject response) {

                    super.response(response);

                    try {

                        // The reply must hold an ame object with res_code and res_msg. If either
                        // is missing, the JSONException is only logged and the dialog stays open.
                        JSONObject jsonObject = response.getJSONObject("ame");
                        String res_code = jsonObject.getString("res_code");
                        String res_msg = jsonObject.getString("res_msg");

                        // Only the string "1" counts as success; any other code shows the server's
                        // res_msg as a toast and leaves the dialog open.
                        if (res_code.equals("1")) {
                            dialog.dismiss();
                            CustomPreference.writeString(mContext, "clinicId", clinicalLists.get(pos).getId());
                            CustomPreference.writeString(mContext, "clinicName", clinicalLists.get(pos).getClinical_name());

                            // The preferences persist the choice, while the Bundle hands the same
                            // id and name straight to the therapist screen that replaces this one.
                            SelectTheTherapits selectTheTherapits = new SelectTheTherapits();
                            Bundle bundle = new Bundle();
                            bundle.putString("clinicId", clinicalLists.get(pos).getId());
                            bundle.putString("clinicName", clinicalLists.get(pos).getClinical_name());
                            selectTheTherapits.setArguments(bundle);
                            ((BeginActivity) mContext).switchFragments(selectTheTherapits);

                        } else {
                            Toast.makeText(mContext, res_msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void error(VolleyError error) {
                    // Failures are left entirely to the base class; the dialog is not dismissed
                    // here.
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
