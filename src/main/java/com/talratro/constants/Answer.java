/*
 * Mutable value object for one answer option and the topic and question it belongs to; every
 * value, ratings included, is held as text rather than as a number.
 */
package com.talratro.constants;

public class Answer {
    /**
     * Each field starts as the empty string, so a getter returns "" rather than null until its
     * setter runs; the setters store whatever they are given, null included.
     */
    private String options_id = "";
    private String options = "";
    private String ratings = "";
    private String topicId = "";
    private String questionId = "";
    private String status = "";

    public String getOptions_id() {
        return options_id;
    }

    public void setOptions_id(String options_id) {
        this.options_id = options_id;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
