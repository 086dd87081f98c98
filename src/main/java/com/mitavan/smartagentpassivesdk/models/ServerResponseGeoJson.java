/*
 * Wraps a server reply as three status Strings plus separate lists of Comune, Provincia and
 * Regione entries. Each list is filled on its own through its setter, so any of them may be null
 * while the others hold data.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.ArrayList;

public class ServerResponseGeoJson {
    private String response;
    private String code;
    private String cause;
    /**
     * The three lists are independent; no count or link between them is checked, so one list can
     * be empty or null while another is filled.
     */
    private ArrayList<Comune> comuni;
    private ArrayList<Provincia> province;
    private ArrayList<Regione> region;

    public String getCause() {
        return cause;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Comune> getComuni() {
        return comuni;
    }

    public ArrayList<Provincia> getProvince() {
        return province;
    }

    /**
     * The Regione list is kept in the field named region, in the singular, unlike comuni and
     * province.
     */
    public ArrayList<Regione> getRegion() {
        return region;
    }

    public String getResponse() {
        return response;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComuni(ArrayList<Comune> comuni) {
        this.comuni = comuni;
    }

    public void setProvince(ArrayList<Provincia> province) {
        this.province = province;
    }

    public void setRegion(ArrayList<Regione> region) {
        this.region = region;
    }

    /**
     * Stores the text as given; this class does not interpret response, code or cause.
     */
    public void setResponse(String response) {
        this.response = response;
    }
}
