/*
 * Feeds a list of Answer rows into an AdapterView: each row shows the option text passed through
 * CONS.fromHtml and is styled by the answer's status. The string "1" gives the ans_true background
 * with white text, and any other status gives ans_false with black text. The adapter keeps a
 * reference to the caller's list rather than a copy.
 */
package com.talratro.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talratro.R;
import com.talratro.constants.Answer;
import com.talratro.constants.CONS;
import com.talratro.constants.TypefaceTextView;

import java.util.ArrayList;

public class AnswerAdapter extends BaseAdapter {

    private Context mContext;


    private LayoutInflater inflater;
    private ArrayList<Answer> answerList;

    public AnswerAdapter(Context mContext, ArrayList<Answer> ansList) {

        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        answerList = ansList;
    }

    @Override
    public int getCount() {
        return answerList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are inflated only when no recycled view is passed in. Both status branches set the
        // background and the text colour, so a reused row never keeps the previous answer's
        // styling.
        if (view == null) {
            view = inflater.inflate(R.layout.answer_lay, viewGroup, false);
        }
        TypefaceTextView optionText = (TypefaceTextView) view.findViewById(R.id.answer_item);
        optionText.setText(CONS.fromHtml(answerList.get(i).getOptions()));
        Log.e("ANSWER", i + " POS " + answerList.get(i).getStatus());
        if (answerList.get(i).getStatus().equals("1")) {
            view.setBackgroundResource(R.drawable.ans_true);
            optionText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        } else {
            optionText.setTextColor(ContextCompat.getColor(mContext,R.color.colorBlack));
            view.setBackgroundResource(R.drawable.ans_false);
        }
        return view;
    }

}
