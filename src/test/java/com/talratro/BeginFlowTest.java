/*
 * Robolectric tests for the start flow: begin, the terms, the clinic list, the therapist list and
 * the hand-off to the dashboard, plus offline, early-exit and refused cases. Most tests first wait
 * for a stored session, then jump straight to one step with switchFragments. Server replies are
 * delivered on the main looper, so a step that depends on one polls with waitFor before asserting.
 */
package com.talratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talratro.activitys.BeginActivity;
import com.talratro.activitys.Dashboard;
import com.talratro.constants.CustomPreference;
import com.talratro.fragments.SelectTheClinic;
import com.talratro.fragments.SelectTheTherapits;
import com.talratro.fragments.Terms_Condition;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BeginFlowTest extends AppTest {

    private BeginActivity begin() {
        return withSession(Robolectric.buildActivity(BeginActivity.class).setup().get());
    }

    private static RecyclerView list(BeginActivity activity, int id, int rows) {
        // The view is null until the fragment's layout exists, and the row count stays short until
        // the data has been bound, so both are polled.
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() == rows);
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // waitFor gives up silently after its limit, so this assertion is what turns a timeout
        // into a failure showing the counts.
        assertEquals(rows, list.getChildCount());
        return list;
    }

    private static Dialog choose(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // The click's effects are posted, so the looper is idled before the newest dialog is read;
        // the helper assumes the click opens one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.drName)).getText().toString();
    }

    @Test
    public void beginStoresASessionAndOpensTheTerms() {
        BeginActivity activity = begin();
        activity.findViewById(R.id.begin).performClick();
        waitFor(() -> activity.currentFragment instanceof Terms_Condition);
        assertTrue(activity.findViewById(R.id.chooseYourClinic).isShown());
    }

    @Test
    public void termsOpenTheClinicListOnlyWhenTicked() {
        BeginActivity activity = begin();
        activity.switchFragments(new Terms_Condition());
        // The new fragment's views are not present right after switchFragments, so the button is
        // polled for.
        waitFor(() -> activity.findViewById(R.id.chooseYourClinic) != null);
        activity.findViewById(R.id.chooseYourClinic).performClick();
        // Unticked, the click only toasts and leaves the terms in place.
        assertTrue(toasted("Please Check Terms And Conditions."));
        assertTrue(activity.currentFragment instanceof Terms_Condition);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        activity.findViewById(R.id.chooseYourClinic).performClick();
        waitFor(() -> activity.currentFragment instanceof SelectTheClinic);
        assertTrue(activity.currentFragment instanceof SelectTheClinic);
    }

    @Test
    public void choosingAClinicPostsItAndOpensItsTherapists() {
        BeginActivity activity = begin();
        activity.switchFragments(new SelectTheClinic());
        RecyclerView clinics = list(activity, R.id.cliniclist, 2);
        assertEquals("Riverside Clinic", text(clinics, 0));

        Dialog dialog = choose(clinics, 0);
        // Tapping a row highlights it with highlight_clinic_box while the confirmation dialog is
        // open.
        assertEquals(R.drawable.highlight_clinic_box,
                shadowOf(clinics.getChildAt(0).getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        dialog = choose(clinics, 1);
        dialog.findViewById(R.id.yes).performClick();
        waitFor(() -> activity.currentFragment instanceof SelectTheTherapits);
        // Confirming the second row stores its id, "2" in the server's data, under clinicId.
        assertEquals("2", CustomPreference.readString(activity, "clinicId", ""));
        RecyclerView therapists = list(activity, R.id.theraoitslist, 1);
        assertEquals("Dr. Chen Li", text(therapists, 0));
    }

    @Test
    public void choosingATherapistOpensTheDashboard() {
        BeginActivity activity = begin();
        SelectTheTherapits fragment = new SelectTheTherapits();
        // Arguments the therapist list reads; clinicId selects whose therapists are listed, two
        // for clinic 1.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("clinicId", "1");
        args.putString("clinicName", "Riverside Clinic");
        fragment.setArguments(args);
        activity.switchFragments(fragment);
        RecyclerView therapists = list(activity, R.id.theraoitslist, 2);
        choose(therapists, 1).findViewById(R.id.yes).performClick();
        // BeginActivity finishes once it has started the dashboard, so finishing marks the end of
        // the hand-off.
        waitFor(activity::isFinishing);
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), dashboard.getComponent().getClassName());
        // The intent carries the clinic from the arguments and the chosen therapist's id and name;
        // the id is also kept in preferences.
        assertEquals("1", dashboard.getStringExtra("ClinicId"));
        assertEquals("12", dashboard.getStringExtra("doctorId"));
        assertEquals("Dr. Ben Okafor", dashboard.getStringExtra("doctorName"));
        assertEquals("12", CustomPreference.readString(activity, "doctorId", ""));
    }

    @Test
    public void offlineBeginHasNoSession() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app warns at start and gets no session, so the begin click
        // fails with a toast and the Begin fragment stays.
        shadowOf(cm).setActiveNetworkInfo(null);
        BeginActivity activity = Robolectric.buildActivity(BeginActivity.class).setup().get();
        assertTrue(toasted("Please, check your internet connection."));
        activity.findViewById(R.id.begin).performClick();
        assertTrue(toasted("Something Went Wrong"));
        assertTrue(activity.currentFragment instanceof com.talratro.fragments.Begin);
    }

    @Test
    public void leavingBeforeTheRepliesArrive() {
        ActivityController<BeginActivity> controller = Robolectric.buildActivity(BeginActivity.class).setup();
        BeginActivity activity = controller.get();
        // An id the server does not recognise, set without waiting for a real session, so the
        // therapist list's request goes out under it.
        CustomPreference.writeString(activity, "userSessionsId", "no-such-session");
        activity.switchFragments(new SelectTheTherapits());
        activity.getSupportFragmentManager().executePendingTransactions();
        // Two back presses take the activity from the pushed fragment to finishing.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The activity is destroyed while its requests may still be pending; repliesHandled then
        // lets those late replies arrive, and the test passes if handling them throws nothing.
        controller.pause().stop().destroy();
        repliesHandled();
    }

    @Test
    public void aRefusedClinicChoiceShowsTheServersMessage() {
        BeginActivity activity = begin();
        // The clinic list still loads with this session, but posting the choice is refused.
        CustomPreference.writeString(activity, "userSessionsId", "no-such-session");
        activity.switchFragments(new SelectTheClinic());
        Dialog dialog = choose(list(activity, R.id.cliniclist, 2), 0);
        dialog.findViewById(R.id.yes).performClick();
        waitFor(() -> toasted("Unknown session"));
        assertTrue(toasted("Unknown session"));
        // After the refusal the confirmation dialog stays open and the clinic list remains.
        assertTrue(dialog.isShowing());
        assertTrue(activity.currentFragment instanceof SelectTheClinic);
    }
}
