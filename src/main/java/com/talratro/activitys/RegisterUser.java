/*
 * Collects a user's first and last name, email, mobile number and date of birth, checks them, asks
 * for confirmation and submits them as a registration request. onViewCreated binds the views and
 * records today's date. Tapping the birth-date field opens a picker that accepts only days before
 * today, and tapping send runs the field checks before ConfirmationDialog. Choosing yes there
 * calls postRegisterApi when CONS reports a connection, and that method wraps the fields in a JSON
 * payload for RegisterApi. A success response stores the returned uuid and auth_token and replaces
 * this fragment with a SummaryFragment carrying the entered details.
 */
package com.talratro.activitys;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.constants.CONS;
import com.talratro.constants.CustomPreference;
import com.talratro.constants.RegisterApi;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUser extends Fragment implements View.OnClickListener {
    /**
     * yourDob is a TextView rather than an EditText, so its text is set only by the date picker
     * callback and is empty until a valid date is chosen.
     */
    TextView your_result, send, yourDob;
    EditText firstName, lastName, yourEmail, yourMobile;
    Typeface typeface;

    Calendar calendar;
    /**
     * These hold the date from onViewCreated, with the month 0-based as Calendar returns it, and
     * stay fixed for the life of the view; onDateSet compares the picked date against them.
     */
    int todayYear = 0;
    int todayMonth = 0;
    int todayDay = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The fragment also registers itself as RegisterActivity's currentFragment, so the host
        // activity must be a RegisterActivity or the cast fails.
        super.onViewCreated(view, savedInstanceState);
        ((RegisterActivity) getActivity()).currentFragment = this;
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/myriadpro_bold.otf");
        Typeface typeface_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/myriadpro_regular.otf");
        your_result = (TextView) view.findViewById(R.id.your_result);
        your_result.setTypeface(typeface);
        send = (TextView) view.findViewById(R.id.send);
        send.setTypeface(typeface);
        /*DOB*/
        yourDob = (TextView) view.findViewById(R.id.yourDob);
        yourDob.setTypeface(typeface_regular);
        /*Edit*/
        firstName = (EditText) view.findViewById(R.id.firstName);
        lastName = (EditText) view.findViewById(R.id.lastName);
        firstName.setTypeface(typeface_regular);
        lastName.setTypeface(typeface_regular);
        yourEmail = (EditText) view.findViewById(R.id.yourEmail);
        yourEmail.setTypeface(typeface_regular);
        yourMobile = (EditText) view.findViewById(R.id.yourMobile);
        yourMobile.setTypeface(typeface_regular);

        // DatePicker reports months 0-based like Calendar.MONTH, so todayMonth can be compared
        // directly with the month passed to onDateSet.
        calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        send.setOnClickListener(this);
        yourDob.setOnClickListener(this);
    }

    void showCalender() {
        // An anonymous subclass of DatePickerFragment overrides onDateSet, so the picked date
        // writes straight into this fragment's yourDob field.
        DialogFragment newFragment = new DatePickerFragment() {

            public void onDateSet(DatePicker view, int year, int month, int day) {
                Log.d("DATE", "onDateSet");
                // Only dates strictly before today pass: any earlier year, or this year with an
                // earlier month, or the same month with an earlier day. With today at month index
                // 5, day 10, month 5 day 9 is accepted while month 5 day 10 and month 6 day 1 both
                // show the toast.
                if (year == todayYear) {
                    if (month < todayMonth || (month == todayMonth && day < todayDay)) {
                        Calendar c = Calendar.getInstance();
                        String myFormat = "yyyy-MM-dd";
                        // The stored text is always yyyy-MM-dd in ASCII digits and is sent as
                        // date_of_birth.
                        SimpleDateFormat sdformat = new SimpleDateFormat(myFormat, Locale.US);
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, day);
                        yourDob.setText(sdformat.format(c.getTime()));
                    } else {
                        Toast.makeText(getActivity(), "Enter valid date", Toast.LENGTH_SHORT).show();
                    }
                } else if (year < todayYear) {
                    Calendar c = Calendar.getInstance();
                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdformat = new SimpleDateFormat(myFormat, Locale.US);
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    yourDob.setText(sdformat.format(c.getTime()));
                } else
                    Toast.makeText(getActivity(), "Enter valid date", Toast.LENGTH_SHORT).show();
            }
        };
        // The picker is an android.app.DialogFragment, so it is shown through the activity's
        // framework fragment manager rather than the support one.
        newFragment.show(getActivity().getFragmentManager(), "DatePicker");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yourDob: {
                showCalender();
                break;
            }
            case R.id.send: {
                // Last name is not required here; an empty last name is still sent to the server
                // as an empty string.
                if (TextUtils.isEmpty(firstName.getText().toString()) || TextUtils.isEmpty(yourEmail.getText().toString()) || TextUtils.isEmpty(yourMobile.getText().toString())
                        || TextUtils.isEmpty(yourDob.getText().toString())) {
                    Toast.makeText(getActivity(), "Fill all Fields", Toast.LENGTH_SHORT).show();
                } else {
                    if (Patterns.EMAIL_ADDRESS.matcher(yourEmail.getText().toString()).matches()) {
                        // Besides matching the phone pattern, the text must be at least 10
                        // characters long, since length() counts characters in the field and the
                        // check is greater than 9.
                        if (Patterns.PHONE.matcher(yourMobile.getText().toString()).matches() && (yourMobile.length() > 9)) {
                            ConfirmationDialog();
                        } else {
                            Toast.makeText(getActivity(), "Invalid MobileNo.", Toast.LENGTH_SHORT).show();
                            yourMobile.setError("Invalid MobileNo");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Invalid Email.", Toast.LENGTH_SHORT).show();
                        yourEmail.setError("Invalid Email");
                    }
                }
                break;
            }
        }
    }

    private void ConfirmationDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the confirmation_dialog layout's own drawing
        // is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.confirmation_dialog);

        TextView confirmation = (TextView) dialog.findViewById(R.id.confirmation);
        confirmation.setTypeface(typeface);
        confirmation.setText(getActivity().getText(R.string.confirmation));

        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        confirm.setTypeface(typeface);
        confirm.setText(getActivity().getText(R.string.confirm_your_info));

        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setTypeface(typeface);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        no.setTypeface(typeface);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the connectivity check, so it closes whether or
                // not the request goes out.
                dialog.dismiss();
                if (CONS.isNetConnected(getActivity())) {
                    // Call API
                    postRegisterApi();
                } else {
                    CONS.TOAST_MSG(getActivity());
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

    void postRegisterApi() {
        try {
            JSONObject header = new JSONObject();

            JSONObject param = new JSONObject();
            param.put("first_name", firstName.getText().toString());
            param.put("last_name", lastName.getText().toString());
            param.put("email", yourEmail.getText().toString());
            param.put("mobileno", yourMobile.getText().toString());
            param.put("platform_type", "2");
            // Concatenating with an empty string turns the ANDROID_ID result into a String, and a
            // null result becomes the text "null".
            param.put("device_id", "" + getDeviceID(getActivity()));
            param.put("device_type", "4");
            // The session id comes from preferences and defaults to an empty string when none is
            // stored.
            param.put("session_master_id", CustomPreference.readString(getActivity(), "userSessionsId", ""));
            // Clinic and therapist ids are read from fields on the host RegisterActivity, not from
            // preferences.
            param.put("clinical_master_id", ((RegisterActivity) getActivity()).clinicId);
            param.put("therapist_master_id", ((RegisterActivity) getActivity()).doctorId);
            param.put("date_of_birth", yourDob.getText().toString());

            // All fields travel nested under the key "ame", and the response callback reads its
            // result from the same key.
            header.put("ame", param);

            Log.e("Register", header.toString());

            new RegisterApi(getActivity(), header) {
                @Override
                public void response(JSONObject response) {
                    super.response(response);
                    // The response can arrive after the fragment has been detached, when
                    // getActivity() returns null; returning here avoids calling Toast and
                    // CustomPreference with no context.
                    if (getActivity() == null) return;
                    try {
                        JSONObject param = response.getJSONObject("ame");

                        // res_code "1" means success; any other code shows the server's res_msg. A
                        // missing key makes getString throw, which lands in the catch below and
                        // leaves the user with no message.
                        if (param.getString("res_code").equals("1")) {
                            Toast.makeText(getActivity(), "Registered successfully", Toast.LENGTH_SHORT).show();
                            // The uuid and auth_token are stored before the switch to
                            // SummaryFragment.
                            CustomPreference.writeString(getActivity(), "uuid", param.getString("uuid"));
                            CustomPreference.writeString(getActivity(), "auth_token", param.getString("auth_token"));
                            SummaryFragment fragment = new SummaryFragment();
                            Bundle b = new Bundle();
                            // These bundle keys are the ones SummaryFragment.onViewCreated reads
                            // back into its name, email, phone and dob fields.
                            b.putString("name", firstName.getText().toString());
                            b.putString("email", yourEmail.getText().toString());
                            b.putString("phone", yourMobile.getText().toString());
                            b.putString("dob", yourDob.getText().toString());
                            fragment.setArguments(b);
                            ((RegisterActivity) getActivity()).switchFragments(fragment);
                        } else {
                            Toast.makeText(getActivity(), param.getString("res_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(VolleyError error) {
                    // Errors are passed to RegisterApi's own handling only; this fragment shows
                    // nothing extra.
                    super.error(error);
                }
            };

        } catch (Exception ex) {
            // An exception while building the payload ends here, and then no RegisterApi is
            // created, so no request is made.
            ex.printStackTrace();
        }
    }

    // Get Device Id
    String getDeviceID(Context ctx) {
        // ANDROID_ID is read from the secure settings through the given context's content
        // resolver.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
