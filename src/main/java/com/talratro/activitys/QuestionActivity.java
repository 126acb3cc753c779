/*
 * Shows the questions of one topic at a time from the local database and lets the user step
 * between topics. onCreate first fills arr_topicid with every stored topic id through
 * getTopicsInfo, then get_Intent picks the starting topic and sets the static topicpos; this order
 * is needed because get_Intent reads arr_topicid. The header, progress bar drawables and
 * questionList are then filled for that topic, and a QuestionFragment at position 0 is placed in
 * framelay. The back and forward arrows move topicpos and call pre_next to reload all of this for
 * the new topic, while getQuestionAPi and parseQuestion fill questionList from a JSON reply
 * instead.
 */
package com.talratro.activitys;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talratro.R;
import com.talratro.constants.Answer;
import com.talratro.constants.GetQuestionListApi;
import com.talratro.constants.MagicTextView;
import com.talratro.constants.Questions;
import com.talratro.constants.Topics;
import com.talratro.fragments.QuestionFragment;
import com.talratro.getter_setter.DatabaseHandler;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionActivity extends AppCompatActivity {
    /**
     * Questions of the current topic, each with its answer list attached; onCreate, pre_next and
     * parseQuestion each replace the whole list.
     */
    public ArrayList<Questions> questionList = new ArrayList<>();
    public Fragment currentFragment;
    /**
     * get_Intent overwrites these defaults with intent extras, and getStringExtra gives null for
     * any extra that is absent.
     */
    public String clinicId = "",topicName = "",clinicName = "",doctorName = "",doctorId = "";
    public boolean start = false;
    public MagicTextView headerText;
    Typeface typeface;
    ImageView _iv_back_module,_iv_forward_module;
    /**
     * Static; get_Intent sets it to the opened topic's index, QuestionFragment to the topic it
     * moves on to, and the home button resets it to 0 before finishing.
     */
    public static int topicpos;
    Topics topic;
    /**
     * Ids of the rows of topic_table, in the order get_allTopicsInfo returns them; topicpos is an
     * index into this array.
     */
    int arr_topicid[];
    public ProgressBar progress;
    ArrayList<Topics> arrayListTopics;
    public DatabaseHandler handler;
    /**
     * Id of the topic now shown. pre_next sets it to arr_topicid[topicpos] whenever it loads a
     * topic.
     */
    public int topicId=0;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionactivity);
        _iv_back_module=(ImageView)findViewById(R.id._iv_back_module);
        _iv_forward_module=(ImageView)findViewById(R.id._iv_forward_module);
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(QuestionActivity.this);

        topic=new Topics();
        //get data from topic table by handler object
        handler = new DatabaseHandler(QuestionActivity.this);

        getTopicsInfo();
        get_Intent();

        _iv_back_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example from index 0: the decrement gives -1, pre_next loads nothing because the
                // index is out of range, and the check below resets it to 0, so the first topic
                // stays on screen. From index 2 the same tap loads index 1 and shows the forward
                // arrow again.
                if (topicpos>= 0) {
                    _iv_forward_module.setVisibility(View.VISIBLE);topicpos--;
                    pre_next("back");
                }
                if(topicpos==-1){
                    topicpos=0;
                }
                Log.d(">>>>topicpos1",""+topicpos);
            }
        });
        // Example with three topics: a tap at index 1 loads index 2, and another tap at index 2
        // only hides the arrow until the back arrow shows it again.
        _iv_forward_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the last index (length-1) the arrow hides instead of moving past the end.
                if (topicpos< arr_topicid.length - 1) {
                    topicpos++;
                    pre_next("next");
                }
                else {
                    _iv_forward_module.setVisibility(View.INVISIBLE);
                }
                if(topicpos>arr_topicid.length) {
                    topicpos = arr_topicid.length;
                }
                Log.d(">>>>topicpos2",""+topicpos);
            }
        });
        //creating typeface object
        typeface = Typeface.createFromAsset(getAssets(), "font/myriadpro_regular.otf");
        // creating view object as header
        headerText = (MagicTextView) this.findViewById(R.id.headerText);
        //setting questions header
        headerText.setText(topicName);
        // creating object of progressbar
        progress = (ProgressBar) findViewById(R.id.question_progress);
        // topicId was already set by get_Intent, so the header colours, question list and first
        // fragment below all follow the chosen topic.
        Log.d(">>>>?check",""+topicId);

            // The header colours come from the topic get_Intent chose, not from the static
            // topicpos.
            topic = handler.get_TopicsInfo("topic_table", topicId + "");
            progress.setBackgroundResource(topic.getTopicBg());
            progress.setProgressDrawable(getResources().getDrawable(topic.getTopicProgress()));



        //get questions data
        questionList = handler.get_allQuestionInfo("question_table", "question_topic", topicId + "");

        //get answers list for each question item
        for (int i = 0; i < questionList.size(); i++) {
            // Answers are fetched per question by its question_id, one query for each question.
            questionList.get(i).setAnswerList(handler.get_allAnswerInfo("answer_table", "answer_question_id", questionList.get(i).getQuestion_id()));
        }

        // With no questions no fragment is shown and currentFragment stays null, so onBackPressed
        // then finishes the activity through its else branch.
        if (questionList.size() > 0) {
            QuestionFragment fragment = new QuestionFragment();
            Bundle b = new Bundle();
            b.putInt("pos", 0);
            fragment.setArguments(b);
            switchFragments(fragment);
        } else {
            Toast.makeText(QuestionActivity.this, "No Question Found", Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // topicpos is static and outlives this activity. Zeroing it here means the next
                // visit starts from index 0 whenever its topicId matches no stored topic.
                topicpos=0;
                finish();
            }
        });
        Log.d(">>>>topicposstatic",""+topicpos);
    }

    /*Get data from intent,clinical id,therapist,topics id*/
    void get_Intent() {
        // getStringExtra returns null for an absent extra, so clinicId and the other strings below
        // can be null.
        clinicId = getIntent().getStringExtra("ClinicId");
        // The starting topic is the one the "topicId" extra names, else the first stored topic.
        topicId=getIntent().getIntExtra("topicId", arr_topicid[0]);
        // If the id matches no stored topic, topicpos keeps whatever value the static held before,
        // such as the index left by an earlier visit.
        for (int i = 0; i < arr_topicid.length; i++) {
            if (arr_topicid[i] == topicId) topicpos = i;
        }
        Log.d(">>>>topicId",""+topicId);
        // This intent value is the first header text; pre_next later replaces it with the topic
        // name from the database.
        topicName = getIntent().getStringExtra("topicName");
        clinicName = getIntent().getStringExtra("ClinicName");
        doctorName = getIntent().getStringExtra("doctorName");
        doctorId = getIntent().getStringExtra("doctorId");
        Log.e("DoctorId=topicid", doctorId+" "+ topicId);
        start = getIntent().getBooleanExtra("start", false);
    }

    /**
     * Any exception is swallowed. If one happens before the array is created, arr_topicid stays
     * null, and get_Intent reads it next.
     */
    void getTopicsInfo(){
        try {
            arrayListTopics = handler.get_allTopicsInfo("topic_table");
            arr_topicid = new int[arrayListTopics.size()];
            Log.d(">>>>?topicsize", "" + arrayListTopics.size());
            for (int i = 0; i < arrayListTopics.size(); i++) {
                arr_topicid[i] = arrayListTopics.get(i).getId();
                Log.d(">>>loopid", "" + arr_topicid[i]);
            }
        }catch (Exception e){}
    }

    /**
     * The direction is already in topicpos, which the arrow listeners move before calling. An
     * index outside 0 to length-1 loads nothing. Any exception is swallowed, so the previous
     * header and fragment stay on screen.
     */
    void pre_next(String token_value){
        try{
            if(topicpos >=0 && topicpos<arr_topicid.length){
                topicId=arr_topicid[topicpos];
                //reset topic name
                topic = handler.get_TopicsInfo("topic_table", arr_topicid[topicpos] + "");
                headerText.setText(topic.getTopicName());
                Log.d(">>>>topic status",topic.getTopicStatus());
                Log.d(">>>>topic name",topic.getTopicName());
                progress.setBackgroundResource(topic.getTopicBg());
                progress.setProgressDrawable(getResources().getDrawable(topic.getTopicProgress()));
                questionList = handler.get_allQuestionInfo("question_table", "question_topic", arr_topicid[topicpos] + "");
                //get answers list for each question item
                for (int i = 0; i < questionList.size(); i++) {
                    questionList.get(i)
                            .setAnswerList(handler.get_allAnswerInfo("answer_table", "answer_question_id", questionList.get(i)
                                    .getQuestion_id()));
                }
                if (questionList.size()>0){
                    QuestionFragment fragment = new QuestionFragment();
                    Bundle b = new Bundle();
                    b.putInt("pos", 0);
                    fragment.setArguments(b);
                    switchFragments(fragment);
                }else {
                    Toast.makeText(QuestionActivity.this, "No Question Found", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){}
    }

    // switch fragments using below code
    public void switchFragments(Fragment fragment) {
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, for example when a network reply arrives late. The change is then lost if that
        // state is restored.
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.framelay, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Builds {"ame":{"clinical_master_id":clinicId,"topics_id":topicId}} for GetQuestionListApi.
     * The anonymous subclass passes a response to parseQuestion and leaves errors to the
     * superclass.
     */
    void getQuestionAPi(String topicId, String clinicId){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("clinical_master_id", clinicId);
            object.put("topics_id", topicId);
            jsonObject.put("ame", object);
            new GetQuestionListApi(QuestionActivity.this, jsonObject) {
                @Override
                public void response(JSONObject response) {
                    super.response(response);
                    Log.e("QUELIST", response.toString());
                    parseQuestion(response);
                }

                @Override
                public void error(VolleyError error) {
                    super.error(error);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // On a QuestionFragment, back at question position 0 leaves the activity and at a later
        // position pops the back stack. Any other fragment, or none, finishes the activity.
        if(currentFragment instanceof QuestionFragment){
            QuestionFragment fragment=((QuestionFragment)currentFragment);
            if (fragment.pos == 0){
                finish();
            }else {
                super.onBackPressed();
            }
        }
        else {
            finish();
        }
}

    void parseQuestion(JSONObject response) {
        try {
            JSONObject amePart = response.getJSONObject("ame");
            // Only a res_code of "1" replaces questionList; any other code leaves the current list
            // and fragment as they were.
            if (amePart.getString("res_code").equals("1")) {
                JSONArray ques = amePart.getJSONArray("questions");
                // The list is replaced before parsing, so a missing key partway through throws
                // into the catch below and leaves a partly filled list with no new fragment.
                questionList=new ArrayList<>();
                for (int i = 0; i < ques.length(); i++) {
                    JSONObject quObj = ques.getJSONObject(i);
                    Questions que = new Questions();
                    que.setQuestion_id(quObj.getString("question_id"));
                    // Names get a 1-based prefix; for example, the third entry becomes "Question
                    // 3: " followed by its question_name.
                    que.setQuestion_name("Question "+(i+1)+": "+quObj.getString("question_name"));
                    JSONArray ansArr = quObj.getJSONArray("answers");
                    ArrayList<Answer> ansList = new ArrayList<>();
                    for (int j = 0; j < ansArr.length(); j++) {
                        JSONObject ansObj = ansArr.getJSONObject(j);
                        Answer ans = new Answer();
                        ans.setOptions_id(ansObj.getString("options_id"));
                        ans.setOptions(ansObj.getString("options"));
                        ans.setRatings(ansObj.getString("ratings"));
                        ansList.add(ans);
                    }
                    que.setAnswerList(ansList);
                    questionList.add(que);
                }
                if (questionList.size()>0){
                QuestionFragment fragment = new QuestionFragment();
                Bundle b=new Bundle();
                b.putInt("pos",0);
                fragment.setArguments(b);
                switchFragments(fragment);
                }else {
                    Toast.makeText(QuestionActivity.this, "No Question Found", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
