/*
 * Classifies a card number by matching it against a regular expression for each type. Each type
 * also carries its display data: logo, length limits, security-code length and the string resource
 * that names that code. fromCardNumber picks the type, and the getters then expose that type's
 * data. Every pattern except EMPTY's is read from StringsManager's regex mapping when the enum is
 * initialised.
 */
package it.tim.mytim.shared.view_utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.utils.StringsManager;

import java.util.regex.Pattern;

public enum CardType {
    MASTERCARD("MASTERCARD",
            StringsManager.getInstance().getRegexMapping().get("mastercard"),
            R.drawable.ic_mastercard,
            16, 16, 3,
            R.string.bt_cvc),
    VISA("VISA",
            StringsManager.getInstance().getRegexMapping().get("visa"),
            R.drawable.ic_visa,
            16, 16, 3,
            R.string.bt_cvv),
    AMEX("AMEX",
            StringsManager.getInstance().getRegexMapping().get("amex"),
            R.drawable.ic_amex,
            15, 15, 4,
            R.string.bt_cid),
    DINERS_CLUB("DINERS_CLUB",
            StringsManager.getInstance().getRegexMapping().get("diners"),
            R.drawable.ic_diners,
            14, 19, 3,
            R.string.bt_cvv),
    UNKNOWN("UNKNOWN",
            StringsManager.getInstance().getRegexMapping().get("none"),
            R.drawable.ic_card_off,
            12, 19, 4,
            R.string.bt_cvv),
    /**
     * This pattern matches only the empty string, so an empty input resolves to EMPTY unless an
     * earlier type's pattern also matches it.
     */
    EMPTY("EMPTY",
            "^$",
            R.drawable.ic_card_off,
            12, 19, 4,
            R.string.bt_cvv);


    public final String label;
    public final Pattern pattern;
    public final int frontResource;
    public final int maxCardLength;
    public final int minCardLength;
    public final int securityCodeLength;
    public final int securityCodeName;

    public static final int[] DINERS_GROUPS = new int[]{4, 10, 14};
    public static final int[] AMEX_GROUPS = new int[]{4, 10};
    public static final int[] DEFAULT_GROUPS = new int[]{4, 8, 12};


    /**
     * Arguments come as min length, then max length, so DINERS_CLUB's 14, 19 means 14 to 19
     * digits. The pattern string is compiled once here and reused for every match.
     */
    CardType(String label, String pattern, int frontResource, int minCardLength, int maxCardLength, int securityCodeLength, int securityCodeName) {
        this.label = label;
        this.pattern = Pattern.compile(pattern);
        this.frontResource = frontResource;
        this.minCardLength = minCardLength;
        this.maxCardLength = maxCardLength;
        this.securityCodeLength = securityCodeLength;
        this.securityCodeName = securityCodeName;
    }

    public static CardType[] all() {
        return new CardType[]{MASTERCARD, VISA, AMEX, DINERS_CLUB, UNKNOWN, EMPTY};
    }

    /**
     * Tries the types in declaration order and returns the first whose pattern matches the whole
     * input, so an earlier type wins when patterns overlap. When none matches, EMPTY is returned
     * as well. A null input makes matcher throw a NullPointerException.
     */
    public static CardType fromCardNumber(String input) {
        for (CardType type : CardType.values()) {
            if (type.getPattern().matcher(input).matches()) {
                return type;
            }
        }
        return EMPTY;
    }

    public int getFrontResource() {
        return frontResource;
    }

    public int getMaxCardLength() {
        return maxCardLength;
    }

    public int getMinCardLength() {
        return minCardLength;
    }

    public Pattern getPattern() {
        return pattern;
    }

    public int getSecurityCodeLength() {
        return securityCodeLength;
    }

    public int getSecurityCodeName() {
        return securityCodeName;
    }

    /**
     * Returns the shared static array itself, not a copy. AMEX gets {4, 10}, DINERS_CLUB gets {4,
     * 10, 14} and all other types get {4, 8, 12}.
     */
    public int[] getGroupLengths() {
        int[] ints;
        if (this == AMEX) {
            ints = AMEX_GROUPS;
        } else if (this == DINERS_CLUB) {
            ints = DINERS_GROUPS;
        } else {
            ints = DEFAULT_GROUPS;
        }
        return ints;
    }
}
