package com.mitavan.smartagentpassivesdk.models;

/**
 * A Wi-Fi access point seen in the last scan.
 */
public class NeighbourWifi {

    private String ssid;
    private String bssid;
    private String rssi;
    private String freq;

    public NeighbourWifi() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }
}
