/*
 * Carries one province record: its name, acronym, codes, the name and codes of its region, a
 * geometry string and an int id. The fields are filled either through the setters or through the
 * eight-argument constructor, which sets everything except id.
 */
package com.mitavan.smartagentpassivesdk.models;

public class Provincia {
    private String prov_name;
    /**
     * The code and the _num variant are separate Strings; nothing checks that they match or that
     * the _num one holds digits.
     */
    private String prov_istat_code;
    private String prov_istat_code_num;
    private String prov_acr;
    private String reg_name;
    private String reg_istat_code;
    private String reg_istat_code_num;
    private String geometry;
    /**
     * As a primitive int it defaults to 0; neither constructor sets it, so it stays 0 until setId
     * is called.
     */
    private int id;

    public Provincia() {
    }

    /**
     * Returns the geometry text exactly as stored; this class does not parse or validate it.
     */
    public String getGeometry() {
        return geometry;
    }

    public int getId() {
        return id;
    }

    /**
     * Accessor names are in camelCase while the fields use underscores: getProvAcr reads prov_acr,
     * setRegIstatCodeNum writes reg_istat_code_num.
     */
    public String getProvAcr() {
        return prov_acr;
    }

    public String getProvIstatCode() {
        return prov_istat_code;
    }

    public String getProvIstatCodeNum() {
        return prov_istat_code_num;
    }

    public String getProvName() {
        return prov_name;
    }

    public String getRegIstatCode() {
        return reg_istat_code;
    }

    public String getRegIstatCodeNum() {
        return reg_istat_code_num;
    }

    public String getRegName() {
        return reg_name;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvAcr(String prov_acr) {
        this.prov_acr = prov_acr;
    }

    public void setProvIstatCode(String prov_istat_code) {
        this.prov_istat_code = prov_istat_code;
    }

    public void setProvIstatCodeNum(String prov_istat_code_num) {
        this.prov_istat_code_num = prov_istat_code_num;
    }

    public void setProvName(String prov_name) {
        this.prov_name = prov_name;
    }

    public void setRegIstatCode(String reg_istat_code) {
        this.reg_istat_code = reg_istat_code;
    }

    public void setRegIstatCodeNum(String reg_istat_code_num) {
        this.reg_istat_code_num = reg_istat_code_num;
    }

    public void setRegName(String reg_name) {
        this.reg_name = reg_name;
    }

    /**
     * Sets the eight String fields in the order of the parameters; id is left at 0.
     */
    public Provincia(String prov_name, String prov_istat_code, String prov_istat_code_num, String prov_acr, String reg_name, String reg_istat_code, String reg_istat_code_num, String geometry) {
        this.prov_name = prov_name;
        this.prov_istat_code = prov_istat_code;
        this.prov_istat_code_num = prov_istat_code_num;
        this.prov_acr = prov_acr;
        this.reg_name = reg_name;
        this.reg_istat_code = reg_istat_code;
        this.reg_istat_code_num = reg_istat_code_num;
        this.geometry = geometry;
    }
}
