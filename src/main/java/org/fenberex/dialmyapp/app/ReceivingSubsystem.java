package org.fenberex.dialmyapp.app;

/**
 * A subsystem that registers its receivers with ReceivingManager during configure().
 */
public interface ReceivingSubsystem {
    void configureReceivers();
}
