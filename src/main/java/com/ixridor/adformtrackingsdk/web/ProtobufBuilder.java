/*
 * Serializes one tracking request into a MobileTrackingData protobuf. The TrackPoint,
 * DefaultParameters and DeviceData come in through create, optional fbEvents and sim state through
 * the chained setters, and build returns the bytes. build checks the two required inputs and
 * writes the sim state into the TrackPoint's order. It then asks separate methods for the device,
 * event, sdk, order and product sections and puts them into one message. Most fields are copied
 * only when non-null, so missing values stay unset instead of being sent as defaults. The track
 * type chooses the event names and whether fbEvents are sent.
 */
package com.ixridor.adformtrackingsdk.web;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.DefaultParameters;
import com.ixridor.adformtrackingsdk.entities.DeviceData;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.entities.ProductItem;
import com.ixridor.adformtrackingsdk.exceptions.BuildException;
import com.ixridor.adformtrackingsdk.interfaces.CustomParams;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.utils.ProductsIteratable;
import com.ixridor.adformtrackingsdk.utils.Utils;
import com.ixridor.mobile.contracts.tracking.DeviceDataContract;
import com.ixridor.mobile.contracts.tracking.FacebookDataContract;
import com.ixridor.mobile.contracts.tracking.MobileTrackingDataContract;
import com.ixridor.mobile.contracts.tracking.OrderContract;
import com.ixridor.mobile.contracts.tracking.ProductContract;
import com.ixridor.mobile.contracts.tracking.SdkDataContract;

import java.util.ArrayList;
import java.util.Map;

public class ProtobufBuilder {

    public final DeviceData deviceData;
    public TrackPoint trackPoint;
    public DefaultParameters parameters;
    public ArrayList<FBEvent> fbEvents;
    /**
     * Null means setSimInserted was never called, and build then skips addSimState.
     */
    public Boolean simInserted;

    public ProtobufBuilder(TrackPoint trackPoint, DefaultParameters parameters, DeviceData deviceData){
        this.trackPoint = trackPoint;
        this.parameters = parameters;
        this.deviceData = deviceData;
    }

    public static ProtobufBuilder create(TrackPoint trackPoint, DefaultParameters parameters, DeviceData deviceData) {
        return new ProtobufBuilder(trackPoint, parameters, deviceData);
    }

    /**
     * Appends one custom event entry to data. FBEvent objects pass themselves as both vars and
     * params. The TrackPoint's own event passes null params, so it carries no custom parameters.
     */
    public final void addCustomEvent(FacebookDataContract.FacebookData.Builder data, CustomVars customVars, CustomParams customParams) {
        FacebookDataContract.CustomEventsFile.Builder customEventsFile = FacebookDataContract.CustomEventsFile.newBuilder();

        if (isNotNull(customVars.getEventName())) {
            customEventsFile.setEventName(customVars.getEventName());
        }
        customEventsFile.setLogTime(customVars.getLogTime());

        // An empty or missing ui is sent as "no_ui", so this field is always set.
        if (!Utils.isEmpty(customVars.getUi())) {
            customEventsFile.setUi(customVars.getUi());
        } else {
            customEventsFile.setUi("no_ui");
        }

        if (customParams != null
            && customParams.getParams() != null
            && customParams.getParams().size() > 0) {
            for(String key : customParams.getParams().keySet()) {
                // Entries with a null key or value are skipped; other values become text through
                // String.valueOf, for example 2.5 becomes "2.5".
                if(key == null || customParams.getParams().get(key) == null)
                    continue;

                FacebookDataContract.KeyValueStringString.Builder keyValue = FacebookDataContract.KeyValueStringString.newBuilder();
                keyValue.setKey(key);
                keyValue.setValue(String.valueOf(customParams.getParams().get(key)));
                customEventsFile.addCustomParameters(keyValue);
            }
        }

        data.addCustomEventsFile(customEventsFile);
    }

    /**
     * Stores readable sim text under custom value 1 of the order, creating an order when there is
     * none. This changes the TrackPoint itself, so the entry stays on it after build returns.
     */
    public void addSimState(TrackPoint trackPoint, boolean isSimInserted) {
        String simString = isSimInserted ? "Sim inserted" : "Sim not inserted";
        Order order = null;
        if(trackPoint.getOrder() != null)
            order = trackPoint.getOrder();
        else
            order = new Order();

        order.addCustomValue(1, simString);
        trackPoint.setOrder(order);
    }

