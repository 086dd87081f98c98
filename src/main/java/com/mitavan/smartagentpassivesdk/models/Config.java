/*
 * Carries one set of settings as plain mutable state: URLs and hosts as Strings, intervals and
 * counts as ints, switches as booleans, start and end bounds as Strings, and a nested list of
 * LatLon points. It has no logic and no explicit constructor. A new instance therefore has null
 * Strings, zero ints, false flags and null points until setters run. Several accessors are named
 * differently from their fields, so a field and its getter must be paired by the value returned,
 * not by name.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.ArrayList;

public class Config {
    private String auth;
    /**
     * Exposed as getbOffDel and setbOffDel, with a lowercase b after get and set that keeps the
     * field's own casing.
     */
    private int bOffDel;
    /**
     * Read and written through getConnectivityTestUrl and setConnectivityTestUrl.
     */
    private String conUrl;
    /**
     * Each URL comes as a plain field and a Prod field, and the two are read and written
     * independently; nothing here picks between them. covExpUrl and conExpUrl surface as
     * getCoverageExportServerUrl and getConnectivityExportServerUrl, while the Prod fields keep
     * their short names.
     */
    private String covExpUrl;
    private String covExpUrlProd;
    private String conExpUrl;
    private String conExpUrlProd;
    private String ecqAddress;
    private String ecqDlUrl;
    private String ecqUlUrl;
    /**
     * Stored as a plain int with no range check, so 0, negative or out-of-range values pass
     * through unchanged.
     */
    private int ecqPort;
    /**
     * Both packet counts default to 0 when never set, and nothing here rejects 0 or negative
     * counts.
     */
    private int ecqPacketsIcmp;
    private int ecqPacketsUdp;
    private String ecqExpUrl;
    private String ecqExpUrlProd;
    private String ecqHost;
    private int ecqInterval;
    /**
     * Stored as Strings. No format is parsed or enforced, and nothing checks that startEcq comes
     * before endEcq.
     */
    private String endEcq;
    private String startEcq;
    /**
     * Each boolean switch defaults to false, so an instance whose setters were never called
     * reports every feature as off.
     */
    private boolean checkAccuracy;
    private boolean moduleActive;
    /**
     * conCol and conExp surface as getConnectivityCollectionInterval and
     * getConnectivityExportInterval. This class fixes no unit, and 0 is the value when unset.
     */
    private int conCol;
    private int conExp;
    private boolean collectConnectivity;
    private boolean exportSmarts;
    private boolean exportLab;
    private boolean exportKafka;
    /**
     * Stored as given, with no range check on this bound.
     */
    private int maxAccuracy;
    /**
     * Exposed as getMaxApplicationDataEta and setMaxApplicationDataEta.
     */
    private int eta;
    /**
     * maxNeig and maxNeigWifi surface as getMaxNeigh and getMaxNeighWifi. Nothing here enforces
     * these caps on any list.
     */
    private int maxNeig;
    private int maxNeigWifi;
    private boolean msisdnCollect;
    private boolean collectEcq;
    /**
     * Exposed as getConfigUpdateInterval and setConfigUpdateInterval.
     */
    private int confUp;
    private int login;

    /**
     * covExp keeps its own name in getCovExp and setCovExp, while covCol surfaces as
     * getCoverageCollectInterval and setCoverageCollectInterval.
     */
    private int covExp;
    private int covCol;

    /**
     * Kept as Strings with no parsing, so an empty or malformed bound is stored as given.
     */
    private String endW;
    private String startW;
    private String ispProv;
    /**
     * Exposed as getVersion and setVersion, and defaults to 0 when never set.
     */
    private int v;
    private String user;
    private boolean collectCoverage;
    /**
     * The outer list holds groups of LatLon points. It is null until setPoints is called. No size
     * check is made, so empty inner lists or an empty outer list are kept as they are.
     */
    private ArrayList<ArrayList<LatLon>> points;

    private boolean collectLocalizedOnly;
    private boolean collectingArea;
    private boolean sendErrorLog;
    private boolean sendLog;

    public String getAuth() {
        return auth;
    }

    public int getbOffDel() {
        return bOffDel;
    }

    public String getConExpUrlProd() {
        return conExpUrlProd;
    }

    public int getConfigUpdateInterval() {
        return confUp;
    }

    public int getConnectivityCollectionInterval() {
        return conCol;
    }

    public int getConnectivityExportInterval() {
        return conExp;
    }

    public String getConnectivityExportServerUrl() {
        return conExpUrl;
    }

    public String getConnectivityTestUrl() {
        return conUrl;
    }

    public int getCovExp() {
        return covExp;
    }

    public String getCovExpUrlProd() {
        return covExpUrlProd;
    }

    public int getCoverageCollectInterval() {
        return covCol;
    }

    public String getCoverageExportServerUrl() {
        return covExpUrl;
    }

    public String getEcqAddress() {
        return ecqAddress;
    }

    public String getEcqDlUrl() {
        return ecqDlUrl;
    }

    public String getEcqExpUrl() {
        return ecqExpUrl;
    }

    public String getEcqExpUrlProd() {
        return ecqExpUrlProd;
    }

    public String getEcqHost() {
        return ecqHost;
    }

    public int getEcqInterval() {
        return ecqInterval;
    }

    public int getEcqPacketsIcmp() {
        return ecqPacketsIcmp;
    }

    public int getEcqPacketsUdp() {
        return ecqPacketsUdp;
    }

    public int getEcqPort() {
        return ecqPort;
    }

    public String getEcqUlUrl() {
        return ecqUlUrl;
    }

    public String getEndEcq() {
        return endEcq;
    }

    public String getEndW() {
        return endW;
    }

    public String getIspProv() {
        return ispProv;
    }

    public int getLogin() {
        return login;
    }

    public int getMaxAccuracy() {
        return maxAccuracy;
    }

    public int getMaxApplicationDataEta() {
        return eta;
    }

    public int getMaxNeigh() {
        return maxNeig;
    }

    public int getMaxNeighWifi() {
        return maxNeigWifi;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it or to its inner lists is
     * seen by every later reader of this Config.
     */
    public ArrayList<ArrayList<LatLon>> getPoints() {
        return points;
    }

    public String getStartEcq() {
        return startEcq;
    }

    public String getStartW() {
        return startW;
    }

    public String getUser() {
        return user;
    }

    /**
     * Returns the field v, which keeps its default of 0 if setVersion was never called.
     */
    public int getVersion() {
        return v;
    }

    public boolean isCheckAccuracy() {
        return checkAccuracy;
    }

    public boolean isCollectConnectivity() {
        return collectConnectivity;
    }

    public boolean isCollectCoverage() {
        return collectCoverage;
    }

    public boolean isCollectEcq() {
        return collectEcq;
    }

    public boolean isCollectLocalizedOnly() {
        return collectLocalizedOnly;
    }

    public boolean isCollectingArea() {
        return collectingArea;
    }

    public boolean isExportKafka() {
        return exportKafka;
    }

    public boolean isExportLab() {
        return exportLab;
    }

    public boolean isExportSmarts() {
        return exportSmarts;
    }

    public boolean isModuleActive() {
        return moduleActive;
    }

    public boolean isMsisdnCollect() {
        return msisdnCollect;
    }

    public boolean isSendErrorLog() {
        return sendErrorLog;
    }

    public boolean isSendLog() {
        return sendLog;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCheckAccuracy(boolean checkAccuracy) {
        this.checkAccuracy = checkAccuracy;
    }

    public void setCollectConnectivity(boolean collectConnectivity) {
        this.collectConnectivity = collectConnectivity;
    }

    public void setCollectCoverage(boolean collectCoverage) {
        this.collectCoverage = collectCoverage;
    }

    public void setCollectEcq(boolean collectEcq) {
        this.collectEcq = collectEcq;
    }

    public void setCollectLocalizedOnly(boolean collectLocalizedOnly) {
        this.collectLocalizedOnly = collectLocalizedOnly;
    }

    public void setCollectingArea(boolean collectingArea) {
        this.collectingArea = collectingArea;
    }

    public void setConExpUrlProd(String conExpUrlProd) {
        this.conExpUrlProd = conExpUrlProd;
    }

    /**
     * Writes confUp, the field behind getConfigUpdateInterval; no lower bound is applied, so 0 is
     * accepted.
     */
    public void setConfigUpdateInterval(int confUp) {
        this.confUp = confUp;
    }

    public void setConnectivityCollectionInterval(int conCol) {
        this.conCol = conCol;
    }

    public void setConnectivityExportInterval(int conExp) {
        this.conExp = conExp;
    }

    public void setConnectivityExportServerUrl(String conExpUrl) {
        this.conExpUrl = conExpUrl;
    }

    public void setConnectivityTestUrl(String conUrl) {
        this.conUrl = conUrl;
    }

    public void setCovExp(int covExp) {
        this.covExp = covExp;
    }

    public void setCovExpUrlProd(String covExpUrlProd) {
        this.covExpUrlProd = covExpUrlProd;
    }

    public void setCoverageCollectInterval(int covCol) {
        this.covCol = covCol;
    }

    public void setCoverageExportServerUrl(String covExpUrl) {
        this.covExpUrl = covExpUrl;
    }

    public void setEcqAddress(String ecqAddress) {
        this.ecqAddress = ecqAddress;
    }

    public void setEcqDlUrl(String ecqDlUrl) {
        this.ecqDlUrl = ecqDlUrl;
    }

    public void setEcqExpUrl(String ecqExpUrl) {
        this.ecqExpUrl = ecqExpUrl;
    }

    public void setEcqExpUrlProd(String ecqExpUrlProd) {
        this.ecqExpUrlProd = ecqExpUrlProd;
    }

    public void setEcqHost(String ecqHost) {
        this.ecqHost = ecqHost;
    }

    public void setEcqInterval(int ecqInterval) {
        this.ecqInterval = ecqInterval;
    }

    public void setEcqPacketsIcmp(int ecqPacketsIcmp) {
        this.ecqPacketsIcmp = ecqPacketsIcmp;
    }

    public void setEcqPacketsUdp(int ecqPacketsUdp) {
        this.ecqPacketsUdp = ecqPacketsUdp;
    }

    public void setEcqPort(int ecqPort) {
        this.ecqPort = ecqPort;
    }

    public void setEcqUlUrl(String ecqUlUrl) {
        this.ecqUlUrl = ecqUlUrl;
    }

    public void setEndEcq(String endEcq) {
        this.endEcq = endEcq;
    }

    public void setEndW(String endW) {
        this.endW = endW;
    }

    public void setExportKafka(boolean exportKafka) {
        this.exportKafka = exportKafka;
    }

    public void setExportLab(boolean exportLab) {
        this.exportLab = exportLab;
    }

    public void setExportSmarts(boolean exportSmarts) {
        this.exportSmarts = exportSmarts;
    }

    public void setIspProv(String ispProv) {
        this.ispProv = ispProv;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public void setMaxAccuracy(int maxAccuracy) {
        this.maxAccuracy = maxAccuracy;
    }

    /**
     * Writes the field eta.
     */
    public void setMaxApplicationDataEta(int eta) {
        this.eta = eta;
    }

    public void setMaxNeigh(int maxNeig) {
        this.maxNeig = maxNeig;
    }

    public void setMaxNeighWifi(int maxNeigWifi) {
        this.maxNeigWifi = maxNeigWifi;
    }

    public void setModuleActive(boolean moduleActive) {
        this.moduleActive = moduleActive;
    }

    public void setMsisdnCollect(boolean msisdnCollect) {
        this.msisdnCollect = msisdnCollect;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list by the
     * caller show up here, and passing null clears the points.
     */
    public void setPoints(ArrayList<ArrayList<LatLon>> points) {
        this.points = points;
    }

    public void setSendErrorLog(boolean sendErrorLog) {
        this.sendErrorLog = sendErrorLog;
    }

    public void setSendLog(boolean sendLog) {
        this.sendLog = sendLog;
    }

    public void setStartEcq(String startEcq) {
        this.startEcq = startEcq;
    }

    public void setStartW(String startW) {
        this.startW = startW;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Writes the field v, so getVersion returns exactly this value afterwards.
     */
    public void setVersion(int v) {
        this.v = v;
    }

    public void setbOffDel(int bOffDel) {
        this.bOffDel = bOffDel;
    }
}
