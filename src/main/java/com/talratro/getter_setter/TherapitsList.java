/*
 * Plain holder for one therapist entry: id, name, type and company as strings, plus an isClick
 * selection flag. The constructor starts every string as empty and the flag as false, so getters
 * return null only if a setter was handed null.
 */
package com.talratro.getter_setter;

public class TherapitsList {

    private String id;

    private String therapist_name;

    private String therapist_type;

    private String therapist_complany;
    /**
     * Selection flag, false until setClick is called; this class only stores it and never reads it
     * itself.
     */
    private boolean isClick;

    public TherapitsList() {
        id = "";
        therapist_name = "";
        therapist_type = "";
        therapist_complany = "";
        isClick = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTherapist_name() {
        return therapist_name;
    }

    public void setTherapist_name(String therapist_name) {
        this.therapist_name = therapist_name;
    }

    public String getTherapist_type() {
        return therapist_type;
    }

    public void setTherapist_type(String therapist_type) {
        this.therapist_type = therapist_type;
    }

    public String getTherapist_complany() {
        return therapist_complany;
    }

    public void setTherapist_complany(String therapist_complany) {
        this.therapist_complany = therapist_complany;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
