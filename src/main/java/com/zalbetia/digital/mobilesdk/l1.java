/*
 * j() returns the value from r() after passing a message containing it to b4.b. r() looks up the
 * DEVICE_ID entry in the storage from g.j() and, when none is stored, saves a random UUID string
 * under that key. If g.j() returns null, r() returns null and j() passes that null on.
 */
package com.zalbetia.digital.mobilesdk;

import java.util.Locale;
import java.util.UUID;

class l1 extends z5<String> {
    public l1(y5 collectorConfig, o0 collectorCallback) {
        super(collectorConfig, collectorCallback);
    }

    // Returns the stored device id, creating and storing a random one on first use
    private String r(){
        e7 storage = g.j();
        if (storage == null){
            b4.c("Storage is null");
            return null;
        }

        e7.a_2 key = e7.a_2.DEVICE_ID;

        String deviceId = storage.a(key, (String) null);

        if (deviceId != null){
            return deviceId;
        }

        UUID uuid = UUID.randomUUID();
        deviceId = uuid.toString();
        storage.b(key, deviceId);
        return deviceId;
    }

    @Override
    public CollectorContract c() {
        return t0.a_2.n;
    }

    @Override
    public String j() {
        String deviceId = r();
        b4.b(String.format(Locale.US, "Collectors > Device id : %s", deviceId));
        return deviceId;
    }
}
