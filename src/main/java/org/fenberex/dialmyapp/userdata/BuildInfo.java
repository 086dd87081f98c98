package org.fenberex.dialmyapp.userdata;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildInfo {
    public static final BuildInfo INSTANCE = new BuildInfo();

    public String manufacturer, model, product, hardware, version;

    private BuildInfo() {
        setManufacturer(getManufacturer());
        setModel(getModel());
        setProduct(getProduct());
        setHardware(getHardware());
        setVersion(getOsRelease());
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getSerial(Context context) {
        return DeviceIdUtil.getSerial(context);
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public JSONObject toJson(Context context) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("serial", getSerial(context));
            obj.put("manufacturer", manufacturer);
            obj.put("model", model);
            obj.put("product", product);
            obj.put("hardware", hardware);
            obj.put("version", version);
            obj.put("time", Build.TIME);
        } catch (JSONException e) {
            // ignore
        }
        return obj;
    }
}
