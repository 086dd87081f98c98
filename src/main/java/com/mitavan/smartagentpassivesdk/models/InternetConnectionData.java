/*
 * Holds one record of connection and radio measurements as plain text, all as nullable Strings:
 * location, Wi-Fi details, GSM, WCDMA and LTE cell readings, SIM and operator data, device facts,
 * ping and response results, and account identifiers. Callers build a record with the no-argument
 * or single-value constructor, fill it through setters, and read it back through getters. No
 * method here parses, checks or derives a value. The copy constructor duplicates only the cell,
 * operator, location and client subset, and toString prints a smaller subset, so those two methods
 * decide which fields travel together when a record is cloned or logged.
 */
package com.mitavan.smartagentpassivesdk.models;

/**
 * Every field is a String, numeric readings such as RSRP, latitude or speed included, so callers
 * must parse them and handle text that is not a number.
 */
public class InternetConnectionData {

    /**
     * The 76 fields below all start null and stay null until their setter is called; nothing here
     * fills in a default.
     */
    private String accuracy;
    private String altitude;
    private String band;
    private String bandwidth;
    private String bssid;
    private String channel;
    private String deviceApi;
    private String deviceBuild;
    private String deviceCodeName;
    private String deviceManufacturer;
    private String deviceModel;
    private String deviceName;
    private String deviceOsVersion;
    private String dns;
    private String errorLog;
    private String frequency;
    private String gsmRssi;
    private String gsmRxQual;
    private String gsmSignalStrength;
    private String id;
    private String idAccount;
    private String idLicense;
    private String ipPublic;
    private String isp;
    private String ispCountry;
    private String linkSpeed;
    private String latitude;
    private String lanMobile;
    private String longitude;
    private String lteCqi;
    private String lteRssi;
    private String neighboringCellInfo;
    private String neighboursWifi;
    private String netType;
    private String phoneNumber;
    private String ping;
    private String pingLoss;
    private String pingOutput;
    private String pingStatus;
    private String responseTime;
    private String routerModel;
    private String rssi;
    private String severResponse;
    private String simMccMnc;
    private String ssid;
    private String status;
    private String statusDevice;
    private String type;
    private String url;
    private String wifiFrequency;
    private String timestamp;
    private String simName;
    private String simCountry;
    private String simMcc;
    private String simMnc;
    private String networkOperator;
    private String networkOperatorCountry;
    private String networkOperatorMcc;
    private String networkOperatorMnc;
    private String technology;
    /**
     * longCid is the only field the single-argument constructor sets, and it is kept apart from
     * cid, so the two can hold different values for the same cell.
     */
    private String longCid;
    private String cid;
    /**
     * The underscore in lac_tac carries into getLac_tac and setLac_tac, so any code that reaches
     * this value by name must use that spelling.
     */
    private String lac_tac;
    private String gsmRxLev;
    private String wcdmaRnc;
    private String wcdmaPsc;
    private String wcdmaRscp;
    private String wcdmaEcno;
    private String lteEnb;
    private String lteRsrp;
    private String lteRsrq;
    private String lteSnr;
    private String ltePci;
    private String speed;
    private String roaming;
    /**
     * idClient is copied by the copy constructor but left out of toString, so it is carried
     * through clones without showing up in the logged text.
     */
    private String idClient;





    /**
     * Leaves all 76 fields null; any getter read before its setter returns null, so readers must
     * null-check every value.
     */
    public InternetConnectionData() {
    }

