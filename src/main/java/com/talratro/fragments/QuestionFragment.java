/*
 * Shows one quiz question from the host QuestionActivity's shared questionList, chosen by the
 * "pos" argument, with each answer as a tappable row, and moves between questions by swapping in a
 * new instance at another position. Tapping a row makes it the single selected answer and writes
 * each answer's status to answer_table. Next and Submit both require a selected answer, then mark
 * the question attempted and save it to question_table. Submit also posts every question's chosen
 * option. On success it completes the topic, finds the next unfinished one in topic_table, reloads
 * the activity's questionList for it and restarts at position 0, or finishes the activity when
 * none is left.
 */
package com.talratro.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.activitys.QuestionActivity;
import com.talratro.adapters.AnswerAdapter;
import com.talratro.constants.Answer;
import com.talratro.constants.CONS;
import com.talratro.constants.CustomPreference;
import com.talratro.constants.PostAnswerApi;
import com.talratro.constants.Topics;
import com.talratro.constants.TypefaceTextView;
import com.talratro.getter_setter.DatabaseHandler;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFragment extends Fragment implements View.OnClickListener {
    /**
     * Index into the activity's questionList, read from the "pos" argument in onViewCreated; Next
     * opens a new fragment at this value plus one.
     */
    public int pos = 0;
    Button previous, next , submit;
    TypefaceTextView que;
    /**
     * Created in init and used only to read this topic's row; every write goes through the
     * activity's own handler instead.
     */
    public DatabaseHandler handler;
    /**
     * Holds one row view per answer; a row's child index, its view id and its answer-list index
     * are the same number, which onClick and ansFalse depend on.
     */
    LinearLayout answerLay;
    Topics topic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.question_lay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

        // topic is replaced here, after init() has created the handler; calling this before
        // init() would hit a null handler.
        topic = handler.get_TopicsInfo("topic_table", String.valueOf(((QuestionActivity) getActivity()).topicId));
        ((QuestionActivity) getActivity()).currentFragment = this;


        // Must be a valid index into questionList; callers pass 0 for a new topic, or pos + 1 from
        // Next.
        pos = getArguments().getInt("pos");
        AnswerAdapter answerAdapter = new AnswerAdapter(getActivity(),
                ((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList());


        // Starts from an empty container so each answer appears exactly once, even if the inflated
        // layout already held children.
        if (answerLay.getChildCount() > 0) {
            answerLay.removeAllViews();
        }


        // The same margin is applied to all four sides of each row below.
        int margin = (int) getActivity().getResources().getDimension(R.dimen._2sdp);

        // Each answer becomes its own view added directly to answerLay. Its id is set to its index
        // i, so the default branch of onClick can map a tap back to both the child view and the
        // answer.
        for (int i = 0; i < answerAdapter.getCount(); i++) {
            View listItem = answerAdapter.getView(i, null, answerLay);
            listItem.setId(i);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) listItem.getLayoutParams();
            param.setMargins(margin, margin, margin, margin);
            listItem.setLayoutParams(param);

            answerLay.addView(listItem, param);

            // Rows share this fragment as listener with the three buttons; onClick tells them
            // apart by view id.
            listItem.setOnClickListener(this);


        }


        // Counts questions in this topic whose attempt status is "1", which Next and Submit set.
        int attempted = 0;
        for (int i = 0; i < ((QuestionActivity) getActivity()).questionList.size(); i++) {
            if (((QuestionActivity) getActivity()).questionList.get(i).getQuestion_Attemp_status().equals("1")) {
                attempted = attempted + 1;
            }
        }

        // Integer percent, truncated: 3 of 8 attempted gives 300 / 8 = 37. An empty list would
        // divide by zero; the catch turns that into 0.
        int totalPer = 0;
        try {
            totalPer = attempted * 100 / ((QuestionActivity) getActivity()).questionList.size();
        } catch (Exception e) {
            e.printStackTrace();
            totalPer = 0;
        }

        ((QuestionActivity) getActivity()).progress.setProgress(totalPer);


        // The label is 1-based: pos 0 shows "Question 1: " followed by the question name passed
        // through CONS.fromHtml.
        que.setText("Question " + (pos + 1) + ": " + CONS.fromHtml(((QuestionActivity) getActivity()).questionList.get(pos).getQuestion_name()));


        // Four cases by position: first of several shows only Next; the only question (pos 0, size
        // 1) shows only Submit; last of several shows Previous and Submit; any middle one shows
        // Previous and Next. Next is therefore never visible on the last question, which keeps pos
        // + 1 in range.
        if (pos == 0 && pos!=((QuestionActivity) getActivity()).questionList.size()-1) {
            previous.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);

        } else if (pos == ((QuestionActivity) getActivity()).questionList.size()-1 && (pos == 0) ) {
            previous.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);

        }
        else if(pos == ((QuestionActivity) getActivity()).questionList.size()-1){
            previous.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }
        else {
            previous.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        }
        Log.d("<><>topic status", "" + topic.getTopicStatus());


        next.setOnClickListener(this);
        submit.setOnClickListener(this);
        previous.setOnClickListener(this);
    }

    /**
     * Binds the buttons, the question text and the answer container, and creates the handler that
     * onViewCreated uses right after; the topic set here is overwritten there.
     */
    void init(View view) {
        previous = (Button) view.findViewById(R.id.back);
        submit = (Button) view.findViewById(R.id.submit);
        next = (Button) view.findViewById(R.id.next);
        topic = new Topics();
        handler = new DatabaseHandler(getActivity());
        que = (TypefaceTextView) view.findViewById(R.id.question);
        answerLay = (LinearLayout) view.findViewById(R.id.answerLay);

    }

    /**
     * Dispatches on view id: the three button ids first, otherwise a tapped answer row, whose id
     * is its index.
     */
    @Override
    public void onClick(View v) {
        boolean answered = false;
        switch (v.getId()) {
            case R.id.back:
                // Back navigation is left entirely to the activity's own back handling.
                getActivity().onBackPressed();
                break;

            case R.id.submit:
                int i=0;
                // Submit needs at least one answer with status "1". The first such answer marks
                // the question answered and attempted and saves it before posting. With an empty
                // answer list, answered stays false and the toast shows.
                for (i = 0; i < ((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().size(); i++) {
                    if(((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().get(i).getStatus().equals("1")){
                        answered=true;
                        ((QuestionActivity) getActivity()).questionList.get(pos).setQuestion_status("1");
                        ((QuestionActivity) getActivity()).questionList.get(pos).setQuestion_Attemp_status("1");
                        ((QuestionActivity) getActivity()).handler.addQuestionItems(((QuestionActivity) getActivity()).questionList.get(pos), "question_table");
                        break;

                    }
                    else
                        answered=false;
                }

                // Posting happens only after the question was saved above; postAnswer reads every
                // status from the in-memory list, not from the database.
                if(answered){
                    postAnswer();
                }
                else {
                    Toast.makeText(getActivity(),"Select at least one answer.",Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.next:

                // Same check as Submit: the first answer with status "1" marks the question
                // answered and attempted and saves it, and the loop stops there.
                int a=0;

                while (a < ((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().size())
                {
                    if (((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().get(a)
                            .getStatus().equals("1"))
                    {
                        answered=true;
                        ((QuestionActivity) getActivity()).questionList.get(pos).setQuestion_status("1");
                        ((QuestionActivity) getActivity()).questionList.get(pos).setQuestion_Attemp_status("1");
                        ((QuestionActivity) getActivity()).handler.addQuestionItems(((QuestionActivity) getActivity()).questionList.get(pos), "question_table");
                        break;

                    }else
                        answered=false;
                    a++;
                }

                Log.e("ANSBOOL","" + answered);

                if(answered){

                    // Next opens a fresh fragment for pos + 1 instead of reusing this one. Its
                    // onViewCreated rebuilds the rows and recomputes progress, now counting this
                    // question as attempted.
                    QuestionFragment questionFragment = new QuestionFragment();
                    Bundle b = new Bundle();
                    b.putInt("pos", pos + 1);
                    questionFragment.setArguments(b);
                    ((QuestionActivity) getActivity()).switchFragments(questionFragment);

                }
                else {
                    Toast.makeText(getActivity(),"Select at least one answer.",Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                // The row id equals its index, so posit indexes both answerLay's children and the
                // answer list.
                int posit = v.getId();
                // ansFalse first resets every row to the unselected look and every answer to "0",
                // in memory and in answer_table, so only one answer ends up chosen.
                ansFalse();

                // The tapped row then gets the selected background and white text; its child 0 is
                // cast to a TypefaceTextView inside a RelativeLayout.
                answerLay.getChildAt(posit).setBackgroundResource(R.drawable.ans_true);
                ((TypefaceTextView) ((RelativeLayout) answerLay.getChildAt(posit)).getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                // ansFalse has just set this answer to "0", so the else branch runs: the answer
                // becomes "1" and is saved. Tapping the chosen row again keeps it chosen.
                if (((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList()
                        .get(posit).getStatus().equals("1")) {
                    ((QuestionActivity) getActivity()).questionList.get(pos)
                            .getAnswerList().get(posit)
                            .setStatus("0");
                    answerLay.getChildAt(posit).setBackgroundResource(R.drawable.ans_false);
                    ((QuestionActivity) getActivity()).handler.addAnswerItems(((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().get(posit),"answer_table");


                } else {
                    ((QuestionActivity) getActivity()).questionList.get(pos)
                            .getAnswerList().get(posit)
                            .setStatus("1");
                    ((QuestionActivity) getActivity()).handler.addAnswerItems(((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().get(posit),"answer_table");

                    answerLay.getChildAt(posit).setBackgroundResource(R.drawable.ans_true);
                }
                break;
        }
    }

    /**
     * Resets every answer of the current question: unselected background and black text on each
     * row, and status "0" saved to answer_table per answer. answerLay needs at least as many
     * children as the answer list has entries.
     */
    void ansFalse() {
        for (int i = 0; i < ((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().size(); i++) {
            answerLay.getChildAt(i).setBackgroundResource(R.drawable.ans_false);
            ((TypefaceTextView) ((RelativeLayout) answerLay.getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(),R.color.colorBlack));
            ((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList()
                    .get(i).setStatus("0");
            ((QuestionActivity) getActivity()).handler.addAnswerItems(((QuestionActivity) getActivity()).questionList.get(pos).getAnswerList().get(i),"answer_table");

        }
    }




    /**
     * Builds {"ame": {"user_sessions_id", "clinical_master_id", "Answer": [...]}} with one entry
     * per question in the current list, then sends it through PostAnswerApi, whose response
     * callback handles the change to the next topic.
     */
    void postAnswer() {
        try {
            JSONObject jpost = new JSONObject();

            JSONObject jsonObject = new JSONObject();
            // The session id comes from preferences key "userSessionsId", or an empty string if
            // none was saved.
            jsonObject.put("user_sessions_id", CustomPreference.readString(getActivity(), "userSessionsId", ""));
            jsonObject.put("clinical_master_id", ((QuestionActivity) getActivity()).clinicId);

            JSONArray ansarr = new JSONArray();
            for (int i = 0; i < ((QuestionActivity) getActivity()).questionList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("question_id", ((QuestionActivity) getActivity()).questionList.get(i).getQuestion_id());
                // Only the first answer with status "1" is sent, as "answer_1". A question with
                // nothing selected gets an entry holding just its question_id.
                for (int j = 0; j < ((QuestionActivity) getActivity()).questionList.get(i).getAnswerList().size(); j++) {
                    if (((QuestionActivity) getActivity()).questionList.get(i).getAnswerList().get(j).getStatus().equals("1")) {

                        obj.put("answer_1", ((QuestionActivity) getActivity()).questionList.get(i).getAnswerList().get(j).getOptions_id());

                        Log.e("OPTIONID", ((QuestionActivity) getActivity()).questionList.get(i).getAnswerList().get(j).getOptions_id());
                        break;
                    }
                }
                // put(i, obj) stores each entry at its question's index, so the array order
                // matches the list order.
                ansarr.put(i, obj);
            }
            jsonObject.put("Answer", ansarr);

            jpost.put("ame", jsonObject);

            Log.e("POSTANS", jpost.toString());


            // The instance is not kept or called again; results come back through the two
            // overridden callbacks.
            new PostAnswerApi(getActivity(), jpost) {
                @Override
                public void response(JSONObject response) {
                    super.response(response);
                    // The response can arrive after the fragment has left its activity. Every step
                    // below casts getActivity(), so the callback stops here in that case.
                    if (getActivity() == null) return;
                    Log.e("POASTRESPONASE",response.toString());
                    try {
                        JSONObject jobj = response.getJSONObject("ame");
                        String resCode = jobj.getString("res_code");
                        // Only res_code "1" changes anything; any other code leaves the state and
                        // the screen as they are.
                        if (resCode.equals("1")) {
                            String resMsg =  jobj.getString("res_msg");
                            Toast.makeText(getActivity(),resMsg,Toast.LENGTH_SHORT).show();


                            // Re-reads the current topic from topic_table by the activity's
                            // topicId, then marks it "1" and saves it together with the current
                            // question.
                            Topics topics = ((QuestionActivity) getActivity()).handler.get_TopicsInfo("topic_table", String.valueOf(((QuestionActivity) getActivity()).topicId));

                            topics.setTopicStatus("1");

                            ((QuestionActivity) getActivity()).questionList.get(pos).setQuestion_status("1");
                            ((QuestionActivity) getActivity()).handler.addQuestionItems(((QuestionActivity) getActivity()).questionList.get(pos),"question_table");

                            ((QuestionActivity) getActivity()).handler.addTopicItems(topics,"topic_table");

                            // Takes the index of the first topic, in the order get_allTopicsInfo
                            // returns them, whose status is not "1"; -1 means every topic has
                            // status "1".
                            ArrayList<Topics> topicsArrayList = ((QuestionActivity) getActivity()).handler.get_allTopicsInfo("topic_table");
                            int firstIncomplete = -1 ;
                            for(int i = 0; i < topicsArrayList.size(); i++){
                                if(!topicsArrayList.get(i).getTopicStatus().equals("1")){
                                    firstIncomplete = i ;
                                    break;
                                }
                            }

                            Log.d(">>>ID ","= "+((QuestionActivity) getActivity()).handler.get_TopicsIdInfo("topic_table",String.valueOf(topics.getId())));
                            // If no incomplete topic was found, nextTopic stays this new Topics,
                            // and the id checks below decide what happens next.
                            Topics nextTopic = new Topics();
                            if(firstIncomplete != -1){
                                nextTopic = topicsArrayList.get(firstIncomplete);
                            }

                            // A next topic with a non-zero id becomes current. Its index goes to
                            // the static topicpos, and its status is set to "1" and saved before
                            // any of its questions are answered, so later scans pass over it.
                            if(nextTopic.getId() != 0 ){
                                QuestionActivity.topicpos = firstIncomplete;
                                nextTopic.setTopicStatus("1");
                                ((QuestionActivity) getActivity()).handler.addTopicItems(nextTopic,"topic_table");
                            }else {
                                // Otherwise the last topic in topic_table is chosen, but only when
                                // its status equals "".
                                ArrayList<Topics> topicList = ((QuestionActivity) getActivity()).handler.get_allTopicsInfo("topic_table");
                                Topics tempTopic = topicList.get(topicList.size() - 1);
                                if (tempTopic.getTopicStatus().equals("")) {
                                    nextTopic = topicList.get(topicList.size() - 1);
                                }
                            }
                            Log.e("TopIC STATUS",topics.getTopicStatus()+" = "+nextTopic.getTopicStatus()+" = "+String.valueOf(topics.getId() + 1));
                            // Switches the activity to nextTopic: id, name, header text, progress
                            // background and drawable. It then reloads that topic's questions from
                            // question_table.
                            if (nextTopic.getId() != 0) {

                                ((QuestionActivity) getActivity()).topicId = nextTopic.getId();
                                ((QuestionActivity) getActivity()).topicName = nextTopic.getTopicName();

                                ((QuestionActivity) getActivity()).headerText.setText(nextTopic.getTopicName());
                                ((QuestionActivity) getActivity()).progress.setBackgroundResource(nextTopic.getTopicBg());
                                ((QuestionActivity) getActivity()).progress
                                        .setProgressDrawable(getResources().getDrawable(nextTopic.getTopicProgress()));
                                ((QuestionActivity) getActivity()).questionList = ((QuestionActivity) getActivity()).handler
                                        .get_allQuestionInfo("question_table", "question_topic", String.valueOf(nextTopic.getId()));
                                // Each question gets its answers from answer_table attached,
                                // because the next fragment reads them through getAnswerList().
                                for (int i = 0; i < ((QuestionActivity) getActivity()).questionList.size(); i++) {
                                    ((QuestionActivity) getActivity()).questionList.get(i)
                                            .setAnswerList(((QuestionActivity) getActivity()).handler
                                                    .get_allAnswerInfo("answer_table", "answer_question_id", ((QuestionActivity) getActivity()).questionList.get(i).getQuestion_id()));

                                }

                                // Restarts at question 0 of the new topic. A topic with no
                                // questions ends the activity, as does having no next topic.
                                if (((QuestionActivity) getActivity()).questionList.size() > 0) {
                                    QuestionFragment questionFragment = new QuestionFragment();
                                    Bundle b = new Bundle();
                                    b.putInt("pos", 0);
                                    questionFragment.setArguments(b);
                                    ((QuestionActivity) getActivity()).switchFragments(questionFragment);

                                } else {
                                    getActivity().finish();
                                }
                            }else {
                                getActivity().finish();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Errors are only passed to the base class; the fragment shows nothing of its own.
                @Override
                public void error(VolleyError response) {
                    super.error(response);
                }
            };


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
