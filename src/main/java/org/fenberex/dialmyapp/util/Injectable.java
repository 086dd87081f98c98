package org.fenberex.dialmyapp.util;

/**
 * A component BaseApplication.inject creates for a field of this type (a Subsystem through the
 * manager, anything else through its Context constructor).
 */
public interface Injectable {
    String getName();

    void destroy();
}
