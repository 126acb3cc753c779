package com.talratro.constants;

import java.util.ArrayList;

/**
 * Plain holder for one topic and its questions. Fields start at "", 0 or an empty list, so nothing
 * is null until a setter stores null.
 */
public class Topics {
    private int id = 0;
    private String topicName = "";
    private String status = "";
    private String lastModify = "";
    private String topicStatus = "";
    /**
     * Boxed Integer, so setTopicBg(null) is accepted and later unboxing to int would throw
     * NullPointerException.
     */
    private Integer topicBg = 0;
    /**
     * Also boxed; the same null rule as topicBg applies.
     */
    private Integer topicProgress = 0;
    private ArrayList<Questions> questionList = new ArrayList<>();

    public Topics() {
        questionList = new ArrayList<>();
    }

    /**
     * @return The topicName
     */
    public String getTopicName() {
        return topicName;
    }

    /**
     * @param topicName The topicName
     */
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The questionList
     */
    public ArrayList<Questions> getQuestionList() {
        // Returns the live list, so changes made through it show up in this topic.
        return questionList;
    }

    /**
     * @param questionList The questionList
     */
    public void setQuestionList(ArrayList<Questions> questionList) {
        // Stores the caller's list by reference.
        this.questionList = questionList;
    }

    /**
     * @return The lastModify
     */
    public String getLastModify() {
        return lastModify;
    }

    /**
     * @param lastModify The lastModify
     */
    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    /**
     * @return The topicStatus
     */
    public String getTopicStatus() {
        return topicStatus;
    }

    /**
     * @param topicStatus The topicStatus
     */
    public void setTopicStatus(String topicStatus) {
        this.topicStatus = topicStatus;
    }

    /**
     * @return The topicBg
     */
    public Integer getTopicBg() {
        return topicBg;
    }

    /**
     * @param topicBg The topicBg
     */
    public void setTopicBg(Integer topicBg) {
        this.topicBg = topicBg;
    }

    /**
     * @return The topicProgress
     */
    public Integer getTopicProgress() {
        return topicProgress;
    }

    /**
     * @param topicProgress The topicProgress
     */
    public void setTopicProgress(Integer topicProgress) {
        this.topicProgress = topicProgress;
    }

    /**
     * @return The id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(int id) {
        this.id = id;
    }
}
