/*
 * Holds one record with every field CoverageData has, but tagged "ecq" and extended with eight
 * further text fields: latency, jit, statD and ecqs, then dlth, ulth, pld and ttfb. Apart from the
 * two lists everything is a String, set through setters in any order and read back as stored, with
 * null for anything never set. No field is derived from another and nothing validates, parses or
 * converts a value. The class does not extend CoverageData, so a field added to either class does
 * not appear in the other.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.List;

public class EcqData {
    /**
     * Fixed at "ecq" and reachable through no accessor, so it is the one shared field whose value
     * differs from CoverageData's "cov".
     */
    private String test = "ecq";
    private String idc;
    private String idEvent;
    private String ver;
    private String man;
    private String mdl;
    private String osv;
    private String tech;
    private String band;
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
     * As in CoverageData, the readings from rssi to snr are text, with no sign, unit or range
     * enforced; an absent reading is null.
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
    private String lat;
    private String lon;
    private String alt;
    private String time;
    private String acc;
    private String log;

    /**
     * latency through ecqs and dlth through ttfb exist only in this class; they are plain strings
     * like the rest, null until set, with no unit or range enforced.
     */
    private String latency;
    private String jit;
    private String statD;
    private String ecqs;
    /**
     * Both lists start null rather than empty, and the setters keep the caller's list object, so
     * changes made to it later also appear here.
     */
    private List<Neighbours> neigh;
    private List<NeighbourWifi> neighWifi;

    private String dlth;
    private String ulth;
    private String pld;
    private String ttfb;

    /**
     * Getters return each field exactly as stored, null included, with no copy or default value.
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

    /**
     * One of the eight getters without a counterpart in CoverageData; generic code over both
     * record types cannot rely on it.
     */
    public String getDlth() {
        return dlth;
    }

    public String getEci() {
        return eci;
    }

    public String getEcno() {
        return ecno;
    }

    public String getEcqs() {
        return ecqs;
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
     * Reads idc; the accessor and field names differ, so searching for getIdc finds nothing.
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
     * Reads ispc, written by setIspCountry.
     */
    public String getIspCountry() {
        return ispc;
    }

    /**
     * Returns jit unchanged, null if setJit was never called.
     */
    public String getJit() {
        return jit;
    }

    public String getLac() {
        return lac;
    }

    public String getLat() {
        return lat;
    }

    /**
     * latency, like every extra field, comes back as text; any numeric comparison needs parsing by
     * the caller, who must also allow for null.
     */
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

    /**
     * Reads man; mdl and osv follow the same pattern through getModel and getOsVersion.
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
     * Returns the very list stored by setNeigh, so edits through this reference alter the record.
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

    /**
     * Returns pld as stored; this class neither derives it from other fields nor fills it.
     */
    public String getPld() {
        return pld;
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

    /**
     * Returns statD as stored; nothing here fills it from other fields.
     */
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

    /**
     * Returns ttfb as stored, null until setTtfb runs.
     */
    public String getTtfb() {
        return ttfb;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns ulth; it and dlth are independent fields, so one may be set while the other stays
     * null.
     */
    public String getUlth() {
        return ulth;
    }

    public String getVer() {
        return ver;
    }

    public String getWifiFreq() {
        return wifiFreq;
    }

    /**
     * Each setter stores its argument unchanged, accepting null or any text, and overwrites any
     * earlier value.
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

    /**
     * Writes dlth only; ulth is untouched.
     */
    public void setDlth(String dlth) {
        this.dlth = dlth;
    }

    public void setEci(String eci) {
        this.eci = eci;
    }

    public void setEcno(String ecno) {
        this.ecno = ecno;
    }

    public void setEcqs(String ecqs) {
        this.ecqs = ecqs;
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
     * Writes idc, the field read by getIdClient.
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

    public void setJit(String jit) {
        this.jit = jit;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Stores the given latency text; no check ties it to jit or any other field.
     */
    public void setLatency(String latency) {
        this.latency = latency;
    }

    public void setLinkS(String linkS) {
        this.linkS = linkS;
    }

    /**
     * log is one string; each call replaces the whole value rather than appending to it.
     */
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
     * Stores the caller's list by reference, not a copy.
     */
    public void setNeigh(List<Neighbours> neigh) {
        this.neigh = neigh;
    }

    /**
     * Same reference rule for neighWifi.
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
     * Writes osv, the field read by getOsVersion.
     */
    public void setOsVersion(String osv) {
        this.osv = osv;
    }

    public void setPci(String pci) {
        this.pci = pci;
    }

    /**
     * Writes pld; nothing here checks it against dlth, ulth or ttfb.
     */
    public void setPld(String pld) {
        this.pld = pld;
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

    /**
     * Writes statD; the value is kept as the caller gives it, whatever its format.
     */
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

    /**
     * Writes ttfb; the other extra fields keep their values.
     */
    public void setTtfb(String ttfb) {
        this.ttfb = ttfb;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUlth(String ulth) {
        this.ulth = ulth;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * wifiFreq is kept apart from freq and freq5gNsa; setting it changes neither.
     */
    public void setWifiFreq(String wifiFreq) {
        this.wifiFreq = wifiFreq;
    }
}
