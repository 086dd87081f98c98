package it.tim.creditCardNfcReader.parser.apdu.annotation;

import it.tim.creditCardNfcReader.iso7816emv.ITag;

import java.lang.reflect.Field;

/**
 * How one field is read: its tag, size in bits and format. A skip descriptor has no field and
 * only passes over its bits.
 */
public class TagDescriptor implements Comparable<TagDescriptor> {

    public static final String BCD_FORMAT = "BCD_Format";

    private Field field;
    private ITag tag;
    private int index;
    private int size;
    private String format = "";
    private boolean skip;

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public ITag getTag() {
        return tag;
    }

    public void setTag(ITag tag) {
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    @Override
    public int compareTo(TagDescriptor other) {
        return Integer.compare(index, other.index);
    }
}
