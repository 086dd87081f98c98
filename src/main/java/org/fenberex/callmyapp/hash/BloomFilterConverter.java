package org.fenberex.callmyapp.hash;

import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the phone bloom filter from its JSON form: "numHashFunctions", "data" (the bit array as
 * an array of longs) and optional "strategy" (Guava's strategy ordinal, 1 = MURMUR128_MITZ_64).
 * Phones go in as UTF-8 strings.
 */
public final class BloomFilterConverter {
    private BloomFilterConverter() {
    }

    public static BloomFilter<String> fromJson(JSONObject json) throws JSONException, IOException {
        int strategy = json.optInt("strategy", 1);
        int numHashFunctions = json.getInt("numHashFunctions");
        JSONArray data = json.getJSONArray("data");

        // Guava's own serial form: strategy byte, hash count byte, word count, words
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(strategy);
        out.writeByte(numHashFunctions);
        out.writeInt(data.length());
        for (int i = 0; i < data.length(); i++) {
            out.writeLong(data.getLong(i));
        }
        out.flush();
        return BloomFilter.readFrom(new ByteArrayInputStream(bytes.toByteArray()),
                Funnels.stringFunnel(StandardCharsets.UTF_8));
    }
}
