/*
 * Holds one Comune record as plain mutable state: a name, several code strings for the place, its
 * province and its region, some identifiers, and a geometry string. There is no logic. An instance
 * is either built empty and filled through setters, or filled at once by the sixteen-argument
 * constructor. Each getter returns the stored value unchanged, and nothing is validated or
 * derived.
 */
package com.mitavan.smartagentpassivesdk.models;

public class Comune {
    /**
     * This is not a constructor parameter, so it stays 0 unless setId is called. A record built
     * with the full constructor and never passed to setId reports id 0.
     */
    private int id;
    private String name;
    private String minint_elettorale;
    private String minint_finloc;
    private String op_id;
    private String prov_name;
    private String prov_istat_code;
    /**
     * The _num code fields are Strings like their plain counterparts. No numeric conversion
     * happens here, so any leading zeros in the supplied text are kept.
     */
    private String prov_istat_code_num;
    private String prov_acr;
    private String reg_name;
    private String reg_istat_code;
    private String reg_istat_code_num;
    private String opdm_id;
    private String com_catasto_code;
    private String com_istat_code;
    private String com_istat_code_num;
    /**
     * Stored as an opaque String. Nothing in this class parses or checks it, so an empty or
     * malformed value is kept as given.
     */
    private String geometry;

    /**
     * Leaves every String field null and id 0. Each getter returns those defaults until the
     * matching setter runs.
     */
    public Comune() {
    }

    /**
     * Accessor names are camelCase while the fields are snake_case, so anything that maps by field
     * name sees names such as com_catasto_code rather than comCatastoCode.
     */
    public String getComCatastoCode() {
        return com_catasto_code;
    }

    public String getComIstatCode() {
        return com_istat_code;
    }

    public String getComIstatCodeNum() {
        return com_istat_code_num;
    }

    public String getGeometry() {
        return geometry;
    }

    public int getId() {
        return id;
    }

    public String getMinintElettorale() {
        return minint_elettorale;
    }

    public String getMinintFinloc() {
        return minint_finloc;
    }

    public String getName() {
        return name;
    }

    public String getOpId() {
        return op_id;
    }

    public String getOpdmId() {
        return opdm_id;
    }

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

    /**
     * Each setter stores its argument as is, including null, with no trimming or validation.
     */
    public void setComCatastoCode(String com_catasto_code) {
        this.com_catasto_code = com_catasto_code;
    }

    public void setComIstatCode(String com_istat_code) {
        this.com_istat_code = com_istat_code;
    }

    public void setComIstatCodeNum(String com_istat_code_num) {
        this.com_istat_code_num = com_istat_code_num;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinintElettorale(String minint_elettorale) {
        this.minint_elettorale = minint_elettorale;
    }

    public void setMinintFinloc(String minint_finloc) {
        this.minint_finloc = minint_finloc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpId(String op_id) {
        this.op_id = op_id;
    }

    public void setOpdmId(String opdm_id) {
        this.opdm_id = opdm_id;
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
     * Assigns every field except id from the parameter of the same name. Because all sixteen
     * parameters are Strings, swapping two arguments still compiles and silently stores values
     * under the wrong fields.
     */
    public Comune(String name, String minint_elettorale, String minint_finloc, String op_id, String prov_name, String prov_istat_code, String prov_istat_code_num, String prov_acr, String reg_name, String reg_istat_code, String reg_istat_code_num, String opdm_id, String com_catasto_code, String com_istat_code, String com_istat_code_num, String geometry) {
        this.name = name;
        this.minint_elettorale = minint_elettorale;
        this.minint_finloc = minint_finloc;
        this.op_id = op_id;
        this.prov_name = prov_name;
        this.prov_istat_code = prov_istat_code;
        this.prov_istat_code_num = prov_istat_code_num;
        this.prov_acr = prov_acr;
        this.reg_name = reg_name;
        this.reg_istat_code = reg_istat_code;
        this.reg_istat_code_num = reg_istat_code_num;
        this.opdm_id = opdm_id;
        this.com_catasto_code = com_catasto_code;
        this.com_istat_code = com_istat_code;
        this.com_istat_code_num = com_istat_code_num;
        this.geometry = geometry;
    }
}
