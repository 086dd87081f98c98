/*
 * Registers a value-reporting subsystem under the name DeliveryPhoneNumberManager with the label
 * "delivery phone", with a default reporting interval of one day.
 */
package org.fenberex.dialmyapp.deliveryphonenumber;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.fenberex.dialmyapp.app.ValueReportingSubsystem;

public class DeliveryPhoneNumberManager extends ValueReportingSubsystem {
    /**
     * One day is 86,400,000 ms; WEEK_MILLIS is seven times that, 604,800,000 ms.
     */
    public static final Long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    public static final Long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);

    public DeliveryPhoneNumberManager(Context context) {
        super(context, "DeliveryPhoneNumberManager", "delivery phone");
    }

    @Override
    public Object wantToSend() {
        return null;
    }

    @Override
    public boolean doSend(Object value) throws Exception {
        return false;
    }

    @Override
    public Long getDefaultInterval() {
        return DAY_MILLIS;
    }
}
