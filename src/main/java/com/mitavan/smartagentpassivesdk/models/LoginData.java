/*
 * Carries the values returned for a login: account, client, device and license identifiers, a
 * license name, interval, version and client-count numbers, two logging flags, a Config object,
 * and lists of ServerEcq, Event and ActiveEvent items. Values go in and come out through plain
 * accessors, with no logic in between.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.ArrayList;

public class LoginData {
    /**
     * The int fields stay 0 and the boolean fields stay false when never set, so a missing value
     * cannot be told apart from a real zero or false.
     */
    private int alarmInterval;
    private String apkLink;
    private Config config;
    private String configUrl;
    /**
     * The list fields are null until set, so readers must null-check them before iterating.
     */
    private ArrayList<ServerEcq> ecqServer;
    private ArrayList<Event> events;
    private ArrayList<ActiveEvent> eventsActive;
    private String exportActive;
    private String idAccount;
    private String idClient;
    private String idDevice;
    private String idLicense;
    private int lastVersion;
    private String licenseName;
    private boolean sendErrorLog;
    private boolean sendLog;
    private int totalClient;


    /**
     * Object and list fields start null, numbers 0 and flags false.
     */
    public LoginData() {}


    public int getAlarmInterval() { return alarmInterval; }
    public String getApkLink() { return apkLink; }
    public Config getConfig() { return config; }
    public String getConfigUrl() { return configUrl; }
    /**
     * Each list getter returns the stored list itself, so adding to or removing from the returned
     * list changes this object.
     */
    public ArrayList<ServerEcq> getEcqServer() { return ecqServer; }
    public ArrayList<Event> getEvents() { return events; }
    public ArrayList<ActiveEvent> getEventsActive() { return eventsActive; }
    public String getExportActive() { return exportActive; }
    public String getIdAccount() { return idAccount; }
    public String getIdClient() { return idClient; }
    public String getIdDevice() { return idDevice; }
    public String getIdLicense() { return idLicense; }
    public int getLastVersion() { return lastVersion; }
    public String getLicenseName() { return licenseName; }
    public int getTotalClient() { return totalClient; }
    /**
     * The boolean accessors use the is prefix, isSendErrorLog and isSendLog, rather than get.
     */
    public boolean isSendErrorLog() { return sendErrorLog; }
    public boolean isSendLog() { return sendLog; }

    // Setters
    public void setAlarmInterval(int alarmInterval) { this.alarmInterval = alarmInterval; }
    public void setApkLink(String apkLink) { this.apkLink = apkLink; }
    public void setConfig(Config config) { this.config = config; }
    public void setConfigUrl(String configUrl) { this.configUrl = configUrl; }
    /**
     * The list setters store the caller's list object as given, so later changes made through the
     * caller's reference show up here.
     */
    public void setEcqServer(ArrayList<ServerEcq> ecqServer) { this.ecqServer = ecqServer; }
    public void setEvents(ArrayList<Event> events) { this.events = events; }
    public void setEventsActive(ArrayList<ActiveEvent> eventsActive) { this.eventsActive = eventsActive; }
    public void setExportActive(String exportActive) { this.exportActive = exportActive; }
    public void setIdAccount(String idAccount) { this.idAccount = idAccount; }
    public void setIdClient(String idClient) { this.idClient = idClient; }
    public void setIdDevice(String idDevice) { this.idDevice = idDevice; }
    public void setIdLicense(String idLicense) { this.idLicense = idLicense; }
    public void setLastVersion(int lastVersion) { this.lastVersion = lastVersion; }
    public void setLicenseName(String licenseName) { this.licenseName = licenseName; }
    public void setSendErrorLog(boolean sendErrorLog) { this.sendErrorLog = sendErrorLog; }
    public void setSendLog(boolean sendLog) { this.sendLog = sendLog; }
    public void setTotalClient(int totalClient) { this.totalClient = totalClient; }
}
