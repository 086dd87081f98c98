/*
 * Holds one record made of many String readings plus two lists of Neighbours and NeighbourWifi
 * entries, as plain mutable state with no logic. There is no explicit constructor, so a new
 * instance has every field null except test. Each setter stores its argument unchanged, so values
 * that look numeric keep whatever text the caller passed, including an empty string. Several short
 * field names are exposed by accessors under longer names, so a field and its accessor must be
 * paired by the value returned.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.List;

public class ConnectivityData {

    /**
     * Values that look numeric, such as acc, alt, lat and lon, are Strings here. No parsing,
     * rounding or range check happens, and an empty string stays distinct from null.
     */
    private String acc;
    private String alt;
    private String cqi;
    private String band;
    private String band5gNsa;
    private String bssid;
    private String bw;
    private String cid;
    private String eci;
    private String ecno;
    private String chan;
    /**
     * Read and written through getDns and setDns rather than getDnsR, so a search for the accessor
     * by the field name misses it.
     */
    private String dnsR;
    private String enb;
    private String freq;
    private String freq5gNsa;
    private String gsmRssi;
    private String gsmSS;
    /**
     * Exposed as getIdClient and setIdClient.
     */
    private String idc;
    /**
     * Stored as given. Nothing here generates it or checks for duplicates across records.
     */
    private String idEvent;
    private String ip;
    private String isp;
    /**
     * Exposed as getIspCountry and setIspCountry.
     */
    private String ispc;
    private String lac;
    /**
     * lat and lon are set independently, so a record can hold one without the other, and nothing
     * checks that they form a valid pair.
     */
    private String lat;
    private String latency;
    private String linkS;
    private String log;
    private String lon;
    /**
     * man and mdl are exposed as getManufacturer/setManufacturer and getModel/setModel.
     */
    private String man;
    private String mdl;
    private String msisdn;
    /**
     * Holds the list reference set by setNeigh. It is null until then, and an empty list stays
     * empty rather than becoming null.
     */
    private List<Neighbours> neigh;
    /**
     * Same handling as neigh but for NeighbourWifi entries: null until setNeighWifi runs, and held
     * by reference.
     */
    private List<NeighbourWifi> neighWifi;
    private String netMccMnc;
    private String netOp;
    private String netType;
    private String nrpci;
    /**
     * Exposed as getOsVersion and setOsVersion.
     */
    private String osv;
    private String pci;
    /**
     * ping, pingLoss, pingOutput and pingStatus are independent Strings. Nothing ties them
     * together or checks that they agree with each other.
     */
    private String ping;
    private String pingLoss;
    private String pingOutput;
    private String pingStatus;
    private String psc;
    private String rnc;
    private String roam;
    private String rscp;
    private String rsrp;
    private String rsrq;
    private String rssi;
    private String rxLev;
    private String rxQual;
    private String serResp;
    private String simMccMnc;
    private String snr;
    private String spe;
    private String ssid;
    private String ssrsrp;
    private String ssrsrq;
    private String sssnr;
    /**
     * stat and statD are set separately, so either may be null while the other holds a value.
     */
    private String stat;
    private String statD;
    private String ta;
    /**
     * The only field with an initializer. It has no getter or setter, so within this class each
     * instance keeps "con".
     */
    private String test = "con";
    private String tech;
    /**
     * Kept as a String. Nothing here parses it or fixes its format, and it is null unless setTime
     * was called.
     */
    private String time;
    private String type;
    private String ver;
    private String wifiFreq;

    // Getters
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

    public String getCqi() {
        return cqi;
    }

    public String getCid() {
        return cid;
    }

    public String getChan() {
        return chan;
    }

    public String getDns() {
        return dnsR;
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

    public String getIspCountry() {
        return ispc;
    }

    public String getLac() {
        return lac;
    }

    public String getLat() {
        return lat;
    }

    public String getLatency() {
        return latency;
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
     * Returns the held list itself, so a caller that adds or removes entries changes this record
     * for every later reader.
     */
    public List<Neighbours> getNeigh() {
        return neigh;
    }

    /**
     * Returns the held list itself, with the same sharing as getNeigh.
     */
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

    public String getPing() {
        return ping;
    }

    public String getPingLoss() {
        return pingLoss;
    }

    public String getPingOutput() {
        return pingOutput;
    }

    public String getPingStatus() {
        return pingStatus;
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

    public String getSerResp() {
        return serResp;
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

    public String getStat() {
        return stat;
    }

    public String getStatD() {
        return statD;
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

    // Setters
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

    /**
     * Writes dnsR, the field read back by getDns.
     */
    public void setDns(String dnsR) {
        this.dnsR = dnsR;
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
     * Writes idc, the field read back by getIdClient.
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

    /**
     * Writes ispc, the field read back by getIspCountry.
     */
    public void setIspCountry(String ispc) {
        this.ispc = ispc;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLatency(String latency) {
        this.latency = latency;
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
     * Keeps the passed reference rather than a copy, so later changes by the caller to that list
     * show up here, and null is accepted.
     */
    public void setNeigh(List<Neighbours> neigh) {
        this.neigh = neigh;
    }

    /**
     * Keeps the passed reference, as setNeigh does, so the caller and this record share one list
     * afterwards.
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
     * Writes osv, the field read back by getOsVersion.
     */
    public void setOsVersion(String osv) {
        this.osv = osv;
    }

    public void setPci(String pci) {
        this.pci = pci;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public void setPingLoss(String pingLoss) {
        this.pingLoss = pingLoss;
    }

    public void setPingOutput(String pingOutput) {
        this.pingOutput = pingOutput;
    }

    public void setPingStatus(String pingStatus) {
        this.pingStatus = pingStatus;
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

    public void setSerResp(String serResp) {
        this.serResp = serResp;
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

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setStatD(String statD) {
        this.statD = statD;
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
     * Like every other setter here, it stores the text unchanged, with no unit or range check.
     */
    public void setWifiFreq(String wifiFreq) {
        this.wifiFreq = wifiFreq;
    }
}
