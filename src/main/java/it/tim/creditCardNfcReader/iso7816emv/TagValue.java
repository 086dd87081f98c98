package it.tim.creditCardNfcReader.iso7816emv;

/**
 * A tag and the length of its value, as listed by a data object list (DOL).
 */
public class TagValue {

    private final ITag tag;
    private final int length;

    public TagValue(ITag tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public ITag getTag() {
        return tag;
    }

    /**
     * @return the length of the value in bytes
     */
    public int getLength() {
        return length;
    }
}
