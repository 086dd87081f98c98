/*
 * Carries one region record: its name, two code strings, a geometry string and an int id. Values
 * come from the setters or from the four-argument constructor, which does not set id.
 */
package com.mitavan.smartagentpassivesdk.models;

public class Regione {
    private String reg_name;
    private String reg_istat_code;
    private String reg_istat_code_num;
    private String geometry;
    /**
     * Defaults to 0 and stays 0 unless setId is called.
     */
    private int id;

    public Regione() {
    }

    public String getGeometry() {
        return geometry;
    }

    public int getId() {
        return id;
    }

    public String getRegIstatCode() {
        return reg_istat_code;
    }

    public String getRegIstatCodeNum() {
        return reg_istat_code_num;
    }

    /**
     * Unlike the other accessors, this pair keeps the underscore from the field name (getReg_name
     * and setReg_name).
     */
    public String getReg_name() {
        return reg_name;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegIstatCode(String reg_istat_code) {
        this.reg_istat_code = reg_istat_code;
    }

    public void setRegIstatCodeNum(String reg_istat_code_num) {
        this.reg_istat_code_num = reg_istat_code_num;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    /**
     * Sets the four String fields in parameter order; id remains 0.
     */
    public Regione(String reg_name, String reg_istat_code, String reg_istat_code_num, String geometry) {
        this.reg_name = reg_name;
        this.reg_istat_code = reg_istat_code;
        this.reg_istat_code_num = reg_istat_code_num;
        this.geometry = geometry;
    }
}
