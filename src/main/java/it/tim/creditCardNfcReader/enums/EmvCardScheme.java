package it.tim.creditCardNfcReader.enums;

import it.tim.creditCardNfcReader.utils.HexCodec;

/**
 * Payment card schemes and the application identifiers (AID) their cards use.
 */
public enum EmvCardScheme {

    VISA("VISA", "A0000000031010", "A0000000032010", "A0000000033010", "A0000000038010"),
    MASTER_CARD("MASTERCARD", "A0000000041010", "A0000000049999"),
    MAESTRO("MAESTRO", "A0000000043060"),
    AMERICAN_EXPRESS("AMEX", "A00000002501"),
    DINERS_CLUB("DINERS", "A0000001523010"),
    JCB("JCB", "A0000000651010");

    private final String name;
    private final String[] aids;

    EmvCardScheme(String name, String... aids) {
        this.name = name;
        this.aids = aids;
    }

    public String getName() {
        return name;
    }

    public String[] getAids() {
        return aids;
    }

    /**
     * @return the scheme whose AID starts the given one (cards may add a suffix), or null
     */
    public static EmvCardScheme getCardScheme(byte[] aid) {
        if (aid == null) {
            return null;
        }
        String hex = HexCodec.toHex(aid);
        for (EmvCardScheme scheme : values()) {
            for (String schemeAid : scheme.aids) {
                if (hex.startsWith(schemeAid)) {
                    return scheme;
                }
            }
        }
        return null;
    }
}
