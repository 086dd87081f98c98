/*
 * Common membership check for bloom filters, whichever format they were loaded from.
 */
package org.fenberex.dialmyapp.company;

public interface BloomFilterProxy {
    boolean mightContain(String phone);
}
