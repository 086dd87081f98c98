package it.tim.creditCardNfcReader.utils;

import it.tim.creditCardNfcReader.enums.TagTypeEnum;
import it.tim.creditCardNfcReader.exception.TlvException;
import it.tim.creditCardNfcReader.iso7816emv.EmvTags;
import it.tim.creditCardNfcReader.iso7816emv.ITag;
import it.tim.creditCardNfcReader.iso7816emv.TagValue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads BER-TLV data: a tag of one or more bytes, a length, then the value.
 */
public final class TlvUtil {

    private TlvUtil() {
    }

    /** Read position in the data being parsed. */
    private static final class Cursor {
        private final byte[] data;
        private int pos;

        Cursor(byte[] data, int pos) {
            this.data = data;
            this.pos = pos;
        }

        boolean hasMore() {
            return pos < data.length;
        }

        int next() {
            if (pos >= data.length) {
                throw new TlvException("Unexpected end of TLV data at " + pos);
            }
            return data[pos++] & 0xFF;
        }
    }

    /**
     * A first byte with its five low bits set says more tag bytes follow; each following byte with
     * its high bit set says one more follows.
     */
    private static byte[] readTag(Cursor cursor) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b = cursor.next();
        out.write(b);
        if ((b & 0x1F) == 0x1F) {
            do {
                b = cursor.next();
                out.write(b);
            } while ((b & 0x80) != 0);
        }
        return out.toByteArray();
    }

    /**
     * Below 0x80 the byte is the length; 0x81 to 0x84 say how many next bytes hold it.
     */
    private static int readLength(Cursor cursor) {
        int b = cursor.next();
        if (b < 0x80) {
            return b;
        }
        int count = b & 0x7F;
        if (count == 0 || count > 4) {
            throw new TlvException("Invalid TLV length byte " + Integer.toHexString(b));
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            length = (length << 8) | cursor.next();
        }
        return length;
    }

    /**
     * Lists the values of the tag anywhere in the data, looking inside constructed tags, in the
     * order they come.
     */
    public static List<byte[]> getValues(byte[] data, ITag tag) {
        List<byte[]> ret = new ArrayList<>();
        collect(data, tag, ret);
        return ret;
    }

    /**
     * @return the value of the first of the tags found in the data, or null
     */
    public static byte[] getValue(byte[] data, ITag... tags) {
        if (data == null) {
            return null;
        }
        for (ITag tag : tags) {
            List<byte[]> values = getValues(data, tag);
            if (!values.isEmpty()) {
                return values.get(0);
            }
        }
        return null;
    }

    private static void collect(byte[] data, ITag tag, List<byte[]> ret) {
        Cursor cursor = new Cursor(data, 0);
        while (cursor.hasMore()) {
            // 0x00 and 0xFF are padding between data objects
            if (data[cursor.pos] == 0x00 || data[cursor.pos] == (byte) 0xFF) {
                cursor.pos++;
                continue;
            }
            ITag found = EmvTags.find(readTag(cursor));
            int length = readLength(cursor);
            if (cursor.pos + length > data.length) {
                throw new TlvException("TLV value of " + found + " longer than the data");
            }
            byte[] value = Arrays.copyOfRange(data, cursor.pos, cursor.pos + length);
            cursor.pos += length;
            if (found.equals(tag)) {
                ret.add(value);
            } else if (found.getType() == TagTypeEnum.CONSTRUCTED) {
                collect(value, tag, ret);
            }
        }
    }

    /**
     * Reads a data object list: tags each followed by the length of its value, with no values.
     */
    public static List<TagValue> parseTagAndLength(byte[] dol) {
        List<TagValue> ret = new ArrayList<>();
        if (dol == null) {
            return ret;
        }
        Cursor cursor = new Cursor(dol, 0);
        while (cursor.hasMore()) {
            ITag tag = EmvTags.find(readTag(cursor));
            ret.add(new TagValue(tag, readLength(cursor)));
        }
        return ret;
    }
}
