package it.tim.creditCardNfcReader.utils;

/**
 * Reads a byte array as a stream of bits, most significant bit first.
 */
public class BitUtils {

    private final byte[] data;

    /** Position of the next bit to read. */
    private int position;

    public BitUtils(byte[] data) {
        this.data = data;
    }

    /**
     * Moves past the next bits without reading them.
     */
    public void skip(int bits) {
        position += bits;
    }

    /**
     * Reads the next bits (at most 32) as an unsigned number; bits past the end read as 0.
     */
    public int getNextInteger(int bits) {
        int value = 0;
        for (int i = 0; i < bits; i++) {
            value = (value << 1) | nextBit();
        }
        return value;
    }

    /**
     * Reads the next bits into bytes; a last partial byte is aligned to the right.
     */
    public byte[] getNextBytes(int bits) {
        byte[] ret = new byte[(bits + 7) / 8];
        int first = bits % 8 == 0 ? 8 : bits % 8;
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) getNextInteger(i == 0 ? first : 8);
        }
        return ret;
    }

    private int nextBit() {
        int index = position / 8;
        int bit = 0;
        if (index < data.length) {
            bit = (data[index] >> (7 - position % 8)) & 1;
        }
        position++;
        return bit;
    }
}
