/*
 * Plain holder for one clinic entry: id, name, address and phone number as strings, plus an
 * isClick selection flag. The constructor starts every string as empty and the flag as false, so
 * getters return null only if a setter was handed null.
 */
package com.talratro.getter_setter;

public class ClinicalList {

    private String id;

    private String clinical_name;

    private String clinical_address;

    private String clinical_phone_number;
    /**
     * Selection flag, false until setClick is called; this class only stores it and never reads it
     * itself.
     */
    private boolean isClick;

    public ClinicalList() {
        id = "";
        clinical_name = "";
        clinical_address = "";
        clinical_phone_number = "";
        isClick = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClinical_name() {
        return clinical_name;
    }

    public void setClinical_name(String clinical_name) {
        this.clinical_name = clinical_name;
    }

    public String getClinical_address() {
        return clinical_address;
    }

    public void setClinical_address(String clinical_address) {
        this.clinical_address = clinical_address;
    }

    public String getClinical_phone_number() {
        return clinical_phone_number;
    }

    public void setClinical_phone_number(String clinical_phone_number) {
        this.clinical_phone_number = clinical_phone_number;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
