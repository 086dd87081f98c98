package com.mitavan.smartagentpassivesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.mitavan.smartagentpassivesdk.models.ConnectivityData;
import com.mitavan.smartagentpassivesdk.models.CoverageData;
import com.mitavan.smartagentpassivesdk.models.EcqData;
import com.mitavan.smartagentpassivesdk.models.Event;
import com.mitavan.smartagentpassivesdk.models.InternetConnectionData;
import com.mitavan.smartagentpassivesdk.models.NeighbourWifi;
import com.mitavan.smartagentpassivesdk.models.Neighbours;
import com.mitavan.smartagentpassivesdk.models.ServerEcq;

import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Periodic collection: listens to the radio, takes a location fix and hands it to the location
 * listeners, which match it against the stored events and collect coverage, connectivity and ECQ
 * data into the shared fields below.
 */
public class MainWorker extends Worker {

    /** App version sent with every record, the same value LoginWorker and ExportWorker send. */
    private static final String APP_VERSION = "30";
    /** Time given to the phone listener to deliver a first signal reading. */
    private static final long SIGNAL_WAIT_MS = 2000L;
    private static final long LOCATION_TIMEOUT_S = 30L;

    /** LTE band numbers in the order of the labels of BandList. */
    private static final int[] LTE_BANDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 17, 18, 19, 20, 21, 22,
            23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44};
    /** First downlink EARFCN of each band of LTE_BANDS (3GPP TS 36.101); a band ends where the next begins. */
    private static final int[] LTE_FIRST_EARFCN = {0, 600, 1200, 1950, 2400, 2650, 2750, 3450, 3800, 4150, 4750,
            5010, 5180, 5280, 5730, 5850, 6000, 6150, 6450, 6600, 7500, 7700, 8040, 8690, 9040, 9210, 9660, 9770,
            9870, 9920, 36000, 36200, 36350, 36950, 37550, 37750, 38250, 38650, 39650, 41590, 43590, 45590};
    private static final int LTE_LAST_EARFCN = 46589;

    public final Context context;
    public final TelephonyManager telephonyManager;
    public PhoneStateListener signalListener;
    public volatile ServiceState serviceState;
    public volatile SignalStrength signalStrength;
    public Location location;
    public Event event;
    public ServerEcq serverEcq;
    public DatagramSocket socket;
    public EcqData ecqData;
    public InternetConnectionData internetConnectionData;
    public long dnsResponseTime;
    public long httpResponseTime;
    public long lastTime;
    public long lastUpdateTime;
    public int packetCount;
    public Long[] pingLatencies;
    public Long[] pingJitters;

    private final ExecutorService logExecutor = Executors.newSingleThreadExecutor();

    public MainWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context.getApplicationContext();
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @NonNull
    @Override
    public Result doWork() {
        HandlerThread listenerThread = null;
        try {
            // The signal listener needs a Looper (or, from API 29, an executor).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                signalListener = new WorkerSignalListener(this, Executors.newSingleThreadExecutor());
                telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            } else {
                listenerThread = new HandlerThread("MainWorkerSignal");
                listenerThread.start();
                new Handler(listenerThread.getLooper()).post(new PhoneListenerRegistrar(this));
            }
            Thread.sleep(SIGNAL_WAIT_MS);
        } catch (Exception e) {
            logExecutor.execute(new WorkerErrorLogTaskOne(this, e));
        }

        try {
            requestLocation();
        } catch (Exception e) {
            logExecutor.execute(new WorkerErrorLogTaskTwo(this, e));
        } finally {
            try {
                if (signalListener != null) {
                    telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
                }
                if (listenerThread != null) {
                    listenerThread.quitSafely();
                }
            } catch (Exception e) {
                logExecutor.execute(new WorkerErrorLogTaskThree(this, e));
            }
        }
        return Result.success();
    }

    /**
     * With Play services the fused location goes to MainWorkerLocationListener; without them the last
     * platform fix goes to LocationSuccessListener.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() throws Exception {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            Task<Location> task = LocationServices.getFusedLocationProviderClient(context)
                    .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null);
            try {
                Tasks.await(task, LOCATION_TIMEOUT_S, TimeUnit.SECONDS);
            } catch (Exception ignored) {
                // the listener reads the failed task and keeps the previous location
            }
            new MainWorkerLocationListener(this).onComplete(task);
        } else {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            new LocationSuccessListener(this).onSuccess(best);
        }
    }

    public Context getContext() {
        return context;
    }

    public Location getLocation() {
        return location;
    }

    public TelephonyManager getTelephonyManager() {
        return telephonyManager;
    }

    public DatagramSocket getSocket() {
        return socket;
    }

    public static Context getContext(MainWorker worker) {
        return worker.context;
    }

    public static Location getLocation(MainWorker worker) {
        return worker.location;
    }

    public static TelephonyManager getTelephonyManager(MainWorker worker) {
        return worker.telephonyManager;
    }

    public static DatagramSocket getSocket(MainWorker worker) {
        return worker.socket;
    }

    public static String getBand(MainWorker worker) {
        return worker.getBand();
    }

    public static long getHttpResponseTime(MainWorker worker) {
        return worker.httpResponseTime;
    }

    public static void setHttpResponseTime(MainWorker worker, long value) {
        worker.httpResponseTime = value;
    }

    public static void setDnsResponseTime(MainWorker worker, long value) {
        worker.dnsResponseTime = value;
    }

    public static boolean isForcedCollectMatch(MainWorker worker, List<Event> events) {
        return worker.isForcedCollectMatch(events);
    }

    /**
     * True when this run was queued as a forced collection (LoginWorker's FORCED_COLLECT input).
     */
    public boolean isForcedCollectMatch(List<Event> events) {
        return getInputData().getBoolean("FORCED_COLLECT", false);
    }

    /** True when text contains, ignoring case, any entry of the list. */
    public static boolean containsIgnoreCase(String text, List<String> values) {
        if (text == null || values == null) {
            return false;
        }
        for (String value : values) {
            if (value != null && text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Mean absolute difference between consecutive delays, in ms; 0 with fewer than two delays. */
    public static double averageJitter(List<Long> delays) {
        if (delays.size() < 2) {
            return 0;
        }
        long sum = 0;
        for (int i = 1; i < delays.size(); i++) {
            sum += Math.abs(delays.get(i) - delays.get(i - 1));
        }
        return (double) sum / (delays.size() - 1);
    }

    /** How many times a received sequence number is smaller than the one before it. */
    public static int countDescents(List<Integer> sequence) {
        int descents = 0;
        for (int i = 1; i < sequence.size(); i++) {
            if (sequence.get(i) < sequence.get(i - 1)) {
                descents++;
            }
        }
        return descents;
    }

    public static byte[] ipv4ToBytes(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 address: " + ip);
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int part = Integer.parseInt(parts[i]);
            if (part < 0 || part > 255) {
                throw new IllegalArgumentException("Not an IPv4 address: " + ip);
            }
            bytes[i] = (byte) part;
        }
        return bytes;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Reads one line of ping output: the summary lines set loss, latency (minimum) and jitter (mdev)
     * of ecqData when these are still empty.
     */
    public void parsePingOutput(String line) {
        try {
            if (line.contains("packet loss")) {
                for (String part : line.split(",")) {
                    if (part.contains("packet loss") && ecqData.getPld() == null) {
                        ecqData.setPld(part.trim().split("%")[0]);
                    }
                }
            } else if (line.contains("min/avg/max")) {
                String[] values = line.split(" = ")[1].split(" ")[0].split("/");
                if (ecqData.getLatency() == null) {
                    ecqData.setLatency(values[0].split("\\.")[0]);
                }
                if (ecqData.getJit() == null && values.length > 3) {
                    ecqData.setJit(values[3]);
                }
            }
        } catch (Exception e) {
            ecqData.setLog((ecqData.getLog() != null ? ecqData.getLog() + " --- " : "") + e.toString().replaceAll("'", ""));
        }
    }

    /** "2G", "3G", "4G" or "5G" after the data network type; null when unknown. */
    @SuppressLint("MissingPermission")
    public String getNetworkTech() {
        int type;
        try {
            type = telephonyManager.getDataNetworkType();
        } catch (SecurityException e) {
            return null;
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return null;
        }
    }

    /** Label (from BandList) of the LTE band of the serving cell; null when not on LTE. */
    public String getBand() {
        CellInfoLte lte = null;
        for (CellInfo info : registeredCells()) {
            if (info instanceof CellInfoLte) {
                lte = (CellInfoLte) info;
                break;
            }
        }
        if (lte == null) {
            return null;
        }
        CellIdentityLte identity = lte.getCellIdentity();
        int band = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && identity.getBands().length > 0) {
            band = identity.getBands()[0];
        } else {
            int earfcn = identity.getEarfcn();
            for (int i = LTE_FIRST_EARFCN.length - 1; i >= 0; i--) {
                if (earfcn >= LTE_FIRST_EARFCN[i] && earfcn <= LTE_LAST_EARFCN) {
                    band = LTE_BANDS[i];
                    break;
                }
            }
        }
        BandList labels = new BandList();
        for (int i = 0; i < LTE_BANDS.length; i++) {
            if (LTE_BANDS[i] == band) {
                return labels.get(i);
            }
        }
        return null;
    }

    public CoverageData collectCoverageData() {
        return new Gson().fromJson(new Gson().toJsonTree(radioSnapshot()), CoverageData.class);
    }

    /**
     * Radio snapshot plus an HTTP check of the configured test address, whose figures are left in
     * internetConnectionData.
     */
    public ConnectivityData collectConnectivityData() {
        internetConnectionData = new InternetConnectionData();
        String testUrl = SdkUtils.getStringPref(context, "SDK_connectivityTestUrl");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        internetConnectionData.setStatusDevice(manager.getActiveNetwork() != null ? "CONNECTED" : "NOT_CONNECTED");
        if (testUrl != null) {
            try {
                URL url = new URL(testUrl);
                long start = System.currentTimeMillis();
                InetAddress.getByName(url.getHost());
                internetConnectionData.setDns((System.currentTimeMillis() - start) + "");
                start = System.currentTimeMillis();
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                internetConnectionData.setResponseTime((System.currentTimeMillis() - start) + "");
                internetConnectionData.setSeverResponse(code + "");
                internetConnectionData.setStatus(code >= 200 && code < 400 ? "OK" : "KO");
                connection.disconnect();
            } catch (Exception e) {
                internetConnectionData.setStatus("KO");
                internetConnectionData.setErrorLog(e.toString());
            }
        } else {
            internetConnectionData.setStatus("KO");
        }
        return new Gson().fromJson(new Gson().toJsonTree(radioSnapshot()), ConnectivityData.class);
    }

    public EcqData collectEcqData() {
        return new Gson().fromJson(new Gson().toJsonTree(radioSnapshot()), EcqData.class);
    }

    /**
     * Device, network, serving cell, neighbours, Wi-Fi and location values, keyed by the field names
     * shared by CoverageData, ConnectivityData and EcqData.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private Map<String, Object> radioSnapshot() {
        Map<String, Object> data = new HashMap<>();
        data.put("idc", SdkUtils.getStringPref(context, "SDK_idClient"));
        data.put("ver", APP_VERSION);
        data.put("man", Build.MANUFACTURER);
        data.put("mdl", Build.MODEL);
        data.put("osv", Build.VERSION.RELEASE);
        data.put("time", new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.ENGLISH).format(new Date()));
        try {
            data.put("tech", getNetworkTech());
            data.put("band", getBand());
            data.put("netOp", telephonyManager.getNetworkOperatorName());
            data.put("netMccMnc", telephonyManager.getNetworkOperator());
            data.put("simMccMnc", telephonyManager.getSimOperator());
            data.put("roam", telephonyManager.isNetworkRoaming() ? "Y" : "N");
            data.put("isp", telephonyManager.getSimOperatorName());
            data.put("ispc", telephonyManager.getSimCountryIso());
        } catch (Exception ignored) {
        }
        putSignal(data);
        putCells(data);
        putWifi(data);
        if (location != null) {
            data.put("lat", location.getLatitude() + "");
            data.put("lon", location.getLongitude() + "");
            data.put("alt", location.getAltitude() + "");
            data.put("acc", location.getAccuracy() + "");
        }
        return data;
    }

    private void putSignal(Map<String, Object> data) {
        SignalStrength strength = signalStrength;
        if (strength == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        for (CellSignalStrength cell : strength.getCellSignalStrengths()) {
            if (cell instanceof CellSignalStrengthLte) {
                CellSignalStrengthLte lte = (CellSignalStrengthLte) cell;
                data.put("rsrp", lte.getRsrp() + "");
                data.put("rsrq", lte.getRsrq() + "");
                data.put("rssi", lte.getRssi() + "");
                data.put("snr", lte.getRssnr() + "");
                data.put("cqi", lte.getCqi() + "");
                data.put("ta", lte.getTimingAdvance() + "");
            } else if (cell instanceof CellSignalStrengthNr) {
                CellSignalStrengthNr nr = (CellSignalStrengthNr) cell;
                data.put("ssrsrp", nr.getSsRsrp() + "");
                data.put("ssrsrq", nr.getSsRsrq() + "");
                data.put("sssnr", nr.getSsSinr() + "");
            } else if (cell instanceof CellSignalStrengthWcdma) {
                data.put("rscp", cell.getDbm() + "");
            } else if (cell instanceof CellSignalStrengthGsm) {
                CellSignalStrengthGsm gsm = (CellSignalStrengthGsm) cell;
                data.put("gsmRssi", gsm.getDbm() + "");
                data.put("gsmSS", gsm.getAsuLevel() + "");
                data.put("rxQual", gsm.getBitErrorRate() + "");
            }
        }
    }

    /** Serving cell identity, and up to SDK_max_neighbours neighbour cells. */
    @SuppressLint("MissingPermission")
    private void putCells(Map<String, Object> data) {
        List<CellInfo> cells;
        try {
            cells = telephonyManager.getAllCellInfo();
        } catch (SecurityException e) {
            return;
        }
        if (cells == null) {
            return;
        }
        int maxNeighbours = SdkUtils.getIntPref(context, "SDK_max_neighbours");
        List<Neighbours> neighbours = new ArrayList<>();
        for (CellInfo info : cells) {
            Neighbours cell = new Neighbours();
            if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                cell.setTech("4G");
                cell.setCid(id.getCi() + "");
                cell.setLac(id.getTac() + "");
                cell.setPci(id.getPci() + "");
                cell.setChan(id.getEarfcn() + "");
                cell.setRsrp(((CellInfoLte) info).getCellSignalStrength().getRsrp() + "");
                cell.setRsrq(((CellInfoLte) info).getCellSignalStrength().getRsrq() + "");
                if (info.isRegistered()) {
                    data.put("eci", id.getCi() + "");
                    data.put("enb", (id.getCi() >> 8) + "");
                    data.put("cid", (id.getCi() & 0xFF) + "");
                    data.put("lac", id.getTac() + "");
                    data.put("pci", id.getPci() + "");
                    data.put("chan", id.getEarfcn() + "");
                    data.put("bw", id.getBandwidth() + "");
                }
            } else if (info instanceof CellInfoNr) {
                CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
                cell.setTech("5G");
                cell.setCid(id.getNci() + "");
                cell.setLac(id.getTac() + "");
                cell.setPci(id.getPci() + "");
                cell.setChan(id.getNrarfcn() + "");
                if (info.isRegistered()) {
                    data.put("nrpci", id.getPci() + "");
                }
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                cell.setTech("3G");
                cell.setCid(id.getCid() + "");
                cell.setLac(id.getLac() + "");
                cell.setPsc(id.getPsc() + "");
                cell.setChan(id.getUarfcn() + "");
                if (info.isRegistered()) {
                    data.put("cid", (id.getCid() & 0xFFFF) + "");
                    data.put("rnc", (id.getCid() >> 16) + "");
                    data.put("lac", id.getLac() + "");
                    data.put("psc", id.getPsc() + "");
                    data.put("chan", id.getUarfcn() + "");
                }
            } else if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                cell.setTech("2G");
                cell.setCid(id.getCid() + "");
                cell.setLac(id.getLac() + "");
                cell.setChan(id.getArfcn() + "");
                cell.setRssi(((CellInfoGsm) info).getCellSignalStrength().getDbm() + "");
                if (info.isRegistered()) {
                    data.put("cid", id.getCid() + "");
                    data.put("lac", id.getLac() + "");
                    data.put("chan", id.getArfcn() + "");
                }
            } else {
                continue;
            }
            if (!info.isRegistered() && neighbours.size() < maxNeighbours) {
                neighbours.add(cell);
            }
        }
        data.put("neigh", neighbours);
    }

    /** Connected access point, and up to SDK_max_neighbours_wifi access points of the last scan. */
    @SuppressLint("MissingPermission")
    private void putWifi(Map<String, Object> data) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        boolean wifi = isWifiConnected(context);
        data.put("type", wifi ? "WIFI" : "MOBILE");
        try {
            if (wifi) {
                WifiInfo info = wifiManager.getConnectionInfo();
                data.put("ssid", info.getSSID());
                data.put("bssid", info.getBSSID());
                data.put("wifiFreq", info.getFrequency() + "");
                data.put("linkS", info.getLinkSpeed() + "");
                data.put("rssi", info.getRssi() + "");
            }
            int maxWifi = SdkUtils.getIntPref(context, "SDK_max_neighbours_wifi");
            List<NeighbourWifi> neighbours = new ArrayList<>();
            for (ScanResult result : wifiManager.getScanResults()) {
                if (neighbours.size() >= maxWifi) {
                    break;
                }
                NeighbourWifi neighbour = new NeighbourWifi();
                neighbour.setSsid(result.SSID);
                neighbour.setBssid(result.BSSID);
                neighbour.setRssi(result.level + "");
                neighbour.setFreq(result.frequency + "");
                neighbours.add(neighbour);
            }
            data.put("neighWifi", neighbours);
        } catch (SecurityException ignored) {
        }
    }

    @SuppressLint("MissingPermission")
    private List<CellInfo> registeredCells() {
        List<CellInfo> registered = new ArrayList<>();
        try {
            List<CellInfo> cells = telephonyManager.getAllCellInfo();
            if (cells != null) {
                for (CellInfo info : cells) {
                    if (info.isRegistered()) {
                        registered.add(info);
                    }
                }
            }
        } catch (SecurityException ignored) {
        }
        return registered;
    }
}
