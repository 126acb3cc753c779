/*
 * Plain data holder for one question: identifiers, text, status strings, its topic and its list of
 * Answer objects. These are read and written through getters and setters with no checks.
 */
package com.talratro.constants;

import java.util.ArrayList;

public class Questions {
    /**
     * String fields start as empty strings, so getters return "" rather than null until a setter
     * stores null.
     */
    private String question_id = "";
    private String question_name = "";
    private String question_status = "";
    private String question_Attemp_status = "";
    private String topicId = "";
    private String status = "";
    /**
     * Also assigned in the constructor; either way a new Questions starts with its own empty list.
     */
    private ArrayList<Answer> answerList = new ArrayList<>();

    public Questions() {
        answerList = new ArrayList<>();
    }


    /**
     * @return The question_id
     */
    public String getQuestion_id() {
        return question_id;
    }

    /**
     * @param question_id The question_id
     */
    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    /**
     * @return The question_name
     */
    public String getQuestion_name() {
        return question_name;
    }

    /**
     * @param question_name The question_name
     */
    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    /**
     * @return The answerList
     */
    public ArrayList<Answer> getAnswerList() {
        // Returns the stored list itself, so adding or removing answers through it changes this
        // question.
        return answerList;
    }

    /**
     * @param answerList The answerList
     */
    public void setAnswerList(ArrayList<Answer> answerList) {
        // Keeps the caller's list reference rather than copying it, and accepts null, after which
        // getAnswerList returns null.
        this.answerList = answerList;
    }

    /**
     * @return The questionStatus
     */
    public String getQuestion_status() {
        return question_status;
    }

    /**
     * @param question_status The questionStatus
     */
    public void setQuestion_status(String question_status) {
        this.question_status = question_status;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getQuestion_Attemp_status() {
        return question_Attemp_status;
    }

    public void setQuestion_Attemp_status(String question_Attemp_status) {
        this.question_Attemp_status = question_Attemp_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
