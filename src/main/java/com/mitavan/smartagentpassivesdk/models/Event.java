/*
 * Holds the settings of one event as plain mutable state: identity and name, a priority, rates and
 * an accuracy threshold kept as text, validity and time-slot bounds, a Wi-Fi flag, nested lists of
 * LatLon points, and nine lists of strings. Nothing here parses a value or compares one field with
 * another; each setter stores what it is given and each getter returns it as stored. Unset fields
 * are null, except wifiConnected, which defaults to false.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.ArrayList;

public class Event {
    /**
     * Boxed Integer, so an unset priority is null, not 0; unboxing getPriority() into an int
     * without a null check throws NullPointerException.
     */
    private Integer priority;
    private String id;
    private String name;
    private String exportRate;
    /**
     * Each inner ArrayList<LatLon> is its own sequence of points, so one event may carry several;
     * an empty outer list, a null one and an empty inner list are all possible.
     */
    private ArrayList<ArrayList<LatLon>> points;
    /**
     * Like every list field here, this starts null rather than empty, so callers must check for
     * null before iterating.
     */
    private ArrayList<String> province;
    private ArrayList<String> comuni;
    private ArrayList<String> manufacturer;
    private ArrayList<String> deviceGroup;
    private ArrayList<String> deviceName;
    private ArrayList<String> networkMccMnc;
    private ArrayList<String> technology;
    private ArrayList<String> band;
    /**
     * Validity and time-slot bounds are plain strings; nothing checks their format or that a start
     * comes before its end.
     */
    private String startValidity;
    private String endValidity;
    /**
     * The threshold and these rates are text, so a caller needing numbers must parse them and
     * handle null or bad input.
     */
    private String accuracyTh;
    private String coverageRate;
    private String connectivityRate;
    private String ecqRate;
    private String idEcqServer;
    /**
     * A primitive boolean, so it reads false until set and isWifiConnected() cannot tell unset
     * from false.
     */
    private boolean wifiConnected;
    private ArrayList<String> regioni;
    private String startTimeSlot;
    private String endTimeSlot;
    private String lastUpdate;

    public String getAccuracyTh() {
        return accuracyTh;
    }

    public ArrayList<String> getBand() {
        return band;
    }

    public ArrayList<String> getComuni() {
        return comuni;
    }

    public String getConnectivityRate() {
        return connectivityRate;
    }

    public String getCoverageRate() {
        return coverageRate;
    }

    public ArrayList<String> getDeviceGroup() {
        return deviceGroup;
    }

    public ArrayList<String> getDeviceName() {
        return deviceName;
    }

    public String getEcqRate() {
        return ecqRate;
    }

    public String getEndTimeSlot() {
        return endTimeSlot;
    }

    public String getEndValidity() {
        return endValidity;
    }

    public String getExportRate() {
        return exportRate;
    }

    public String getId() {
        return id;
    }

    public String getIdEcqServer() {
        return idEcqServer;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public ArrayList<String> getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getNetworkMccMnc() {
        return networkMccMnc;
    }

    public ArrayList<ArrayList<LatLon>> getPoints() {
        return points;
    }

    public Integer getPriority() {
        return priority;
    }

    public ArrayList<String> getProvince() {
        return province;
    }

    public ArrayList<String> getRegioni() {
        return regioni;
    }

    public String getStartTimeSlot() {
        return startTimeSlot;
    }

    public String getStartValidity() {
        return startValidity;
    }

    public ArrayList<String> getTechnology() {
        return technology;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public void setAccuracyTh(String accuracyTh) {
        this.accuracyTh = accuracyTh;
    }

    /**
     * List setters take ArrayList, not List, and keep the caller's object, so later edits by the
     * caller show up here.
     */
    public void setBand(ArrayList<String> band) {
        this.band = band;
    }

    public void setComuni(ArrayList<String> comuni) {
        this.comuni = comuni;
    }

    public void setConnectivityRate(String connectivityRate) {
        this.connectivityRate = connectivityRate;
    }

    public void setCoverageRate(String coverageRate) {
        this.coverageRate = coverageRate;
    }

    public void setDeviceGroup(ArrayList<String> deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public void setDeviceName(ArrayList<String> deviceName) {
        this.deviceName = deviceName;
    }

    public void setEcqRate(String ecqRate) {
        this.ecqRate = ecqRate;
    }

    public void setEndTimeSlot(String endTimeSlot) {
        this.endTimeSlot = endTimeSlot;
    }

    public void setEndValidity(String endValidity) {
        this.endValidity = endValidity;
    }

    public void setExportRate(String exportRate) {
        this.exportRate = exportRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdEcqServer(String idEcqServer) {
        this.idEcqServer = idEcqServer;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setManufacturer(ArrayList<String> manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkMccMnc(ArrayList<String> networkMccMnc) {
        this.networkMccMnc = networkMccMnc;
    }

    /**
     * Stores the outer list by reference; the inner lists are shared the same way.
     */
    public void setPoints(ArrayList<ArrayList<LatLon>> points) {
        this.points = points;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProvince(ArrayList<String> province) {
        this.province = province;
    }

    public void setRegioni(ArrayList<String> regioni) {
        this.regioni = regioni;
    }

    public void setStartTimeSlot(String startTimeSlot) {
        this.startTimeSlot = startTimeSlot;
    }

    public void setStartValidity(String startValidity) {
        this.startValidity = startValidity;
    }

    public void setTechnology(ArrayList<String> technology) {
        this.technology = technology;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }
}
