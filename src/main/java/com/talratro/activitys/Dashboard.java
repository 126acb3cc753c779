/*
 * Loads a clinic's survey topics from a server, stores them with their questions and answers in
 * local tables, and draws one progress bar per topic around a central ring that shows overall
 * progress. onCreate sends a request with an empty sync time, and onResume repeats it with the
 * time saved by the previous reply. parseTopics is the only consumer of each reply: it writes the
 * tables, reads the stored topics back, picks the layout for that topic count, and binds the bars,
 * labels and ring. onClick then reads the same tables to choose which QuestionActivity topic to
 * open, or opens RegisterActivity with a list of topic names. The clinic and doctor values from
 * the launching Intent are forwarded to every activity started here.
 */
package com.talratro.activitys;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talratro.R;
import com.talratro.constants.Answer;
import com.talratro.constants.CustomPreference;
import com.talratro.constants.GetTopicApi;
import com.talratro.constants.MagicTextView;
import com.talratro.constants.Questions;
import com.talratro.constants.Topics;
import com.talratro.getter_setter.DatabaseHandler;
import com.android.volley.VolleyError;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick implementation handles both the central ring and every topic bar, because
 * parseTopics registers this activity as the listener on all of them; the view id is what tells
 * the two kinds apart.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener {
    /**
     * Local store that every method here reads and writes; parseTopics fills it and onClick
     * decides navigation purely from what it returns, never from the JSON directly.
     */
    DatabaseHandler handler;
    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which returns null for a key
     * that is absent, so these may be null when forwarded.
     */
    String clinicId = "", doctorId = "", clinicName = "", doctorName = "";
    /**
     * Shared between parseTopics and the ring click; both replace it with a fresh read of
     * topic_table rather than editing it, so it reflects the table at the moment of the last read.
     */
    ArrayList<Topics> topicList = new ArrayList<>();
    /**
     * The lay_N container matching the current topic count; it is reassigned on every successful
     * parse and made visible afterwards.
     */
    RelativeLayout mainLay;
    /**
     * Text inside the ring showing START, a percentage such as 75%, or SEND.
     */
    TextView totalPer;
    /**
     * progressK displays the K-th topic of topicList, counting from 1, and carries that topic's id
     * and name as view tags that the default click branch reads back.
     */
    ProgressBar progress1, progress2, progress3,
            progress4, progress5, progress6, progress7,
            progress8, progress9, progress10;
    /**
     * txtK shows the name of the same topic as progressK.
     */
    MagicTextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10;
    /**
     * Overall ring whose value is the share of topics counted as finished in parseTopics.
     */
    CircularProgressBar circularProgressBar;
    /**
     * False until the first onResume has run, so the fetch already made in onCreate is not
     * immediately repeated.
     */
    boolean first = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before parseTopics calls findViewById for lay_4 to lay_10.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Created before any table call below, since the deleteTable calls and the fetch's reply
        // handling both go through it.
        handler = new DatabaseHandler(Dashboard.this);
        // Extra keys are case-sensitive and mixed here (ClinicId and ClinicName capitalised,
        // doctorId and doctorName not); the same keys are reused when forwarding to
        // QuestionActivity.
        clinicId = getIntent().getStringExtra("ClinicId");
        clinicName = getIntent().getStringExtra("ClinicName");
        doctorId = getIntent().getStringExtra("doctorId");
        doctorName = getIntent().getStringExtra("doctorName");
        // The three tables that parseTopics writes are passed to deleteTable before any request is
        // made, so this work on them finishes before the reply can be parsed.
        handler.deleteTable("topic_table");
        handler.deleteTable("question_table");
        handler.deleteTable("answer_table");

        CustomPreference.readString(this, "topic_time", "");
        // The first request of this activity always sends an empty sync_time; only the resume path
        // sends the stored topic_time.
        getTopicsAPi("");

        Log.e("DOCTOR--> DASHBOARD", "=" + doctorId);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the resume that directly follows onCreate this is false, which skips a second request
        // right after the one onCreate just sent.
        if (first) {
            Log.e("call", "api");
            // Holds the sync_time that parseTopics saved from the last reply, so this request asks
            // for data relative to that point.
            String time = CustomPreference.readString(this, "topic_time", "");
            getTopicsAPi(time);
        }
        // Set after the check, so only the very first resume is skipped; every later one fetches.
        first = true;
    }

    @Override
    public void onClick(View view) {
        Intent in;
        // bool ends true once a topic has been chosen, topicBool is true while the topic being
        // checked has topicStatus 1, and exitBool records that an activity was started inside the
        // loop so the completion path below is skipped.
        boolean bool = false, topicBool = false, exitBool = false;
        switch (view.getId()) {
            // The ring: either resume the survey at the first topic not yet done, or, when every
            // topic is done, go to registration.
            case R.id.circular:
                Log.e("CLICK", "DONE");
                // Reloaded here rather than reusing the list from the last parse, so the choice
                // reflects anything QuestionActivity has since written to topic_table.
                topicList = handler.get_allTopicsInfo("topic_table");
                // Open the first topic that is not started or whose last question is still open
                for (int i = 0; i < topicList.size(); i++) {
                    // A topicStatus of 1 marks a topic that has been entered; any other value,
                    // including the empty string, sends control to the else branch, which opens
                    // that topic at once.
                    if (topicList.get(i).getTopicStatus().equals("1")) {
                        topicBool = true;
                        // Questions are matched to the topic through the question_topic column,
                        // using the id converted to a string, which is the same form parseTopics
                        // stores with setTopicId.
                        ArrayList<Questions> queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topicList.get(i).getId()));
                        // A started topic counts as finished when it has no questions or its last
                        // question's status is 1. For example, with statuses 1, 1, 0 the last is
                        // 0, so this topic is opened; with 1, 1, 1 the loop moves on to the next
                        // topic.
                        if (queList.size() <= 0 || queList.get(queList.size() - 1).getQuestion_status().equals("1")) {
                            bool = false;
                            Log.e("TOPICBOOL_QUE", topicList.get(i).getTopicName() + " = " + bool + " = " + topicBool);
                            // Moves to the next topic with exitBool still false, so if every topic
                            // ends here the completion path below runs.
                            continue;
                        } else {
                            // A started topic whose last question is still open is resumed.
                            bool = true;
                            topicBool = false;
                            exitBool = true;
                            Log.e("TOPICBOOL_QUE_IN", topicList.get(i).getTopicName() + " = " + bool + " = " + topicBool);
                            in = new Intent(Dashboard.this, QuestionActivity.class);
                            in.putExtra("ClinicId", clinicId);
                            // The topic id is sent as an int, matching what the bar-click branch
                            // sends after parsing its string tag.
                            in.putExtra("topicId", topicList.get(i).getId());
                            in.putExtra("topicName", topicList.get(i).getTopicName());
                            in.putExtra("ClinicName", clinicName);
                            in.putExtra("doctorName", doctorName);
                            in.putExtra("doctorId", doctorId);
                            // start is true on both paths from the ring and false when a single
                            // bar is tapped.
                            in.putExtra("start", true);
                            startActivity(in);
                            // This break leaves only the for loop; exitBool being true then makes
                            // the code after the loop skip straight to the outer break.
                            break;
                        }
                    } else {
                        // A topic with any topicStatus other than 1 has not been entered, so the
                        // first one in list order is opened without looking at its questions.
                        bool = true;
                        topicBool = false;
                        exitBool = true;
                        Log.e("TOPICBOOL_TOPIC", topicList.get(i).getTopicName() + " = " + bool + " = " + topicBool);
                        in = new Intent(Dashboard.this, QuestionActivity.class);
                        in.putExtra("ClinicId", clinicId);
                        in.putExtra("topicId", topicList.get(i).getId());
                        in.putExtra("topicName", topicList.get(i).getTopicName());
                        in.putExtra("ClinicName", clinicName);
                        in.putExtra("doctorName", doctorName);
                        in.putExtra("doctorId", doctorId);
                        in.putExtra("start", true);
                        startActivity(in);
                        // Ends the loop at the first topic that has not been entered, so later
                        // topics are never examined on this click.
                        break;
                    }
                }
                // Reached only when the loop started nothing: every topic had topicStatus 1 and no
                // questions or a last question with status 1, or the list was empty.
                if (!exitBool) {
                    Log.e("TOPICBOOL_OTHER", " = " + bool + " = " + topicBool);
                    if (!bool && topicList.size() > 0) {
                        if (!topicBool) {
                            in = new Intent(Dashboard.this, QuestionActivity.class);
                            in.putExtra("ClinicId", clinicId);
                            in.putExtra("topicId", topicList.get(0).getId());
                            in.putExtra("topicName", topicList.get(0).getTopicName());
                            in.putExtra("ClinicName", clinicName);
                            in.putExtra("doctorName", doctorName);
                            in.putExtra("doctorId", doctorId);
                            in.putExtra("start", true);
                            startActivity(in);
                            break;
                        }
                    }
                    // This tests the last topic's status, which parseTopics copies from the
                    // reply's status field, not the topicStatus tested in the loop; registration
                    // opens only when that value is 1.
                    if (topicList.get(topicList.size() - 1).getStatus().equals("1")) {
                        in = new Intent(Dashboard.this, RegisterActivity.class);
                        in.putExtra("ClinicName", clinicName);
                        // The doctor's name is forwarded under the key therapistName here, unlike
                        // the doctorName key used for QuestionActivity.
                        in.putExtra("therapistName", doctorName);
                        in.putExtra("ClinicId", clinicId);
                        in.putExtra("doctorId", doctorId);
                        Log.e("DOCTOR", "= " + doctorId + " = " + clinicId + "= "+doctorName);
                        String survey = "";
                        // Each name is followed by a comma and a newline, so topics Sleep and Diet
                        // give "Sleep,\nDiet,\n" with a trailing separator.
                        for (int i = 0; i < topicList.size(); i++) {
                            survey += topicList.get(i).getTopicName() + ",\n";
                        }
                        in.putExtra("surveys", survey);
                        startActivity(in);
                    }
                    // Leaves the switch whether or not registration was opened.
                    break;
                }
                // Reached when the loop itself started an activity.
                break;
            // Only the topic bars from parseTopics and the ring have this listener, so this branch
            // handles the bars.
            default:
                // parseTopics stored both tags as strings, the id as getId() + "", so the casts
                // match; a bar that has never been bound returns null here.
                String id = (String) view.getTag(R.integer.topicId);
                String name = (String) view.getTag(R.integer.topicName);

                // The full ordered list is read only to find the first topic, which gets special
                // treatment below.
                ArrayList<Topics> to = handler.get_allTopicsInfo("topic_table");
                Topics topic = handler.get_TopicsInfo("topic_table", id);

                // A bar opens its topic if that topic was already started (topicStatus 1), or if
                // it is the first topic in the list and that first topic's topicStatus is still
                // empty. For example, a tap on the second bar before anything is started does
                // nothing, while a tap on the first bar opens it.
                if (topic.getTopicStatus().equals("1") ||
                        (to.get(0).getTopicStatus().equals("") && to.get(0).getId() == topic.getId())) {
                    in = new Intent(this, QuestionActivity.class);
                    in.putExtra("ClinicId", clinicId);
                    Log.e("DASHBOARD", "id= " + id);
                    // Turns the string tag back into the int form used by the ring path; the tag
                    // came from an int, so it parses.
                    in.putExtra("topicId", Integer.parseInt(id));
                    in.putExtra("topicName", name);
                    in.putExtra("ClinicName", clinicName);
                    in.putExtra("doctorName", doctorName);
                    in.putExtra("doctorId", doctorId);
                    // Marks this as a direct open of one topic rather than continuing the survey
                    // from the ring.
                    in.putExtra("start", false);
                    startActivity(in);
                }
                break;
        }
    }

    /**
     * Builds the request body and creates the request object, whose response callback hands the
     * reply to parseTopics; an empty time is the full fetch from onCreate and a stored time is the
     * follow-up fetch from onResume.
     */
    void getTopicsAPi(String time) {
        // The body has the shape {"ame": {"clinical_master_id": clinicId, "sync_time": time}}; the
        // reply is read back under the same "ame" key.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject amemaster = new JSONObject();
            // A null clinicId from a missing extra is stored by JSONObject.put as a removal rather
            // than a value, so the key would then be absent from the body.
            amemaster.put("clinical_master_id", clinicId);
            amemaster.put("sync_time", time);
            jsonObject.put("ame", amemaster);

            // The instance is not kept; the two overrides below are the only link back to this
            // activity, and nothing further is called on the object after it is constructed.
            new GetTopicApi(this, jsonObject) {
                @Override
                public void response(JSONObject obj) {
                    // The superclass handler runs first, before the reply is parsed and the screen
                    // is rebuilt.
                    super.response(obj);
                    Log.e("TOPICS", obj.toString());
                    // Qualified with Dashboard.this because the call is made from inside the
                    // anonymous subclass.
                    Dashboard.this.parseTopics(obj);
                }

                @Override
                public void error(VolleyError error1) {
                    // Only the superclass behaviour runs on failure, so the screen keeps whatever
                    // the last successful parse drew, which is nothing after the first request.
                    super.error(error1);
                }
            };
        } catch (Exception e) {
            // A failure while building the JSON body is only printed, and no request object is
            // created.
            e.printStackTrace();
        }
    }

    /**
     * Parses a reply, stores topics, questions and answers, then rebuilds the dashboard entirely
     * from topic_table; any JSON or view exception anywhere in this path is caught by the outer
     * catch, which stops processing at that point.
     */
    void parseTopics(JSONObject obj) {
        try {
            // A reply without an "ame" object throws here, so neither the sync time nor any table
            // changes.
            JSONObject mainjObject = obj.getJSONObject("ame");
            String res_code = mainjObject.getString("res_code");

            // The new sync_time is saved before res_code is checked, so even a reply whose code is
            // not 1 advances the time used by the next onResume request.
            CustomPreference.writeString(this, "topic_time", mainjObject.getString("sync_time"));
            // Only a code of 1 leads to any table writes or screen updates.
            if (res_code.equals("1")) {
                // Discarded immediately; the list is rebuilt from topic_table once all topics have
                // been processed.
                topicList = new ArrayList<>();
                JSONArray arr, ques, ans;
                // If Topics is missing or is not an array, no rows are written, but the screen is
                // still rebuilt below from whatever topic_table already holds.
                if (mainjObject.has("Topics") && mainjObject.get("Topics") instanceof JSONArray) {
                    arr = mainjObject.getJSONArray("Topics");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj_topic = arr.getJSONObject(i);
                        // getInt("id") runs before the has("id") check below, so a topic without
                        // an id throws and ends the parse. The object returned for that id is then
                        // updated only in the fields present in the JSON, so anything else it
                        // carries, such as the topicStatus read elsewhere in this activity, is
                        // kept as returned.
                        Topics topic = handler.get_TopicsInfo("topic_table", String.valueOf(obj_topic.getInt("id")));

                        if (obj_topic.has("id"))
                            topic.setId(obj_topic.getInt("id"));

                        if (obj_topic.has("topic_name"))
                            topic.setTopicName(obj_topic.getString("topic_name"));

                        if (obj_topic.has("modify_date"))
                            topic.setLastModify(obj_topic.getString("modify_date"));

                        // This is the status value that the ring click compares with 1 on the last
                        // topic to decide on registration.
                        if (obj_topic.has("status"))
                            topic.setStatus(obj_topic.getString("status"));

                        // Colours come from the topic's position in the reply, not from its id:
                        // positions 0 to 9 each get their own border and bar drawable, and
                        // position 10 and beyond reuse the violet pair, which is also what
                        // position 1 gets. An eleventh topic therefore matches the second.
                        switch (i) {
                            case 0:
                                topic.setTopicBg(R.drawable.orange_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_orange);
                                break;
                            case 1:
                                topic.setTopicBg(R.drawable.voilet_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_voilet);
                                break;
                            case 2:
                                topic.setTopicBg(R.drawable.yello_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_yello);
                                break;
                            case 3:
                                topic.setTopicBg(R.drawable.darkgreen_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_darkgreen);
                                break;
                            case 4:
                                topic.setTopicBg(R.drawable.red_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_red);
                                break;
                            case 5:
                                topic.setTopicBg(R.drawable.purple_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_purple);
                                break;
                            case 6:
                                topic.setTopicBg(R.drawable.kahi_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_kahi);
                                break;
                            case 7:
                                topic.setTopicBg(R.drawable.light_blue_border);
                                topic.setTopicProgress(R.drawable.custom_progress_light_blue);
                                break;
                            case 8:
                                topic.setTopicBg(R.drawable.green_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_green);
                                break;
                            case 9:
                                topic.setTopicBg(R.drawable.maroon_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_marron);
                                break;
                            case 10:
                                topic.setTopicBg(R.drawable.voilet_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_voilet);
                                break;
                            default:
                                topic.setTopicBg(R.drawable.voilet_border);
                                topic.setTopicProgress(R.drawable.custom_progressbar_voilet);
                                break;
                        }

                        // Every topic must have a questions array; a missing one throws and ends
                        // the parse, leaving later topics unstored and the screen unbuilt.
                        ques = obj_topic.getJSONArray("questions");
                        for (int ii = 0; ii < ques.length(); ii++) {
                            JSONObject obj_que = ques.getJSONObject(ii);
                            // A new Questions object is built from the JSON each time rather than
                            // loaded from the table, so its fields come only from this reply.
                            Questions que = new Questions();
                            que.setQuestion_id(obj_que.getString("question_id"));

                            que.setQuestion_name(StringEscapeUtils.unescapeJava(obj_que.getString("question_name")));

                            // The topic link is stored as the id converted to a string, which is
                            // the same value onClick and the bar binding pass when reading
                            // questions back.
                            que.setTopicId(topic.getId() + "");
                            // The per-question status saved here is what the hasActiveQuestion
                            // check below reads back through getStatus.
                            que.setStatus(obj_que.getString("question_status"));

                            // Store the question in the local table.
                            handler.addQuestionItems(que, "question_table");

                            // Each question must carry an answers array, or the parse ends here
                            // with the question already stored.
                            ans = obj_que.getJSONArray("answers");
                            ArrayList<Answer> ansList = new ArrayList<>();
                            for (int j = 0; j < ans.length(); j++) {
                                JSONObject obj_ans = ans.getJSONObject(j);
                                Answer tempans = new Answer();
                                tempans.setOptions_id(obj_ans.getString("options_id"));

                                // Option text is unescaped the same way as question text.
                                tempans.setOptions(StringEscapeUtils.unescapeJava(obj_ans.getString("options")));

                                tempans.setRatings(obj_ans.getString("ratings"));
                                tempans.setTopicId(topic.getId() + "");
                                // Each answer records both its topic and its question, so it can
                                // be looked up by either.
                                tempans.setQuestionId(que.getQuestion_id());
                                // Every answer saved by this parse starts with status 0,
                                // regardless of what the reply contains.
                                tempans.setStatus("0");
                                // Each answer is written as soon as it is built, before the
                                // question's answer list is assembled.
                                handler.addAnswerItems(tempans, "answer_table");
                                ansList.add(tempans);
                            }
                            // The list is attached to the in-memory question after
                            // addQuestionItems has already been called with it.
                            que.setAnswerList(ansList);
                        }

                        // Read back from the table rather than taken from the reply, so questions
                        // stored under this topic id before this parse also count.
                        ArrayList<Questions> queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topic.getId()));
                        // A topic is kept only if at least one of its questions has status 1; for
                        // example, statuses 0, 1, 0 qualify, while 0, 0 do not.
                        boolean hasActiveQuestion = false;
                        for (int j = 0; j < queList.size(); j++) {
                            if (queList.get(j).getStatus().equals("1")) {
                                hasActiveQuestion = true;
                            }
                        }
                        if (hasActiveQuestion) {
                            // Topics without an active question are never added to topic_table, so
                            // they get no bar even though their questions and answers were written
                            // above.
                            handler.addTopicItems(topic, "topic_table");
                        }
                    }
                }

                // The screen is built from the table, not from the reply, so a reply with no
                // Topics array still redraws the topics already stored.
                topicList = handler.get_allTopicsInfo("topic_table");
                Log.e("ListSize", "=" + topicList.size());
                // Each topic count from 4 to 10 has its own container, lay_4 to lay_10, in the
                // dashboard layout; every container uses the same child ids, so only the number of
                // bars bound differs.
                switch (topicList.size()) {
                    // Four topics: bind bars 1 to 4.
                    case 4:
                        // Looked up on the whole activity, while every child below is looked up
                        // inside this container, since the same ids repeat across the lay_N
                        // containers.
                        mainLay = (RelativeLayout) findViewById(R.id.lay_4);
                        progress1 = (ProgressBar) mainLay.findViewById(R.id.progress1);
                        progress2 = (ProgressBar) mainLay.findViewById(R.id.progress2);
                        progress3 = (ProgressBar) mainLay.findViewById(R.id.progress3);
                        progress4 = (ProgressBar) mainLay.findViewById(R.id.progress4);
                        totalPer = (TextView) mainLay.findViewById(R.id.totalPer);

                        ((RelativeLayout) progress1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress2.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress3.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress4.getParent()).setVisibility(View.INVISIBLE);

                        txt1 = (MagicTextView) mainLay.findViewById(R.id.progressText1);
                        txt2 = (MagicTextView) mainLay.findViewById(R.id.progressText2);
                        txt3 = (MagicTextView) mainLay.findViewById(R.id.progressText3);
                        txt4 = (MagicTextView) mainLay.findViewById(R.id.progressText4);

                        // Every bar routes to the default branch of onClick, which reads the tags
                        // set on it below.
                        progress1.setOnClickListener(this);
                        progress2.setOnClickListener(this);
                        progress3.setOnClickListener(this);
                        progress4.setOnClickListener(this);

                        circularProgressBar = (CircularProgressBar) mainLay.findViewById(R.id.circular_progress);
                        // The ring's click target is the view with id circular, while the ring
                        // drawn with progress has id circular_progress.
                        mainLay.findViewById(R.id.circular).setOnClickListener(this);
                        break;
                    // Five topics: the same binding as four, with bar 5 added.
                    case 5:
                        mainLay = (RelativeLayout) findViewById(R.id.lay_5);
                        totalPer = (TextView) mainLay.findViewById(R.id.totalPer);
                        progress1 = (ProgressBar) mainLay.findViewById(R.id.progress1);
                        progress2 = (ProgressBar) mainLay.findViewById(R.id.progress2);
                        progress3 = (ProgressBar) mainLay.findViewById(R.id.progress3);
                        progress4 = (ProgressBar) mainLay.findViewById(R.id.progress4);
                        progress5 = (ProgressBar) mainLay.findViewById(R.id.progress5);

                        ((RelativeLayout) progress1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress2.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress3.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress4.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress5.getParent()).setVisibility(View.INVISIBLE);

                        txt1 = (MagicTextView) mainLay.findViewById(R.id.progressText1);
                        txt2 = (MagicTextView) mainLay.findViewById(R.id.progressText2);
                        txt3 = (MagicTextView) mainLay.findViewById(R.id.progressText3);
                        txt4 = (MagicTextView) mainLay.findViewById(R.id.progressText4);
                        txt5 = (MagicTextView) mainLay.findViewById(R.id.progressText5);

                        // Bar taps go to the default branch of onClick.
                        progress1.setOnClickListener(this);
                        progress2.setOnClickListener(this);
                        progress3.setOnClickListener(this);
                        progress4.setOnClickListener(this);
                        progress5.setOnClickListener(this);

                        circularProgressBar = (CircularProgressBar) mainLay.findViewById(R.id.circular_progress);
                        mainLay.findViewById(R.id.circular).setOnClickListener(this);
                        break;
                    // Six topics: bars 1 to 6.
                    case 6:
                        mainLay = (RelativeLayout) findViewById(R.id.lay_6);
                        totalPer = (TextView) mainLay.findViewById(R.id.totalPer);
                        progress1 = (ProgressBar) mainLay.findViewById(R.id.progress1);
                        progress2 = (ProgressBar) mainLay.findViewById(R.id.progress2);
                        progress3 = (ProgressBar) mainLay.findViewById(R.id.progress3);
                        progress4 = (ProgressBar) mainLay.findViewById(R.id.progress4);
                        progress5 = (ProgressBar) mainLay.findViewById(R.id.progress5);
                        progress6 = (ProgressBar) mainLay.findViewById(R.id.progress6);

                        ((RelativeLayout) progress1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress2.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress3.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress4.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress5.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress6.getParent()).setVisibility(View.INVISIBLE);

                        txt1 = (MagicTextView) mainLay.findViewById(R.id.progressText1);
                        txt2 = (MagicTextView) mainLay.findViewById(R.id.progressText2);
                        txt3 = (MagicTextView) mainLay.findViewById(R.id.progressText3);
                        txt4 = (MagicTextView) mainLay.findViewById(R.id.progressText4);
                        txt5 = (MagicTextView) mainLay.findViewById(R.id.progressText5);
                        txt6 = (MagicTextView) mainLay.findViewById(R.id.progressText6);

                        // Bar taps go to the default branch of onClick.
                        progress1.setOnClickListener(this);
                        progress2.setOnClickListener(this);
                        progress3.setOnClickListener(this);
                        progress4.setOnClickListener(this);
                        progress5.setOnClickListener(this);
                        progress6.setOnClickListener(this);

                        circularProgressBar = (CircularProgressBar) mainLay.findViewById(R.id.circular_progress);
                        mainLay.findViewById(R.id.circular).setOnClickListener(this);
                        break;
                    // Seven topics: bars 1 to 7.
                    case 7:
                        mainLay = (RelativeLayout) findViewById(R.id.lay_7);
                        totalPer = (TextView) mainLay.findViewById(R.id.totalPer);
                        progress1 = (ProgressBar) mainLay.findViewById(R.id.progress1);
                        progress2 = (ProgressBar) mainLay.findViewById(R.id.progress2);
                        progress3 = (ProgressBar) mainLay.findViewById(R.id.progress3);
                        progress4 = (ProgressBar) mainLay.findViewById(R.id.progress4);
                        progress5 = (ProgressBar) mainLay.findViewById(R.id.progress5);
                        progress6 = (ProgressBar) mainLay.findViewById(R.id.progress6);
                        progress7 = (ProgressBar) mainLay.findViewById(R.id.progress7);

                        ((RelativeLayout) progress1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress2.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress3.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress4.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress5.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress6.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress7.getParent()).setVisibility(View.INVISIBLE);

                        txt1 = (MagicTextView) mainLay.findViewById(R.id.progressText1);
                        txt2 = (MagicTextView) mainLay.findViewById(R.id.progressText2);
                        txt3 = (MagicTextView) mainLay.findViewById(R.id.progressText3);
                        txt4 = (MagicTextView) mainLay.findViewById(R.id.progressText4);
                        txt5 = (MagicTextView) mainLay.findViewById(R.id.progressText5);
                        txt6 = (MagicTextView) mainLay.findViewById(R.id.progressText6);
                        txt7 = (MagicTextView) mainLay.findViewById(R.id.progressText7);

                        // Bar taps go to the default branch of onClick.
                        progress1.setOnClickListener(this);
                        progress2.setOnClickListener(this);
                        progress3.setOnClickListener(this);
                        progress4.setOnClickListener(this);
                        progress5.setOnClickListener(this);
                        progress6.setOnClickListener(this);
                        progress7.setOnClickListener(this);

                        circularProgressBar = (CircularProgressBar) mainLay.findViewById(R.id.circular_progress);
                        mainLay.findViewById(R.id.circular).setOnClickListener(this);
                        break;
                    // Eight topics: bars 1 to 8.
                    case 8:
                        mainLay = (RelativeLayout) findViewById(R.id.lay_8);
                        totalPer = (TextView) mainLay.findViewById(R.id.totalPer);
                        progress1 = (ProgressBar) mainLay.findViewById(R.id.progress1);
                        progress2 = (ProgressBar) mainLay.findViewById(R.id.progress2);
                        progress3 = (ProgressBar) mainLay.findViewById(R.id.progress3);
                        progress4 = (ProgressBar) mainLay.findViewById(R.id.progress4);
                        progress5 = (ProgressBar) mainLay.findViewById(R.id.progress5);
                        progress6 = (ProgressBar) mainLay.findViewById(R.id.progress6);
                        progress7 = (ProgressBar) mainLay.findViewById(R.id.progress7);
                        progress8 = (ProgressBar) mainLay.findViewById(R.id.progress8);

                        ((RelativeLayout) progress1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress2.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress3.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress4.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress5.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress6.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress7.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress8.getParent()).setVisibility(View.INVISIBLE);

                        txt1 = (MagicTextView) mainLay.findViewById(R.id.progressText1);
                        txt2 = (MagicTextView) mainLay.findViewById(R.id.progressText2);
                        txt3 = (MagicTextView) mainLay.findViewById(R.id.progressText3);
                        txt4 = (MagicTextView) mainLay.findViewById(R.id.progressText4);
                        txt5 = (MagicTextView) mainLay.findViewById(R.id.progressText5);
                        txt6 = (MagicTextView) mainLay.findViewById(R.id.progressText6);
                        txt7 = (MagicTextView) mainLay.findViewById(R.id.progressText7);
                        txt8 = (MagicTextView) mainLay.findViewById(R.id.progressText8);

                        // Bar taps go to the default branch of onClick.
                        progress1.setOnClickListener(this);
                        progress2.setOnClickListener(this);
                        progress3.setOnClickListener(this);
                        progress4.setOnClickListener(this);
                        progress5.setOnClickListener(this);
                        progress6.setOnClickListener(this);
                        progress7.setOnClickListener(this);
                        progress8.setOnClickListener(this);

                        circularProgressBar = (CircularProgressBar) mainLay.findViewById(R.id.circular_progress);
                        mainLay.findViewById(R.id.circular).setOnClickListener(this);
                        break;
                    // Nine topics: bars 1 to 9.
                    case 9:
                        mainLay = (RelativeLayout) findViewById(R.id.lay_9);
                        totalPer = (TextView) mainLay.findViewById(R.id.totalPer);
                        progress1 = (ProgressBar) mainLay.findViewById(R.id.progress1);
                        progress2 = (ProgressBar) mainLay.findViewById(R.id.progress2);
                        progress3 = (ProgressBar) mainLay.findViewById(R.id.progress3);
                        progress4 = (ProgressBar) mainLay.findViewById(R.id.progress4);
                        progress5 = (ProgressBar) mainLay.findViewById(R.id.progress5);
                        progress6 = (ProgressBar) mainLay.findViewById(R.id.progress6);
                        progress7 = (ProgressBar) mainLay.findViewById(R.id.progress7);
                        progress8 = (ProgressBar) mainLay.findViewById(R.id.progress8);
                        progress9 = (ProgressBar) mainLay.findViewById(R.id.progress9);

                        ((RelativeLayout) progress1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress2.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress3.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress4.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress5.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress6.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress7.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress8.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress9.getParent()).setVisibility(View.INVISIBLE);

                        txt1 = (MagicTextView) mainLay.findViewById(R.id.progressText1);
                        txt2 = (MagicTextView) mainLay.findViewById(R.id.progressText2);
                        txt3 = (MagicTextView) mainLay.findViewById(R.id.progressText3);
                        txt4 = (MagicTextView) mainLay.findViewById(R.id.progressText4);
                        txt5 = (MagicTextView) mainLay.findViewById(R.id.progressText5);
                        txt6 = (MagicTextView) mainLay.findViewById(R.id.progressText6);
                        txt7 = (MagicTextView) mainLay.findViewById(R.id.progressText7);
                        txt8 = (MagicTextView) mainLay.findViewById(R.id.progressText8);
                        txt9 = (MagicTextView) mainLay.findViewById(R.id.progressText9);

                        // Bar taps go to the default branch of onClick.
                        progress1.setOnClickListener(this);
                        progress2.setOnClickListener(this);
                        progress3.setOnClickListener(this);
                        progress4.setOnClickListener(this);
                        progress5.setOnClickListener(this);
                        progress6.setOnClickListener(this);
                        progress7.setOnClickListener(this);
                        progress8.setOnClickListener(this);
                        progress9.setOnClickListener(this);

                        circularProgressBar = (CircularProgressBar) mainLay.findViewById(R.id.circular_progress);
                        mainLay.findViewById(R.id.circular).setOnClickListener(this);
                        break;
                    // Ten topics: bars 1 to 10, the largest count that has a container here.
                    case 10:
                        mainLay = (RelativeLayout) findViewById(R.id.lay_10);
                        totalPer = (TextView) mainLay.findViewById(R.id.totalPer);
                        progress1 = (ProgressBar) mainLay.findViewById(R.id.progress1);
                        progress2 = (ProgressBar) mainLay.findViewById(R.id.progress2);
                        progress3 = (ProgressBar) mainLay.findViewById(R.id.progress3);
                        progress4 = (ProgressBar) mainLay.findViewById(R.id.progress4);
                        progress5 = (ProgressBar) mainLay.findViewById(R.id.progress5);
                        progress6 = (ProgressBar) mainLay.findViewById(R.id.progress6);
                        progress7 = (ProgressBar) mainLay.findViewById(R.id.progress7);
                        progress8 = (ProgressBar) mainLay.findViewById(R.id.progress8);
                        progress9 = (ProgressBar) mainLay.findViewById(R.id.progress9);
                        progress10 = (ProgressBar) mainLay.findViewById(R.id.progress10);

                        ((RelativeLayout) progress1.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress2.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress3.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress4.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress5.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress6.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress7.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress8.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress9.getParent()).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) progress10.getParent()).setVisibility(View.INVISIBLE);

                        txt1 = (MagicTextView) mainLay.findViewById(R.id.progressText1);
                        txt2 = (MagicTextView) mainLay.findViewById(R.id.progressText2);
                        txt3 = (MagicTextView) mainLay.findViewById(R.id.progressText3);
                        txt4 = (MagicTextView) mainLay.findViewById(R.id.progressText4);
                        txt5 = (MagicTextView) mainLay.findViewById(R.id.progressText5);
                        txt6 = (MagicTextView) mainLay.findViewById(R.id.progressText6);
                        txt7 = (MagicTextView) mainLay.findViewById(R.id.progressText7);
                        txt8 = (MagicTextView) mainLay.findViewById(R.id.progressText8);
                        txt9 = (MagicTextView) mainLay.findViewById(R.id.progressText9);
                        txt10 = (MagicTextView) mainLay.findViewById(R.id.progressText10);

                        // Bar taps go to the default branch of onClick.
                        progress1.setOnClickListener(this);
                        progress2.setOnClickListener(this);
                        progress3.setOnClickListener(this);
                        progress4.setOnClickListener(this);
                        progress5.setOnClickListener(this);
                        progress6.setOnClickListener(this);
                        progress7.setOnClickListener(this);
                        progress8.setOnClickListener(this);
                        progress9.setOnClickListener(this);
                        progress10.setOnClickListener(this);

                        circularProgressBar = (CircularProgressBar) mainLay.findViewById(R.id.circular_progress);
                        mainLay.findViewById(R.id.circular).setOnClickListener(this);
                        break;
                    // Counts outside 4 to 10 select no container, so these fields keep whatever an
                    // earlier parse assigned to them.
                    default:
                        break;
                }
                // The chosen container is shown only after its bars have been looked up and
                // hidden, so bars without questions never appear.
                mainLay.setVisibility(View.VISIBLE);
                // Counts topics treated as finished; this count drives the ring and its label.
                int WholeProgress = 0;
                for (int i = 0; i < topicList.size(); i++) {
                    ArrayList<Questions> queList;
                    Topics topics = topicList.get(i);

                    int totalPercentage = 0;
                    // Only started topics (topicStatus 1) can count as finished.
                    if (topics.getTopicStatus().equals("1")) {
                        ArrayList<Questions> topicQueList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));
                        Log.e("TOTAL QUE", topicQueList.size() + " status = " + topicQueList.get(0).getQuestion_status());
                        // A topic counts as finished when its first question's status is 1,
                        // whereas the ring click looks at the last question. For example, with
                        // statuses 1, 0 the ring counts this topic, but the click would still
                        // resume it.
                        if (topicQueList.size() > 0 && topicQueList.get(0).getQuestion_status().equals("1")) {
                            WholeProgress++;
                        }
                    }

                    // Position i in the list maps to bar number i + 1, so the list order from
                    // topic_table sets which bar each topic occupies.
                    switch (i + 1) {
                        case 1:
                            // These tags are what the default branch of onClick reads; the id is
                            // stored as a string and parsed back there.
                            progress1.setTag(R.integer.topicId, topics.getId() + "");
                            progress1.setTag(R.integer.topicName, topics.getTopicName());
                            txt1.setText(topics.getTopicName());

                            // The same question query used in onClick, keyed by the topic id
                            // converted to a string.
                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            // Counts the questions whose attempt status is 1, as opposed to the
                            // question status used for the ring.
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            // A topic with no questions keeps its bar hidden and is not animated.
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress1.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    // Multiplying before dividing keeps integer precision: 2 of 3
                                    // attempted gives 200 / 3 = 66, whereas dividing first would
                                    // give 0. The size check above means the divisor is at least
                                    // 1.
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Animates from whatever the bar currently shows, so on a refresh
                                // it moves from the old value to the new one.
                                setProgressAnimate(progress1, totalPercentage);
                            }
                            break;
                        // Bar 2: same binding, count and animation as bar 1.
                        case 2:
                            progress2.setTag(R.integer.topicId, topics.getId() + "");
                            progress2.setTag(R.integer.topicName, topics.getTopicName());
                            txt2.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            // Bar shown only when its topic has questions.
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress2.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress2, totalPercentage);
                            }
                            break;
                        // Bar 3: same steps as bar 1.
                        case 3:
                            progress3.setTag(R.integer.topicId, topics.getId() + "");
                            progress3.setTag(R.integer.topicName, topics.getTopicName());
                            txt3.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress3.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    // Percentage of attempted questions, truncated, for example 1
                                    // of 4 gives 25.
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress3, totalPercentage);
                            }
                            break;
                        // Bar 4: same steps as bar 1.
                        case 4:
                            progress4.setTag(R.integer.topicId, topics.getId() + "");
                            progress4.setTag(R.integer.topicName, topics.getTopicName());
                            txt4.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            // Bar shown only when its topic has questions.
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress4.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress4, totalPercentage);
                            }
                            break;
                        // Bar 5: only reached when the list has at least five topics, matching a
                        // container that binds progress5.
                        case 5:
                            progress5.setTag(R.integer.topicId, topics.getId() + "");
                            progress5.setTag(R.integer.topicName, topics.getTopicName());
                            txt5.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            // Bar shown only when its topic has questions.
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress5.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress5, totalPercentage);
                            }
                            break;
                        // Bar 6: same steps as bar 1.
                        case 6:
                            progress6.setTag(R.integer.topicId, topics.getId() + "");
                            progress6.setTag(R.integer.topicName, topics.getTopicName());
                            txt6.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress6.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    // Percentage of attempted questions, truncated.
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress6, totalPercentage);
                            }
                            break;
                        // Bar 7: same steps as bar 1.
                        case 7:
                            progress7.setTag(R.integer.topicId, topics.getId() + "");
                            progress7.setTag(R.integer.topicName, topics.getTopicName());
                            txt7.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            // Bar shown only when its topic has questions.
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress7.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress7, totalPercentage);
                            }
                            break;
                        // Bar 8: same steps as bar 1.
                        case 8:
                            progress8.setTag(R.integer.topicId, topics.getId() + "");
                            progress8.setTag(R.integer.topicName, topics.getTopicName());
                            txt8.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress8.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    // Percentage of attempted questions, truncated.
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress8, totalPercentage);
                            }
                            break;
                        // Bar 9: same steps as bar 1.
                        case 9:
                            progress9.setTag(R.integer.topicId, topics.getId() + "");
                            progress9.setTag(R.integer.topicName, topics.getTopicName());
                            txt9.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            // Bar shown only when its topic has questions.
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress9.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress9, totalPercentage);
                            }
                            break;
                        // Bar 10: the last bar any container provides.
                        case 10:
                            progress10.setTag(R.integer.topicId, topics.getId() + "");
                            progress10.setTag(R.integer.topicName, topics.getTopicName());
                            txt10.setText(topics.getTopicName());

                            queList = handler.get_allQuestionInfo("question_table", "question_topic", String.valueOf(topics.getId()));

                            totalPercentage = 0;
                            for (int j = 0; j < queList.size(); j++) {
                                if (queList.get(j).getQuestion_Attemp_status().equals("1")) {
                                    totalPercentage = totalPercentage + 1;
                                }
                            }
                            if (queList.size() > 0) {
                                ((RelativeLayout) progress10.getParent()).setVisibility(View.VISIBLE);
                                try {
                                    // Percentage of attempted questions, truncated.
                                    totalPercentage = totalPercentage * 100 / queList.size();
                                    Log.e("TOTAL", topics.getTopicName() + " = " + totalPercentage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                setProgressAnimate(progress10, totalPercentage);
                            }
                            break;
                        // Positions beyond the tenth have no bar and are skipped.
                        default:
                            break;
                    }
                }
                try {
                    // Share of topics counted as finished, truncated; for example, 3 of 4 gives
                    // 75. With an empty list the division throws ArithmeticException, which the
                    // catch below handles, leaving the ring and its label unchanged.
                    int percentage = (WholeProgress * 100 / topicList.size());
                    Log.e("WHOLEPROGRESS", "= " + WholeProgress + " = " + percentage);
                    circularProgressBar.setProgress(percentage);
                    // 0 shows START, 100 shows SEND, and any value in between is shown as a number
                    // followed by %.
                    if (percentage == 0) {
                        totalPer.setText("START");
                    } else if (percentage == 100) {
                        totalPer.setText("SEND");
                        // Opaque ARGB colour applied to the ring only in the fully complete state.
                        circularProgressBar.setColor(0xFF089247);
                    } else {
                        totalPer.setText(percentage + "%");
                    }
                } catch (Exception e) {
                    // Covers the division and the ring and label calls, so a failure here does not
                    // reach the outer catch.
                    e.printStackTrace();
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves a bar to a new value through ObjectAnimator, which calls the bar's setProgress
     * repeatedly for the property named "progress".
     */
    private void setProgressAnimate(ProgressBar pb, int progressTo) {
        // The start value is the bar's current progress, so a refresh from 40 to 75 moves forward
        // and one from 75 to 40 moves back.
        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), progressTo);
        // Each bar takes 2000 ms at constant speed, whatever the distance.
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores empty strings under doctorId, doctorName and userSessionsId, so values saved
        // under those keys do not outlast this activity.
        CustomPreference.writeString(this, "doctorId", "");
        CustomPreference.writeString(this, "doctorName", "");
        CustomPreference.writeString(this, "userSessionsId", "");
    }
}