    public byte[] build() throws BuildException {
        if(trackPoint == null)
            throw new BuildException("TrackPoint is missing.");

        if(parameters == null)
            throw new BuildException("DefaultParameters are missing.");

        // Must run before buildOrderContract, because the sim text reaches the message only
        // through the order's custom variables. If moved later, it would be left out of this
        // message.
        if (simInserted != null)
            addSimState(trackPoint, simInserted);

        DeviceDataContract.DeviceData.Builder deviceData = buildDeviceDataContract();
        FacebookDataContract.FacebookData.Builder facebookData = buildFacebookData();
        SdkDataContract.SdkData.Builder sdkData = buildSdkData();
        OrderContract.Order.Builder order = buildOrderContract();
        ArrayList<ProductContract.Product> products = buildProducts();

        MobileTrackingDataContract.MobileTrackingData.Builder mobileTracking = MobileTrackingDataContract.MobileTrackingData.newBuilder();

        String event = null;

        if (trackPoint.getType() == TrackPoint.TrackType.DOWNLOAD) {
            event = "MOBILE_APP_INSTALL";
        }

        if (trackPoint.getType() == TrackPoint.TrackType.UPDATE) {
            event = "MOBILE_APP_UPDATE";
        }

        if (trackPoint.getType() == TrackPoint.TrackType.START) {
            event = "MOBILE_APP_START";
        }

        if (trackPoint.getType() == TrackPoint.TrackType.REGULAR) {
            event = "CUSTOM_APP_EVENT";
        }

        // Any type other than the four checked above leaves event null, and the field is then not
        // set.
        if(isNotNull(event)) {
            mobileTracking.setEvent(event);
        }

        mobileTracking.setDevice(deviceData.build());
        mobileTracking.setData(sdkData.build());
        mobileTracking.setOrder(order.build());
        mobileTracking.setFacebookData((com.ixridor.mobile.contracts.tracking.FacebookDataContract.FacebookData) facebookData.build());
        // ProductsIteratable wraps the list so it can go to addAllProducts; buildProducts has
        // already dropped null items.
        mobileTracking.addAllProducts(
                new ProductsIteratable<com.ixridor.mobile.contracts.tracking.ProductContract.Product>(products));

        // Builds the whole message in one step and serializes it; NetworkLoader then Base64- and
        // URL-encodes these bytes.
        return mobileTracking.build().toByteArray();
    }

    /**
     * Returns an empty builder when no DeviceData was given, so the device section is still
     * present but has no fields set. Note that getManufacturer fills the make field.
     */
    public final DeviceDataContract.DeviceData.Builder buildDeviceDataContract() {
        DeviceDataContract.DeviceData.Builder builder = DeviceDataContract.DeviceData.newBuilder();
        if(deviceData == null)
            return builder;

        if(isNotNull(deviceData.getDeviceType())) {
            builder.setDeviceType(deviceData.getDeviceType());
        }

        if(isNotNull(deviceData.getLanguage())) {
            builder.setLanguage(deviceData.getLanguage());
        }

        if(isNotNull(deviceData.getManufacturer())) {
            builder.setMake(deviceData.getManufacturer());
        }

        if(isNotNull(deviceData.getModel())) {
            builder.setModel(deviceData.getModel());
        }

        if(isNotNull(deviceData.getOsVersion())) {
            builder.setOsVersion(deviceData.getOsVersion());
        }

        if(isNotNull(deviceData.getUserAgent())) {
            builder.setUserAgent(deviceData.getUserAgent());
        }

        return builder;
    }

    public final FacebookDataContract.FacebookData.Builder buildFacebookData() {
        FacebookDataContract.FacebookData.Builder builder = FacebookDataContract.FacebookData.newBuilder();

        // Custom events are sent only for START and REGULAR points with at least one fbEvent. The
        // TrackPoint's own event name is then added after them, so a REGULAR point with an event
        // name but no fbEvents sends no custom event at all.
        if ((trackPoint.getType() == TrackPoint.TrackType.START || trackPoint.getType() == TrackPoint.TrackType.REGULAR)
                && fbEvents != null
                && fbEvents.size() > 0) {
            for (FBEvent event : fbEvents) {
                addCustomEvent(builder, event, event);
            }

            if (!Utils.isEmpty(trackPoint.getEventName())) {
                addCustomEvent(builder, trackPoint, null);
            }
        }

        if(isNotNull(parameters.getAttributionId())) {
            builder.setAttribution(parameters.getAttributionId());
        }

        String event = null;

        // This section names events differently from build: DOWNLOAD gives "MOBILE_APP_INSTALL",
        // while START, UPDATE and REGULAR all give "CUSTOM_APP_EVENTS" in the plural.
        if (trackPoint.getType() == TrackPoint.TrackType.DOWNLOAD) {
            event = "MOBILE_APP_INSTALL";
        }

        if(trackPoint.getType() == TrackPoint.TrackType.START || trackPoint.getType() == TrackPoint.TrackType.UPDATE || trackPoint.getType() == TrackPoint.TrackType.REGULAR) {
            event = "CUSTOM_APP_EVENTS";
        }

        if(isNotNull(event)) {
            builder.setEvent(event);
        }

        // Null entries in the ext info list are skipped; the rest are added in list order.
        for(String currEventInfo : parameters.getExtInfo()) {
            if(isNotNull(currEventInfo))
                builder.addExtinfo(currEventInfo);
        }

        return builder;
    }

