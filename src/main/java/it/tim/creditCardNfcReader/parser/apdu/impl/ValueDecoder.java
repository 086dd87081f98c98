package it.tim.creditCardNfcReader.parser.apdu.impl;

import it.tim.creditCardNfcReader.model.enums.CodedEnum;
import it.tim.creditCardNfcReader.parser.apdu.annotation.TagDescriptor;
import it.tim.creditCardNfcReader.utils.BitUtils;
import it.tim.creditCardNfcReader.utils.EnumDecoder;
import it.tim.creditCardNfcReader.utils.HexCodec;

/**
 * Reads the value of one field from the bit stream, by the field's type and the descriptor's size
 * and format.
 */
public final class ValueDecoder {

    private ValueDecoder() {
    }

    @SuppressWarnings("unchecked")
    public static Object decode(TagDescriptor descriptor, BitUtils byteData) {
        Class<?> type = descriptor.getField().getType();
        int size = descriptor.getSize();
        if (type == Float.class || type == float.class) {
            if (TagDescriptor.BCD_FORMAT.equals(descriptor.getFormat())) {
                // EMV amounts are decimal digits in the currency's minor unit (cents)
                String digits = HexCodec.toHex(byteData.getNextBytes(size));
                return Float.parseFloat(digits) / 100f;
            }
            return (float) byteData.getNextInteger(size);
        }
        if (type == Integer.class || type == int.class) {
            return byteData.getNextInteger(size);
        }
        if (CodedEnum.class.isAssignableFrom(type)) {
            return EnumDecoder.getValue(byteData.getNextInteger(size), (Class<? extends CodedEnum>) type);
        }
        if (type == String.class) {
            return HexCodec.toHex(byteData.getNextBytes(size));
        }
        byteData.skip(size);
        return null;
    }
}
