/*
 * Holds one coverage record as plain mutable state: device identity, network and Wi-Fi values,
 * position, a log string and two lists. Apart from the two lists every field is a String, so
 * numbers travel as text and nothing here parses them, checks a range or converts a unit. Callers
 * fill an instance through the setters in any order and read it back through the getters; a field
 * never set stays null. EcqData repeats this exact field set with its own test tag, and neither
 * class extends the other, so a field added to one does not appear in the other.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.List;

public class CoverageData {
    /**
     * Set to "cov" at construction and reachable through no getter or setter, so every instance
     * carries the same tag; EcqData holds "ecq" in its field of the same name.
     */
    private String test = "cov";
    private String idc;
    private String idEvent;
    private String ver;
    private String man;
    private String mdl;
    private String osv;
    private String tech;
    private String band;
    /**
     * Band and frequency are kept twice, once plain and once with a 5gNsa suffix; the pairs are
     * independent, so a record may hold one, both or neither, and setting one never clears the
     * other.
     */
    private String band5gNsa;
    private String freq;
    private String freq5gNsa;
    private String bw;
    private String gsmRssi;
    private String gsmSS;
    private String spe;
    private String netOp;
    private String netMccMnc;
    private String simMccMnc;
    private String netType;
    private String roam;
    private String isp;
    private String ispc;
    private String msisdn;
    /**
     * These readings, down to snr, are text like the rest: no sign, unit or range is enforced, and
     * an absent reading is null rather than a number.
     */
    private String rssi;
    private String rsrp;
    private String rsrq;
    private String rscp;
    private String enb;
    private String cid;
    private String lac;
    private String rnc;
    private String eci;
    private String pci;
    private String psc;
    private String nrpci;
    private String sssnr;
    private String ssrsrp;
    private String ssrsrq;
    private String rxLev;
    private String rxQual;
    private String ta;
    private String chan;
    private String ecno;
    private String cqi;
    private String linkS;
    private String snr;
    private String type;
    private String ip;
    private String ssid;
    private String bssid;
    private String wifiFreq;
    /**
     * Position fields are separate strings, so setting lat does not set lon, and a half-filled
     * position is possible if a caller sets only some of them.
     */
    private String lat;
    private String lon;
    private String alt;
    private String time;
    private String acc;
    /**
     * Both lists start null, not empty; code that iterates getNeigh() or getNeighWifi() on a
     * record whose list was never set will hit a NullPointerException.
     */
    private List<Neighbours> neigh;
    private List<NeighbourWifi> neighWifi;
    private String log;

    /**
     * Every getter returns the field exactly as stored, null included, with no copy or default.
     */
    public String getAcc() {
        return acc;
    }

    public String getAlt() {
        return alt;
    }

    public String getBand() {
        return band;
    }

    public String getBand5gNsa() {
        return band5gNsa;
    }

    public String getBssid() {
        return bssid;
    }

    public String getBw() {
        return bw;
    }

    public String getChan() {
        return chan;
    }

    public String getCid() {
        return cid;
    }

    public String getCqi() {
        return cqi;
    }

    public String getEci() {
        return eci;
    }

    public String getEcno() {
        return ecno;
    }

    public String getEnb() {
        return enb;
    }

    public String getFreq() {
        return freq;
    }

    public String getFreq5gNsa() {
        return freq5gNsa;
    }

    public String getGsmRssi() {
        return gsmRssi;
    }

    public String getGsmSS() {
        return gsmSS;
    }

    /**
     * Reads idc: the accessor name and field name differ, so a search for the field name alone
     * misses this pair with setIdClient.
     */
    public String getIdClient() {
        return idc;
    }

    public String getIdEvent() {
        return idEvent;
    }

    public String getIp() {
        return ip;
    }

    public String getIsp() {
        return isp;
    }

    /**
     * Reads ispc; its setter is setIspCountry.
     */
    public String getIspCountry() {
        return ispc;
    }

    public String getLac() {
        return lac;
    }

    public String getLat() {
        return lat;
    }

    public String getLinkS() {
        return linkS;
    }

    public String getLog() {
        return log;
    }

    public String getLon() {
        return lon;
    }

    /**
     * man, mdl and osv are reached through getManufacturer, getModel and getOsVersion and their
     * matching setters; only the method bodies tie each name to its field.
     */
    public String getManufacturer() {
        return man;
    }

    public String getModel() {
        return mdl;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Returns the same list object that setNeigh stored, so adding to or removing from it changes
     * this record too.
     */
    public List<Neighbours> getNeigh() {
        return neigh;
    }

    public List<NeighbourWifi> getNeighWifi() {
        return neighWifi;
    }

    public String getNetMccMnc() {
        return netMccMnc;
    }

    public String getNetOp() {
        return netOp;
    }

    public String getNetType() {
        return netType;
    }

    public String getNrpci() {
        return nrpci;
    }

    public String getOsVersion() {
        return osv;
    }

    public String getPci() {
        return pci;
    }

    public String getPsc() {
        return psc;
    }

    public String getRnc() {
        return rnc;
    }

    public String getRoam() {
        return roam;
    }

    public String getRscp() {
        return rscp;
    }

    public String getRsrp() {
        return rsrp;
    }

    public String getRsrq() {
        return rsrq;
    }

    public String getRssi() {
        return rssi;
    }

    public String getRxLev() {
        return rxLev;
    }

    public String getRxQual() {
        return rxQual;
    }

    public String getSimMccMnc() {
        return simMccMnc;
    }

    public String getSnr() {
        return snr;
    }

    public String getSpe() {
        return spe;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsrsrp() {
        return ssrsrp;
    }

    public String getSsrsrq() {
        return ssrsrq;
    }

    public String getSssnr() {
        return sssnr;
    }

    public String getTa() {
        return ta;
    }

    public String getTech() {
        return tech;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public String getWifiFreq() {
        return wifiFreq;
    }

    /**
     * Each setter stores its argument as given: null, empty or malformed text is kept unchanged,
     * and a later call overwrites the earlier value.
     */
    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setBand5gNsa(String band5gNsa) {
        this.band5gNsa = band5gNsa;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setBw(String bw) {
        this.bw = bw;
    }

    public void setChan(String chan) {
        this.chan = chan;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCqi(String cqi) {
        this.cqi = cqi;
    }

    public void setEci(String eci) {
        this.eci = eci;
    }

    public void setEcno(String ecno) {
        this.ecno = ecno;
    }

    public void setEnb(String enb) {
        this.enb = enb;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public void setFreq5gNsa(String freq5gNsa) {
        this.freq5gNsa = freq5gNsa;
    }

    public void setGsmRssi(String gsmRssi) {
        this.gsmRssi = gsmRssi;
    }

    public void setGsmSS(String gsmSS) {
        this.gsmSS = gsmSS;
    }

    /**
     * Writes idc, the field behind getIdClient.
     */
    public void setIdClient(String idc) {
        this.idc = idc;
    }

    public void setIdEvent(String idEvent) {
        this.idEvent = idEvent;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setIspCountry(String ispc) {
        this.ispc = ispc;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLinkS(String linkS) {
        this.linkS = linkS;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setManufacturer(String man) {
        this.man = man;
    }

    public void setModel(String mdl) {
        this.mdl = mdl;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * Keeps the caller's list itself, not a copy; later changes the caller makes to that list show
     * up in this record.
     */
    public void setNeigh(List<Neighbours> neigh) {
        this.neigh = neigh;
    }

    /**
     * Same reference rule as setNeigh, for neighWifi.
     */
    public void setNeighWifi(List<NeighbourWifi> neighWifi) {
        this.neighWifi = neighWifi;
    }

    public void setNetMccMnc(String netMccMnc) {
        this.netMccMnc = netMccMnc;
    }

    public void setNetOp(String netOp) {
        this.netOp = netOp;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setNrpci(String nrpci) {
        this.nrpci = nrpci;
    }

    /**
     * Writes osv, the field behind getOsVersion.
     */
    public void setOsVersion(String osv) {
        this.osv = osv;
    }

    public void setPci(String pci) {
        this.pci = pci;
    }

    public void setPsc(String psc) {
        this.psc = psc;
    }

    public void setRnc(String rnc) {
        this.rnc = rnc;
    }

    public void setRoam(String roam) {
        this.roam = roam;
    }

    public void setRscp(String rscp) {
        this.rscp = rscp;
    }

    public void setRsrp(String rsrp) {
        this.rsrp = rsrp;
    }

    public void setRsrq(String rsrq) {
        this.rsrq = rsrq;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setRxLev(String rxLev) {
        this.rxLev = rxLev;
    }

    public void setRxQual(String rxQual) {
        this.rxQual = rxQual;
    }

    public void setSimMccMnc(String simMccMnc) {
        this.simMccMnc = simMccMnc;
    }

    public void setSnr(String snr) {
        this.snr = snr;
    }

    public void setSpe(String spe) {
        this.spe = spe;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsrsrp(String ssrsrp) {
        this.ssrsrp = ssrsrp;
    }

    public void setSsrsrq(String ssrsrq) {
        this.ssrsrq = ssrsrq;
    }

    public void setSssnr(String sssnr) {
        this.sssnr = sssnr;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public void setTech(String tech) {
        this.tech = tech;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * wifiFreq is its own field, apart from freq and freq5gNsa; setting it leaves those two as
     * they were.
     */
    public void setWifiFreq(String wifiFreq) {
        this.wifiFreq = wifiFreq;
    }
}