    // Getters
    public String getAccuracy() {
        // Each getter returns the stored reference unchanged, null included; no fallback or
        // formatting is applied on the way out.
        return accuracy;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getBand() {
        return band;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public String getBssid() {
        return bssid;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * cid is read apart from longCid; the constructors set and copy the two separately.
     */
    public String getCid() {
        return cid;
    }

    public String getDeviceApi() {
        return deviceApi;
    }

    public String getDeviceBuild() {
        return deviceBuild;
    }

    public String getDeviceCodeName() {
        return deviceCodeName;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getDns() {
        return dns;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getGsmRssi() {
        return gsmRssi;
    }

    public String getGsmRxLev() {
        return gsmRxLev;
    }

    public String getGsmRxQual() {
        return gsmRxQual;
    }

    public String getGsmSignalStrength() {
        return gsmSignalStrength;
    }

    public String getId() {
        return id;
    }

    public String getIdAccount() {
        return idAccount;
    }

    public String getIdClient() {
        return idClient;
    }

    public String getIdLicense() {
        return idLicense;
    }

    public String getIpPublic() {
        return ipPublic;
    }

    public String getIsp() {
        return isp;
    }

    public String getIspCountry() {
        return ispCountry;
    }

    /**
     * Returns the same value that setLac_tac stored, under the underscored name.
     */
    public String getLac_tac() {
        return lac_tac;
    }

    public String getLanMobile() {
        return lanMobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLinkSpeed() {
        return linkSpeed;
    }

    public String getLongCid() {
        return longCid;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLteCqi() {
        return lteCqi;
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

    public String getLteRssi() {
        return lteRssi;
    }

    public String getLteSnr() {
        return lteSnr;
    }

    public String getNeighboringCellInfo() {
        return neighboringCellInfo;
    }

    public String getNeighboursWifi() {
        return neighboursWifi;
    }

    public String getNetType() {
        return netType;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getNetworkOperatorCountry() {
        return networkOperatorCountry;
    }

    public String getNetworkOperatorMcc() {
        return networkOperatorMcc;
    }

    public String getNetworkOperatorMnc() {
        return networkOperatorMnc;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public String getResponseTime() {
        return responseTime;
    }

    public String getRoaming() {
        return roaming;
    }

    public String getRouterModel() {
        return routerModel;
    }

    public String getRssi() {
        return rssi;
    }

    /**
     * The accessor keeps the field's spelling severResponse, so callers reach this value only
     * under that exact name.
     */
    public String getSeverResponse() {
        return severResponse;
    }

    public String getSimCountry() {
        return simCountry;
    }

    public String getSimMcc() {
        return simMcc;
    }

    public String getSimMccMnc() {
        return simMccMnc;
    }

    public String getSimMnc() {
        return simMnc;
    }

    public String getSimName() {
        return simName;
    }

    /**
     * speed sits with the location fields in both toString and the copy constructor, apart from
     * linkSpeed, which neither of them touches.
     */
    public String getSpeed() {
        return speed;
    }

    public String getSsid() {
        return ssid;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDevice() {
        return statusDevice;
    }

    public String getTechnology() {
        return technology;
    }

    /**
     * timestamp is text like every other field, so ordering records by it depends on the format
     * the caller chose.
     */
    public String getTimestamp() {
        return timestamp;
    }


    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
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

    public String getWifiFrequency() {
        return wifiFrequency;
    }

    // Setters
    public void setAccuracy(String accuracy) {
        // Each setter assigns the argument as given, with no trimming or checks; passing null
        // clears the field, and the last call wins.
        this.accuracy = accuracy;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDeviceApi(String deviceApi) {
        this.deviceApi = deviceApi;
    }

    public void setDeviceBuild(String deviceBuild) {
        this.deviceBuild = deviceBuild;
    }

    public void setDeviceCodeName(String deviceCodeName) {
        this.deviceCodeName = deviceCodeName;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setErrorLog(String errorLog) {
        this.errorLog = errorLog;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setGsmRssi(String gsmRssi) {
        this.gsmRssi = gsmRssi;
    }

    public void setGsmRxLev(String gsmRxLev) {
        this.gsmRxLev = gsmRxLev;
    }

    public void setGsmRxQual(String gsmRxQual) {
        this.gsmRxQual = gsmRxQual;
    }

    public void setGsmSignalStrength(String gsmSignalStrength) {
        this.gsmSignalStrength = gsmSignalStrength;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdAccount(String idAccount) {
        this.idAccount = idAccount;
    }

    public void setIdClient(String idClient) {
        this.idClient = idClient;
    }

    public void setIdLicense(String idLicense) {
        this.idLicense = idLicense;
    }

    public void setIpPublic(String ipPublic) {
        this.ipPublic = ipPublic;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setIspCountry(String ispCountry) {
        this.ispCountry = ispCountry;
    }

    /**
     * Stores the value read back by getLac_tac; toString labels it lac_tac.
     */
    public void setLac_tac(String lac_tac) {
        this.lac_tac = lac_tac;
    }

    public void setLanMobile(String lanMobile) {
        this.lanMobile = lanMobile;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setLongCid(String longCid) {
        this.longCid = longCid;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLteCqi(String lteCqi) {
        this.lteCqi = lteCqi;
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

    public void setLteRssi(String lteRssi) {
        this.lteRssi = lteRssi;
    }

    public void setLteSnr(String lteSnr) {
        this.lteSnr = lteSnr;
    }

    public void setNeighboringCellInfo(String neighboringCellInfo) {
        this.neighboringCellInfo = neighboringCellInfo;
    }

    public void setNeighboursWifi(String neighboursWifi) {
        this.neighboursWifi = neighboursWifi;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setNetworkOperatorCountry(String networkOperatorCountry) {
        this.networkOperatorCountry = networkOperatorCountry;
    }

    public void setNetworkOperatorMcc(String networkOperatorMcc) {
        this.networkOperatorMcc = networkOperatorMcc;
    }

    public void setNetworkOperatorMnc(String networkOperatorMnc) {
        this.networkOperatorMnc = networkOperatorMnc;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setRoaming(String roaming) {
        this.roaming = roaming;
    }

    public void setRouterModel(String routerModel) {
        this.routerModel = routerModel;
    }

    /**
     * rssi is separate from gsmRssi and lteRssi, and none of the three is copied by the copy
     * constructor or printed by toString.
     */
    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSeverResponse(String severResponse) {
        this.severResponse = severResponse;
    }

    public void setSimCountry(String simCountry) {
        this.simCountry = simCountry;
    }

    public void setSimMcc(String simMcc) {
        this.simMcc = simMcc;
    }

    public void setSimMccMnc(String simMccMnc) {
        this.simMccMnc = simMccMnc;
    }

    public void setSimMnc(String simMnc) {
        this.simMnc = simMnc;
    }

    public void setSimName(String simName) {
        this.simName = simName;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDevice(String statusDevice) {
        this.statusDevice = statusDevice;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    /**
     * Any text is accepted; toString prints this value first.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public void setWifiFrequency(String wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    /**
     * Prints 26 of the 76 fields under the label CoverageData, not the class name, so log searches
     * must use that label. Device, Wi-Fi, ping, SIM country, operator country and identifier
     * fields never appear. A null field prints as the word null inside quotes: with only longCid
     * set to 123, the text begins CoverageData{timestamp='null', simName='null' and contains
     * longCid='123'.
     */
    @Override
    public String toString() {
        // Plain string concatenation turns each null field into the text null, so toString does
        // not throw on a record where nothing has been set.
        return "CoverageData{" +
                "timestamp='" + timestamp + '\'' +
                ", simName='" + simName + '\'' +
                ", networkOperator='" + networkOperator + '\'' +
                ", networkOperatorMcc='" + networkOperatorMcc + '\'' +
                ", networkOperatorMnc='" + networkOperatorMnc + '\'' +
                ", technology='" + technology + '\'' +
                ", band='" + band + '\'' +
                ", longCid='" + longCid + '\'' +
                ", cid='" + cid + '\'' +
                ", lac_tac='" + lac_tac + '\'' +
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
     * Sets longCid alone; the other 75 fields stay null until their setters are called.
     */
    public InternetConnectionData(String longCid) {
        this.longCid = longCid;
    }

    /**
     * Copies 31 of the 76 fields from data: the timestamp, SIM and operator fields, technology,
     * band, cell identifiers, GSM, WCDMA and LTE readings, location, speed, roaming and idClient.
     * Every other field, for example ssid, ping or idAccount, is null in the copy even when it is
     * set in the source. A field added to the class is left out of copies unless it is also added
     * here.
     */
    public InternetConnectionData(InternetConnectionData data) {
        // data must not be null; reading data.timestamp throws NullPointerException before any
        // field is assigned.
        this.timestamp = data.timestamp;
        this.simName = data.simName;
        this.simCountry = data.simCountry;
        this.simMcc = data.simMcc;
        this.simMnc = data.simMnc;
        this.networkOperator = data.networkOperator;
        this.networkOperatorCountry = data.networkOperatorCountry;
        this.networkOperatorMcc = data.networkOperatorMcc;
        this.networkOperatorMnc = data.networkOperatorMnc;
        this.technology = data.technology;
        this.band = data.band;
        // The source and the copy share the same String objects, and Strings cannot change, so a
        // later setter call on either record does not affect the other.
        this.longCid = data.longCid;
        this.cid = data.cid;
        this.lac_tac = data.lac_tac;
        this.gsmRxLev = data.gsmRxLev;
        this.wcdmaRnc = data.wcdmaRnc;
        this.wcdmaPsc = data.wcdmaPsc;
        this.wcdmaRscp = data.wcdmaRscp;
        this.wcdmaEcno = data.wcdmaEcno;
        this.lteEnb = data.lteEnb;
        this.lteRsrp = data.lteRsrp;
        this.lteRsrq = data.lteRsrq;
        this.lteSnr = data.lteSnr;
        this.ltePci = data.ltePci;
        this.latitude = data.latitude;
        this.longitude = data.longitude;
        this.speed = data.speed;
        this.accuracy = data.accuracy;
        this.altitude = data.altitude;
        this.roaming = data.roaming;
        // idClient is copied even though toString never prints it.
        this.idClient = data.idClient;
    }
}
