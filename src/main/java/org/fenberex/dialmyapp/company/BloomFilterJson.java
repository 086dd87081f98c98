/*
 * Wraps a Guava bloom filter built from the JSON format and passes phone membership checks
 * straight to that filter.
 */
package org.fenberex.dialmyapp.company;

import com.google.common.hash.BloomFilter;

public class BloomFilterJson implements BloomFilterProxy {
    public BloomFilter<String> filter;

    public BloomFilterJson (BloomFilter<String> filter) {
        this.filter = filter;
    }

    @Override
    public boolean mightContain(String phone) {
        return filter.mightContain(phone);
    }
}
