/*
 * Wraps a Guava bloom filter read from the gzip-serialized binary format and passes membership
 * checks straight to it.
 */
package org.fenberex.dialmyapp.company;

import com.google.common.hash.BloomFilter;

public class BloomFilterBinary implements BloomFilterProxy {
    public BloomFilter<String> filter;

    public BloomFilterBinary (BloomFilter<String> filter) {
        this.filter = filter;
    }

    @Override
    public boolean mightContain(String phone) {
        return filter.mightContain(phone);
    }
}
