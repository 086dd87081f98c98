package it.tim.creditCardNfcReader.iso7816emv;

import it.tim.creditCardNfcReader.enums.TagTypeEnum;
import it.tim.creditCardNfcReader.enums.TagValueTypeEnum;
import it.tim.creditCardNfcReader.utils.HexCodec;

import java.util.Arrays;

public class TagImpl implements ITag {

    private final byte[] tagBytes;
    private final String name;
    private final TagValueTypeEnum tagValueType;

    public TagImpl(String hex, TagValueTypeEnum tagValueType, String name) {
        this(HexCodec.toBytes(hex), tagValueType, name);
    }

    public TagImpl(byte[] tagBytes, TagValueTypeEnum tagValueType, String name) {
        this.tagBytes = tagBytes;
        this.tagValueType = tagValueType;
        this.name = name;
    }

    @Override
    public byte[] getTagBytes() {
        return tagBytes;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Bit 6 of the first byte marks a constructed tag, one that holds other tags.
     */
    @Override
    public TagTypeEnum getType() {
        return (tagBytes[0] & 0x20) != 0 ? TagTypeEnum.CONSTRUCTED : TagTypeEnum.PRIMITIVE;
    }

    @Override
    public TagValueTypeEnum getTagValueType() {
        return tagValueType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ITag && Arrays.equals(tagBytes, ((ITag) obj).getTagBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(tagBytes);
    }

    @Override
    public String toString() {
        return HexCodec.toHex(tagBytes) + " " + name;
    }
}
