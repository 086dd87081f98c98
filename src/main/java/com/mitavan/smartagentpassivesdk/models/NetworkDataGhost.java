/*
 * Holds one snapshot of mobile radio readings: SIM and serving-network identity, the cell's
 * identifiers, per-technology signal values, device position, a list of neighbour entries, and a
 * client id and tag. Every scalar is kept as a String, so numbers such as signal levels or
 * coordinates are stored in whatever text form the caller supplies, with no parsing or range
 * check. Instances are filled through the setters or cloned with the copy constructor, which
 * copies field by field.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.List;

public class NetworkDataGhost {

    /**
     * Stored as plain text; nothing here sets, parses or orders it, so its format is whatever the
     * caller passes to setTimestamp.
     */
    private String timestamp;

    /**
     * The sim* group is kept apart from operator, operatorCountry, mcc and mnc below, so the two
     * sets may hold different values for the same reading.
     */
    private String simOperatorName;
    private String simCountry;
    private String simMcc;
    private String simMnc;

    /**
     * Network-side counterpart of the sim* fields; roaming is stored on its own through setRoaming
     * and is never computed by comparing the two groups.
     */
    private String operator;
    private String operatorCountry;
    private String mcc;
    private String mnc;

    private String technology;
    private String band;
    /**
     * Set independently of cid; nothing keeps the two consistent, and the single-String
     * constructor fills only this field.
     */
    private String longCid;
    private String cid; // UMTS, GSM, LTE cellId
    private String lac; // UMTS, GSM LAC/RAC
    private String tac; // TAC LTE

    /**
     * The GSM, WCDMA and LTE values are independent slots; nothing ties them to technology, so the
     * ones not written stay null.
     */
    private String gsmRxLev;
    private String wcdmaRnc;            // Radio Network Controller
    private String wcdmaPsc;

    private String wcdmaRscp;           // Received Signal Code Power
    private String wcdmaEcno;           // Energy per chip to Noise Ratio

    private String lteEnb;              // EvolvedNodeB
    private String lteRsrp;             // Reference Signal Received Power
    private String lteRsrq;             // Reference Signal Received Quality
    private String lteSnr;              // Signal-to-Noise Ratio
    private String ltePci;             // Physical Cell Identity

    /**
     * Position and motion values arrive already as text; no conversion or range check is done, so
     * "45.1" and "abc" are both accepted.
     */
    private String latitude;
    private String longitude;
    private String speed;
    private String accuracy;
    private String altitude;
    private String roaming;
    /**
     * Holds whatever list the caller passes; it may be null, and it is neither printed by toString
     * nor copied element by element.
     */
    private List<Neighbours> neighbours;
    /**
     * idClient and tag are carried over by the copy constructor but left out of toString.
     */
    private String idClient;
    private String tag;

    /**
     * Leaves every field null; the caller fills the object through the setters.
     */
    public NetworkDataGhost() {
        super();
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getBand() {
        return band;
    }

    public String getCid() {
        return cid;
    }

    public String getGsmRxLev() {
        return gsmRxLev;
    }

    public String getIdClient() {
        return idClient;
    }

    public String getLac() {
        return lac;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongCid() {
        return longCid;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLteEnb() {
        return lteEnb;
    }

    public String getLtePci() {
        return ltePci;
    }

    public String getLteRsrp() {
        return lteRsrp;
    }

    public String getLteRsrq() {
        return lteRsrq;
    }

    public String getLteSnr() {
        return lteSnr;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * any copy made with the copy constructor.
     */
    public List<Neighbours> getNeighbours() {
        return neighbours;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorCountry() {
        return operatorCountry;
    }

    public String getRoaming() {
        return roaming;
    }

    public String getSimCountry() {
        return simCountry;
    }

    public String getSimMcc() {
        return simMcc;
    }

    public String getSimMnc() {
        return simMnc;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTac() {
        return tac;
    }

    public String getTag() {
        return tag;
    }

    public String getTechnology() {
        return technology;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getWcdmaEcno() {
        return wcdmaEcno;
    }

    public String getWcdmaPsc() {
        return wcdmaPsc;
    }

    public String getWcdmaRnc() {
        return wcdmaRnc;
    }

    public String getWcdmaRscp() {
        return wcdmaRscp;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGsmRxLev(String gsmRxLev) {
        this.gsmRxLev = gsmRxLev;
    }

    public void setIdClient(String idClient) {
        this.idClient = idClient;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongCid(String longCid) {
        this.longCid = longCid;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLteEnb(String lteEnb) {
        this.lteEnb = lteEnb;
    }

    public void setLtePci(String ltePci) {
        this.ltePci = ltePci;
    }

    public void setLteRsrp(String lteRsrp) {
        this.lteRsrp = lteRsrp;
    }

    public void setLteRsrq(String lteRsrq) {
        this.lteRsrq = lteRsrq;
    }

    public void setLteSnr(String lteSnr) {
        this.lteSnr = lteSnr;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show up here.
     */
    public void setNeighbours(List<Neighbours> neighbours) {
        this.neighbours = neighbours;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperatorCountry(String operatorCountry) {
        this.operatorCountry = operatorCountry;
    }

    public void setRoaming(String roaming) {
        this.roaming = roaming;
    }

    public void setSimCountry(String simCountry) {
        this.simCountry = simCountry;
    }

    public void setSimMcc(String simMcc) {
        this.simMcc = simMcc;
    }

    public void setSimMnc(String simMnc) {
        this.simMnc = simMnc;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWcdmaEcno(String wcdmaEcno) {
        this.wcdmaEcno = wcdmaEcno;
    }

    public void setWcdmaPsc(String wcdmaPsc) {
        this.wcdmaPsc = wcdmaPsc;
    }

    public void setWcdmaRnc(String wcdmaRnc) {
        this.wcdmaRnc = wcdmaRnc;
    }

    public void setWcdmaRscp(String wcdmaRscp) {
        this.wcdmaRscp = wcdmaRscp;
    }

    @Override
    public String toString() {
        // Prints most fields in declaration order, but skips simCountry, simMcc, simMnc,
        // operatorCountry, neighbours, idClient and tag. A null field is printed inside the quotes
        // as the text null, so an unset mcc shows as mcc='null'. A field added to the class
        // appears here only if it is added to this chain by hand.
        return "NetworkDataGhost{" +
                "timestamp='" + timestamp + '\'' +
                ", simOperatorName='" + simOperatorName + '\'' +
                ", operator='" + operator + '\'' +

                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", technology='" + technology + '\'' +
                ", band='" + band + '\'' +
                ", longCid='" + longCid + '\'' +

                ", cid='" + cid + '\'' +
                ", lac='" + lac + '\'' +
                ", tac='" + tac + '\'' +
                ", gsmRxLev='" + gsmRxLev + '\'' +
                ", wcdmaRnc='" + wcdmaRnc + '\'' +

                ", wcdmaPsc='" + wcdmaPsc + '\'' +
                ", wcdmaRscp='" + wcdmaRscp + '\'' +
                ", wcdmaEcno='" + wcdmaEcno + '\'' +
                ", lteEnb='" + lteEnb + '\'' +
                ", lteRsrp='" + lteRsrp + '\'' +

                ", lteRsrq='" + lteRsrq + '\'' +
                ", lteSnr='" + lteSnr + '\'' +
                ", ltePci='" + ltePci + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +

                ", speed='" + speed + '\'' +
                ", accuracy='" + accuracy + '\'' +
                ", altitude='" + altitude + '\'' +
                ", roaming='" + roaming + '\'' +
                '}';
    }

    /**
     * Sets only longCid and leaves the other 33 fields null, so the object carries nothing except
     * that identifier.
     */
    public NetworkDataGhost(String longCid) {
        this.longCid = longCid;
    }

    /**
     * Copies all 34 fields one by one. A field added to the class must also be added here, or
     * every copy will silently leave it null. A null argument throws NullPointerException at the
     * first field read.
     */
    public NetworkDataGhost(NetworkDataGhost network) {
        super();

        this.timestamp = network.timestamp;

        this.simOperatorName = network.simOperatorName;
        this.simCountry = network.simCountry;
        this.simMcc = network.simMcc;
        this.simMnc = network.simMnc;

        this.operator = network.operator;
        this.operatorCountry = network.operatorCountry;
        this.mcc = network.mcc;
        this.mnc = network.mnc;

        this.technology = network.technology;
        this.band = network.band;
        this.longCid = network.longCid;
        this.cid = network.cid;
        this.lac = network.lac;
        this.tac = network.tac;

        this.gsmRxLev = network.gsmRxLev;
        this.wcdmaRnc = network.wcdmaRnc;
        this.wcdmaPsc = network.wcdmaPsc;

        this.wcdmaRscp = network.wcdmaRscp;
        this.wcdmaEcno = network.wcdmaEcno;

        this.lteEnb = network.lteEnb;
        this.lteRsrp = network.lteRsrp;
        this.lteRsrq = network.lteRsrq;
        this.lteSnr = network.lteSnr;
        this.ltePci = network.ltePci;

        this.latitude = network.latitude;
        this.longitude = network.longitude;
        this.speed = network.speed;
        this.accuracy = network.accuracy;
        this.altitude = network.altitude;
        this.roaming = network.roaming;
        // Only the list reference is copied, so the copy and the source share one list: adding to
        // or removing from it through either object changes both. The String fields need no deeper
        // copy because Strings cannot be changed.
        this.neighbours = network.neighbours;
        this.idClient = network.idClient;
        this.tag = network.tag;
    }
}
