/*
 * Robolectric tests for the dashboard and its question screens: each test obtains a session
 * through BeginActivity, opens the dashboard with clinic and therapist extras and waits for the
 * synced topic circles. Topics are answered through QuestionActivity, and the server's record of
 * answers posted under the session is checked alongside what the screens show. Resuming the
 * dashboard makes it resync, so progress figures are read only after polling.
 */
package com.talratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratro.activitys.BeginActivity;
import com.talratro.activitys.Dashboard;
import com.talratro.activitys.QuestionActivity;
import com.talratro.activitys.RegisterActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DashboardTest extends AppTest {
    /**
     * Set by dashboard() from the session BeginActivity stored, so tests can ask the server for
     * the answers posted under it.
     */
    private String session;

    private ActivityController<Dashboard> dashboard() {
        BeginActivity begin = withSession(Robolectric.buildActivity(BeginActivity.class).setup().get());
        session = session(begin);
        Intent intent = new Intent(begin, Dashboard.class)
                .putExtra("ClinicId", "1").putExtra("ClinicName", "Riverside Clinic")
                .putExtra("doctorId", "12").putExtra("doctorName", "Dr. Ben Okafor");
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class, intent).setup();
        final Dashboard activity = controller.get();
        // lay_4 turns visible once the sync has filled in the topics; the circles are read only
        // after that.
        waitFor(() -> activity.findViewById(R.id.lay_4).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** Comes back to the dashboard, which resyncs, and waits for the figure to read expected. */
    private static void resume(ActivityController<Dashboard> controller, String expected) {
        controller.pause().resume();
        // The figure changes only after the resync reply, so it is polled and then asserted, since
        // waitFor does not fail on timeout.
        waitFor(() -> expected.equals(text(controller.get(), R.id.totalPer)));
        assertEquals(expected, text(controller.get(), R.id.totalPer));
    }

    private QuestionActivity open(Dashboard dashboard, int id) {
        // Topic circles live inside lay_4; follow fails unless the tap started QuestionActivity.
        dashboard.findViewById(R.id.lay_4).findViewById(id).performClick();
        return follow(dashboard, QuestionActivity.class);
    }

    /** Taps the answer in the given row, then next or, on the last question, submit. */
    private static void answer(QuestionActivity screen, int row) {
        // Pending main-looper work runs first so the answer rows for the current question are in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) screen.findViewById(R.id.answerLay)).getChildAt(row).performClick();
        View next = screen.findViewById(R.id.next);
        (next.getVisibility() == View.VISIBLE ? next : screen.findViewById(R.id.submit)).performClick();
    }

    /** Answers every question of the shown topic and waits for the next topic or the close. */
    private static void answerTopic(QuestionActivity screen, int... rows) {
        // The header is captured first; the wait ends when it names another topic or when the
        // screen closes after the last topic.
        String topic = screen.headerText.getText().toString();
        for (int row : rows) answer(screen, row);
        waitFor(() -> screen.isFinishing() || !topic.equals(screen.headerText.getText().toString()));
    }

    @Test
    public void syncShowsTheStoredTopics() {
        Dashboard activity = dashboard().get();
        View lay = activity.findViewById(R.id.lay_4);
        assertEquals("Mood", text(activity, R.id.progressText1));
        assertEquals("Focus", ((TextView) lay.findViewById(R.id.progressText4)).getText().toString());
        // Before any answer the total shows START rather than a percentage.
        assertEquals("START", text(activity, R.id.totalPer));
    }

    @Test
    public void submittingATopicPostsItsAnswersAndOpensTheNext() throws Exception {
        // With nothing answered the large circle opens the first topic, which has two questions.
        QuestionActivity screen = open(dashboard().get(), R.id.circular);
        assertEquals("Mood", screen.headerText.getText().toString());
        answerTopic(screen, 1, 2);
        assertEquals("Anxiety", screen.headerText.getText().toString());
        assertTrue(text(screen, R.id.question).contains("nervous"));
        JSONArray posted = server.answers(session);
        assertEquals(2, posted.length());
        // One object is posted per question, in order, each holding the option id of the tapped
        // row as answer_1.
        assertEquals("1012", posted.getJSONObject(0).getString("answer_1"));
        assertEquals("1023", posted.getJSONObject(1).getString("answer_1"));
    }

    @Test
    public void finishingEveryTopicGivesSendAndOpensRegistration() {
        ActivityController<Dashboard> controller = dashboard();
        QuestionActivity screen = open(controller.get(), R.id.circular);
        // The first topic has two questions and the other three one each; after the fourth the
        // screen finishes instead of changing topic.
        answerTopic(screen, 0, 0);
        answerTopic(screen, 0);
        answerTopic(screen, 0);
        answerTopic(screen, 0);
        assertTrue(screen.isFinishing());
        resume(controller, "SEND");
        Intent register = shadowOf(controller.get()).getNextStartedActivity();
        // Resuming alone starts nothing; only tapping the circle, now reading SEND, opens
        // registration.
        assertNull(register);
        controller.get().findViewById(R.id.lay_4).findViewById(R.id.circular).performClick();
        register = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // surveys lists every topic name, each followed by a comma and a newline.
        assertEquals("Mood,\nAnxiety,\nSleep,\nFocus,\n", register.getStringExtra("surveys"));
    }

    @Test
    public void aResyncKeepsTheGivenAnswers() {
        ActivityController<Dashboard> controller = dashboard();
        QuestionActivity screen = open(controller.get(), R.id.circular);
        answerTopic(screen, 1, 2);
        screen.findViewById(R.id.home).performClick();
        // One topic done out of four gives 25%.
        resume(controller, "25%");
        screen = open(controller.get(), R.id.progress1);
        shadowOf(Looper.getMainLooper()).idle();
        View chosen = ((ViewGroup) screen.findViewById(R.id.answerLay)).getChildAt(1);
        // The reopened first topic shows row 1, the earlier choice, with the ans_true background,
        // so the resync kept the given answers.
        assertEquals(R.drawable.ans_true, shadowOf(chosen.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aTopicCircleOpensItsOwnTopicWhenStarted() {
        ActivityController<Dashboard> controller = dashboard();
        answerTopic(open(controller.get(), R.id.circular), 0, 0);
        resume(controller, "25%");
        controller.get().findViewById(R.id.lay_4).findViewById(R.id.progress3).performClick();
        // After the first topic, tapping the third circle starts no screen, while the second
        // circle opens its own topic.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        QuestionActivity screen = open(controller.get(), R.id.progress2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anxiety", screen.headerText.getText().toString());
        assertTrue(text(screen, R.id.question).contains("nervous"));
    }

    @Test
    public void theArrowsMoveFromTheShownTopic() {
        Dashboard dashboard = dashboard().get();
        QuestionActivity screen = open(dashboard, R.id.circular);
        // Forward then back on the first visit just leaves the screen; reopening shows the first
        // topic again, since the next forward lands on the second.
        screen.findViewById(R.id._iv_forward_module).performClick();
        screen.onBackPressed();
        screen = open(dashboard, R.id.circular);
        screen.findViewById(R.id._iv_forward_module).performClick();
        assertEquals("Anxiety", screen.headerText.getText().toString());
        screen.findViewById(R.id._iv_back_module).performClick();
        // The back arrow returns to the first topic; answering it moves on to the second, and
        // forward then goes to the third, counting from the topic shown.
        answerTopic(screen, 0, 0);
        screen.findViewById(R.id._iv_forward_module).performClick();
        assertEquals("Sleep", screen.headerText.getText().toString());
    }

    @Test
    public void leavingTheLastQuestionBeforeTheReply() {
        QuestionActivity screen = open(dashboard().get(), R.id.circular);
        answer(screen, 0);
        answer(screen, 0);
        // Back is pressed after the last answer has been sent but before its reply is handled.
        screen.onBackPressed();
        repliesHandled();
        // Both answers still reach the server, and the screen is back on the topic's first
        // question.
        assertEquals(2, server.answers(session).length());
        assertTrue(text(screen, R.id.question).startsWith("Question 1:"));
    }

    @Test
    public void nextAndSubmitNeedAnAnswer() {
        QuestionActivity screen = open(dashboard().get(), R.id.circular);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.next).performClick();
        // Next without a choice only toasts and keeps the first question.
        assertTrue(toasted("Select at least one answer."));
        assertTrue(text(screen, R.id.question).startsWith("Question 1:"));
        answer(screen, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // answer() already moved on to the second question, so this submit has no choice; it
        // neither advances nor posts anything.
        screen.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(screen, R.id.question).startsWith("Question 2:"));
        assertEquals(0, server.answers(session).length());
    }
}