    /**
     * Returns an empty order when the TrackPoint has none. The three variable maps are first
     * turned into key-value builders, dropping any entry with a null key or value. Those builders
     * are later added between the scalar fields in a fixed order.
     */
    public final OrderContract.Order.Builder buildOrderContract() {
        OrderContract.Order.Builder builder = OrderContract.Order.newBuilder();
        if(trackPoint.getOrder() != null) {
            Order order = trackPoint.getOrder();

            // Custom Variables
            ArrayList<OrderContract.KeyValueInt32String.Builder> customVariables = new ArrayList<OrderContract.KeyValueInt32String.Builder>();
            if(order.getCustomVariables() != null) {
                for(Map.Entry<Integer, String> customVariable : order.getCustomVariables().entrySet()) {
                    OrderContract.KeyValueInt32String.Builder keyValue = OrderContract.KeyValueInt32String.newBuilder();
                    Integer key = customVariable.getKey();
                    String value = customVariable.getValue();
                    if(key == null || value == null)
                        continue;
                    keyValue.setKey(key);
                    keyValue.setValue(value);
                    customVariables.add(keyValue);
                }
            }

            // Numeric System Variables
            ArrayList<OrderContract.KeyValueInt32Double.Builder> numericSystemVariables = new ArrayList<OrderContract.KeyValueInt32Double.Builder>();
            if(order.getNumericSystemVariables() != null) {
                for(Map.Entry<Integer, Double> numericSystemVariable : order.getNumericSystemVariables().entrySet()) {
                    OrderContract.KeyValueInt32Double.Builder keyValue = OrderContract.KeyValueInt32Double.newBuilder();
                    Integer key = numericSystemVariable.getKey();
                    Double value = numericSystemVariable.getValue();
                    if(key == null || value == null)
                        continue;
                    keyValue.setKey(key);
                    keyValue.setValue(value);
                    numericSystemVariables.add(keyValue);
                }
            }

            // System Variables
            ArrayList<OrderContract.KeyValueInt32String.Builder> systemVariables = new ArrayList<OrderContract.KeyValueInt32String.Builder>();
            if(order.getSystemVariables() != null) {
                for(Map.Entry<Integer, String> systemVariable : order.getSystemVariables().entrySet()) {
                    OrderContract.KeyValueInt32String.Builder keyValue = OrderContract.KeyValueInt32String.newBuilder();
                    Integer key = systemVariable.getKey();
                    String value = systemVariable.getValue();
                    if(key == null || value == null)
                        continue;
                    keyValue.setKey(key);
                    keyValue.setValue(value);
                    systemVariables.add(keyValue);
                }
            }

            // Other
            if(isNotNull(order.getSale())){
                builder.setSale(order.getSale());
            }

            if(isNotNull(order.getAddress1())){
                builder.setAddress1(order.getAddress1());
            }

            if(isNotNull(order.getAddress2())){
                builder.setAddress2(order.getAddress2());
            }

            if(isNotNull(order.getAgeGroup())){
                builder.setAgeGroup(order.getAgeGroup());
            }

            if(isNotNull(order.getCountry())){
                builder.setCountry(order.getCountry());
            }

            if(isNotNull(order.getCurrency())){
                builder.setCurrency(order.getCurrency());
            }

            if(isNotNull(order.getBasketSize())){
                builder.setBasketSize(order.getBasketSize());
            }

            for(OrderContract.KeyValueInt32String.Builder customVariable : customVariables) {
                if (customVariable.hasKey() && customVariable.hasValue()) {
                    builder.addCustomVariables(customVariable);
                }
            }

            if(isNotNull(order.getEmail())){
                builder.setEmail(order.getEmail());
            }

            if(isNotNull(order.getFirstName())){
                builder.setFirstName(order.getFirstName());
            }

            if(isNotNull(order.getGender())){
                builder.setGender(order.getGender());
            }

            if(isNotNull(order.getLastName())){
                builder.setLastName(order.getLastName());
            }

            for(OrderContract.KeyValueInt32Double.Builder numericSystemVariable : numericSystemVariables) {
                if (numericSystemVariable.hasKey() && numericSystemVariable.hasValue()) {
                    builder.addNumericSystemVariables(numericSystemVariable);
                }
            }

            if(isNotNull(order.getOrderId())){
                builder.setOrderId(order.getOrderId());
            }

            if(isNotNull(order.getOrderStatus())){
                builder.setOrderStatus(order.getOrderStatus());
            }

            if(isNotNull(order.getPhone())){
                builder.setPhone(order.getPhone());
            }

            for(OrderContract.KeyValueInt32String.Builder systemVariable : systemVariables) {
                if (systemVariable.hasKey() && systemVariable.hasValue()) {
                    builder.addSystemVariables(systemVariable);
                }
            }

            if(isNotNull(order.getZip())){
                builder.setZip(order.getZip());
            }
        }

        return builder;
    }

