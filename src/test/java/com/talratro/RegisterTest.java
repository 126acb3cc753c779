/*
 * Robolectric tests for RegisterActivity: form validation, the date-of-birth picker, the confirmed
 * sign-up leading to the summary and the send step, back navigation, leaving before the reply, a
 * refused sign-up, and the two links of Login. Forms start directly with clinic, therapist and
 * survey extras, and each sign-up goes to the server shared by the whole class, which keeps its
 * registrations between tests.
 */
package com.talratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talratro.activitys.BeginActivity;
import com.talratro.activitys.Login;
import com.talratro.activitys.RegisterActivity;
import com.talratro.activitys.SummaryFragment;
import com.talratro.constants.CustomPreference;
import com.talratro.fragments.Send;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

public class RegisterTest extends AppTest {

    /**
     * ACTION_MAIN only carries the extras; they hold the clinic, therapist and one-topic surveys
     * text that the form and summary show.
     */
    private static ActivityController<RegisterActivity> started() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("ClinicName", "Riverside Clinic").putExtra("therapistName", "Dr. Ben Okafor")
                .putExtra("ClinicId", "1").putExtra("doctorId", "12").putExtra("surveys", "Mood,\n");
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        // Work posted during setup is run before the controller is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static RegisterActivity form() {
        return started().get();
    }

    private static void fill(RegisterActivity form, String first, String email, String mobile) {
        ((EditText) form.findViewById(R.id.firstName)).setText(first);
        ((EditText) form.findViewById(R.id.yourEmail)).setText(email);
        ((EditText) form.findViewById(R.id.yourMobile)).setText(mobile);
    }

    /** Picks a date in DatePickerFragment's dialog, days from today. */
    private static void pickDate(RegisterActivity form, int days) {
        form.findViewById(R.id.yourDob).performClick();
        // DatePickerFragment is a framework DialogFragment, so the framework FragmentManager must
        // run its pending show before the dialog exists.
        form.getFragmentManager().executePendingTransactions();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate and Calendar share zero-based months, so the values pass unchanged; days -1
        // gives yesterday, 0 today.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button delivers the date to the form's listener, whose checks and text
        // update are then run by idling.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps send and yes in the confirmation dialog, then waits for the server's answer. */
    private static void send(RegisterActivity form) {
        form.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The wait ends when the summary shows, or when the latest dialog is gone or hidden, which
        // covers the refused case.
        waitFor(() -> form.currentFragment instanceof SummaryFragment || ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static RegisterActivity register(String email) {
        RegisterActivity form = form();
        fill(form, "Maya", email, "5551234567");
        // Yesterday is used because today is rejected as a birth date.
        pickDate(form, -1);
        send(form);
        return form;
    }

    @Test
    public void registrationShowsTheSummaryAndStoresTheCredentials() {
        RegisterActivity form = form();
        // A session is stored first so the test can see that a successful sign-up clears it.
        CustomPreference.writeString(form, "userSessionsId", "s-1");
        fill(form, "Maya", "maya@example.org", "5551234567");
        pickDate(form, -1);
        // The shown date is kept to compare with the summary's copy.
        String dob = text(form, R.id.yourDob);
        send(form);
        assertTrue(form.currentFragment instanceof SummaryFragment);
        assertEquals("Maya", text(form, R.id.name));
        assertEquals("maya@example.org", text(form, R.id.email));
        assertEquals(dob, text(form, R.id.dob));
        assertEquals("Riverside Clinic", text(form, R.id.clinicName));
        assertEquals("Dr. Ben Okafor", text(form, R.id.therapistName));
        assertEquals("Mood,\n", text(form, R.id.surveys));
        // Success stores a uuid and an auth token and empties the stored session.
        assertFalse(CustomPreference.readString(form, "uuid", "").isEmpty());
        assertFalse(CustomPreference.readString(form, "auth_token", "").isEmpty());
        assertEquals("", CustomPreference.readString(form, "userSessionsId", ""));
    }

    @Test
    public void doneThenSendMailsThePatient() throws Exception {
        // Each sign-up uses its own address because the server is shared by the class and refuses
        // an address a second time.
        RegisterActivity form = register("lee@example.org");
        form.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.currentFragment instanceof Send);
        String uuid = CustomPreference.readString(form, "uuid", "");
        form.findViewById(R.id.send).performClick();
        // Earlier tests may have sent mail too, so only the newest entry is checked, and only once
        // it carries this uuid.
        waitFor(() -> !server.mails().isEmpty() && uuid.equals(server.mails().get(server.mails().size() - 1).getString("uuid")));
        JSONObject mail = server.mails().get(server.mails().size() - 1);
        assertEquals(uuid, mail.getString("uuid"));
        assertEquals("lee@example.org", mail.getString("email"));
    }

    @Test
    public void loginOpensBeginOrTheRegistration() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.newUser).performClick();
        // The new-user link opens registration; the login link opens begin, after which Login is
        // finishing.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.loginText).performClick();
        assertEquals(BeginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void backClosesTheFormAndFromTheSummaryReturnsToBegin() {
        RegisterActivity form = form();
        // Back on the blank form closes the activity.
        form.onBackPressed();
        assertTrue(form.isFinishing());

        RegisterActivity registered = register("kim@example.org");
        registered.onBackPressed();
        Intent begin = shadowOf(registered).getNextStartedActivity();
        assertEquals(BeginActivity.class.getName(), begin.getComponent().getClassName());
        // Back from the summary restarts begin in a cleared new task; only these two flags are
        // masked out and compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                begin.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(registered.isFinishing());
    }

    @Test
    public void theFormIsCheckedInOrder() {
        RegisterActivity form = form();
        fill(form, "Maya", "maya.example.org", "12");
        // With the date still empty the form reports missing fields before it looks at the bad
        // email or the short number.
        form.findViewById(R.id.send).performClick();
        assertTrue(toasted("Fill all Fields"));
        pickDate(form, -1);
        form.findViewById(R.id.send).performClick();
        // Once every field is filled the email is checked first; the short number is not reported
        // yet.
        assertTrue(toasted("Invalid Email."));
        assertFalse(toasted("Invalid MobileNo."));
        fill(form, "Maya", "maya@example.org", "12");
        form.findViewById(R.id.send).performClick();
        assertTrue(toasted("Invalid MobileNo."));
        fill(form, "Maya", "maya@example.org", "5551234567");
        form.findViewById(R.id.send).performClick();
        // Valid input opens the confirmation dialog with the confirm_your_info text instead of
        // sending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(form.getText(R.string.confirm_your_info),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm)).getText().toString());
    }

    @Test
    public void theDateOfBirthMustBeBeforeToday() {
        RegisterActivity form = form();
        pickDate(form, 0);
        // Today is refused with a toast and the field stays empty.
        assertTrue(toasted("Enter valid date"));
        assertEquals("", text(form, R.id.yourDob));
        pickDate(form, -1);
        assertFalse(text(form, R.id.yourDob).isEmpty());
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ar", "EG"));
            // Under a locale that may write other digits, the date must still come out as ASCII
            // digits in year-month-day order.
            pickDate(form, -2);
        } finally {
            // The default locale is restored even if picking fails, so later tests keep theirs.
            Locale.setDefault(locale);
        }
        assertTrue(text(form, R.id.yourDob).matches("[0-9]{4}-[0-9]{2}-[0-9]{2}"));
    }

    @Test
    public void leavingBeforeTheSignupReply() {
        ActivityController<RegisterActivity> controller = started();
        RegisterActivity form = controller.get();
        fill(form, "Noor", "noor@example.org", "5551234567");
        pickDate(form, -1);
        form.findViewById(R.id.send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Back is pressed right after confirming, before the sign-up reply arrives; destroying the
        // activity and then letting replies land must throw nothing.
        form.onBackPressed();
        assertTrue(form.isFinishing());
        controller.pause().stop().destroy();
        repliesHandled();
    }

    @Test
    public void aRefusedSignupShowsTheServersMessage() {
        register("sam@example.org");
        RegisterActivity again = register("sam@example.org");
        // The second sign-up with the same address is refused: the server's message is toasted and
        // the RegisterUser fragment stays.
        assertTrue(toasted("This e-mail is already registered"));
        assertTrue(again.currentFragment instanceof com.talratro.activitys.RegisterUser);
    }
}
