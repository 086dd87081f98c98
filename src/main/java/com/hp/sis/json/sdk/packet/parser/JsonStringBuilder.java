/*
 * Accumulates text as a list of appended pieces instead of one buffer. The pieces are joined only
 * when toString is called, and the joined string is cached until the next change. length and
 * charAt use the cache when it exists and otherwise walk the pieces. Every append clears the
 * cache, while deleteCharAt trims both the cache and the matching piece.
 */
package com.hp.sis.json.sdk.packet.parser;

import java.util.ArrayList;
import java.util.List;

public class JsonStringBuilder implements Appendable, CharSequence {

    /**
     * Stores CharSequence references in append order, not copies; appending another
     * JsonStringBuilder adds references to its pieces.
     */
    private final List<CharSequence> list = new ArrayList<CharSequence>(20);
    private String cache;

    private void invalidateCache() {
        cache = null;
    }

    /**
     * @param jsonStringBuilder
     */
    public JsonStringBuilder append(JsonStringBuilder jsonStringBuilder) {
        list.addAll(jsonStringBuilder.list);
        invalidateCache();
        return this;
    }

    @Override
    public JsonStringBuilder append(CharSequence csq) {
        assert (csq != null);

        list.add(csq);
        invalidateCache();
        return this;
    }

    @Override
    public JsonStringBuilder append(CharSequence csq, int start, int end) {

        // Only the sub-range is stored; for example, ("abcdef", 1, 3) adds "bc".
        CharSequence sec = csq.subSequence(start, end);
        list.add(sec);
        invalidateCache();
        return this;
    }

    @Override
    public JsonStringBuilder append(char c) {
        list.add(Character.toString(c));
        invalidateCache();
        return this;
    }

    @Override
    public int length() {
        int length = 0;
        if (cache != null) {
            length = cache.length();
        } else {
            for (CharSequence el : list) {
                length += el.length();
            }
        }
        return length;
    }

    @Override
    public char charAt(int index) {
        if (cache == null) {
            // Subtracts each piece's length from the index: for pieces "{" and "ab" with index 2,
            // it skips "{" (index becomes 1) and returns 'b'.
            for (CharSequence el : list) {
                if (index < el.length()) {
                    return el.charAt(index);
                } else {
                    index -= el.length();
                }
            }
            throw new IndexOutOfBoundsException();
        }
        return cache.charAt(index);
    }
    
    // Removes the last character of the part that holds the given index
    public void deleteCharAt(int index) {
        if(cache != null) {
            // The cache always loses its final character, which matches JsonBuilder passing length
            // minus one.
            cache = cache.substring(0, cache.length() - 1);
        }

        for (int i = 0; i < list.size(); i++) {
            CharSequence el = list.get(i);
            if (index < el.length()) {
                // A one-character piece becomes an empty string instead of being removed, so later
                // walks see it with length zero.
                if (el.length() - 1 == 0){
                    list.set(i, "");
                }else{
                CharSequence newVal = el.subSequence(0, el.length()-1);
                    list.set(i, newVal);
                }
                return;
            } else {
                index -= el.length();
            }
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public CharSequence subSequence(int start, int end) {

        return this.toString().subSequence(start, end);
    }

    @Override
    public String toString() {
        if (cache == null) {
            StringBuilder builder = new StringBuilder(length());
            for (CharSequence el : list) {
                builder.append(el);
            }
            cache = builder.toString();
        }
        return cache;
    }
}