    public final ArrayList<ProductContract.Product> buildProducts() {
        ArrayList<ProductContract.Product> products = new ArrayList<>();

        // Items are read by index and cast to ProductItem. A null item is skipped, so the product
        // list can be shorter than the item list.
        for (int i = 0; i < trackPoint.getProducts().getItms().size(); i++) {
            ProductContract.Product.Builder product = ProductContract.Product.newBuilder();
            ProductItem currentItem = (ProductItem) trackPoint.getProducts().getItms().get(i);

            if(currentItem == null){
                continue;
            }

            if(isNotNull(currentItem.getProductSales())){
                product.setSale(currentItem.getProductSales());
            }

            if(isNotNull(currentItem.getCategoryName())){
                product.setCategoryName(currentItem.getCategoryName());
            }

            if(isNotNull(currentItem.getCategoryId())){
                product.setCategoryId(currentItem.getCategoryId());
            }

            if(isNotNull(currentItem.getProductId())){
                product.setId(currentItem.getProductId());
            }

            if(isNotNull(currentItem.getProductCount())){
                product.setProductCount(currentItem.getProductCount());
            }

            if(isNotNull(currentItem.getProductName())){
                product.setProductName(currentItem.getProductName());
            }

            if(isNotNull(currentItem.getStep())){
                // Narrowed to a byte, so only values from -128 to 127 pass unchanged; 300, for
                // example, becomes 44.
                product.setStep(currentItem.getStep().byteValue());
            }

            if(isNotNull(currentItem.getWeight())){
                product.setWeight(currentItem.getWeight());
            }

            // Every non-null item yields a product, even when none of its fields were set.
            products.add(product.build());
        }

        return products;
    }

    public final SdkDataContract.SdkData.Builder buildSdkData() {
        SdkDataContract.SdkData.Builder builder = SdkDataContract.SdkData.newBuilder();
        // Returns an empty builder when parameters are null.
        if(parameters == null)
            return builder;

        if(isNotNull(this.parameters.getAdvertisingId())){
            builder.setAdvertisingId(this.parameters.getAdvertisingId());
        }

        // Always set, as the text "true" or "false".
        builder.setAdvertiserTrackingEnabled(String.valueOf(this.parameters.isAdvertisingIdEnabled()));

        if(isNotNull(this.parameters.getApplicationPackageName())){
            builder.setApplicationPackageName(this.parameters.getApplicationPackageName());
        }

        if(isNotNull(this.parameters.getBundleVersion())){
            builder.setBundleVersion(this.parameters.getBundleVersion());
        }

        if(isNotNull(this.parameters.getBundleShortVersion())){
            // The short version is sent as text through String.valueOf.
            builder.setBundleShortVersion(String.valueOf(this.parameters.getBundleShortVersion()));
        }

        if(isNotNull(this.parameters.getSdk())){
            builder.setSdk(this.parameters.getSdk());
        }

        if(isNotNull(this.parameters.getGdpr())){
            builder.setGdpr((this.parameters.getGdpr()));
        }

        if(isNotNull(this.parameters.getGdprConsent())) {
            builder.setGdprConsent((this.parameters.getGdprConsent()));
        }

        if(isNotNull(this.parameters.getCcpa())){
            // The ccpa value goes into the usPrivacy field.
            builder.setUsPrivacy(this.parameters.getCcpa());
        }

        String referrer = this.parameters.getReferrer();
        // The referrer is sent only when it is non-empty, and it goes into the tpId field.
        if(!Utils.isEmpty(referrer)){
            builder.setTpId(referrer);
        }

        return builder;
    }

    /**
     * Guards each optional setter. A primitive argument is boxed first, so it always passes.
     */
    public boolean isNotNull(Object value) {
        return value == null ? false : true;
    }

    /**
     * Both setters return this for chaining, as in NetworkLoader's create(...).setFbEvents(...).
     * Call them before build, which reads these fields.
     */
    public ProtobufBuilder setFbEvents(ArrayList<FBEvent> events) {
        this.fbEvents = events;
        return this;
    }

    public ProtobufBuilder setSimInserted(boolean inserted) {
        // Boxing makes simInserted non-null, which turns on addSimState in build whether inserted
        // is true or false.
        this.simInserted = inserted;
        return this;
    }

}
