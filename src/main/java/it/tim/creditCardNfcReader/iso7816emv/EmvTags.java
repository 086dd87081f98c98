package it.tim.creditCardNfcReader.iso7816emv;

import it.tim.creditCardNfcReader.enums.TagValueTypeEnum;

import java.util.Arrays;
import java.util.List;

/**
 * The EMV tags the reader uses.
 */
public final class EmvTags {

    public static final ITag AID_CARD = new TagImpl("4f", TagValueTypeEnum.BINARY, "Application Identifier (AID) - card");
    public static final ITag APPLICATION_LABEL = new TagImpl("50", TagValueTypeEnum.TEXT, "Application Label");
    public static final ITag TRACK_2_EQV_DATA = new TagImpl("57", TagValueTypeEnum.BINARY, "Track 2 Equivalent Data");
    public static final ITag PAN = new TagImpl("5a", TagValueTypeEnum.NUMERIC, "Application Primary Account Number (PAN)");
    public static final ITag CARDHOLDER_NAME = new TagImpl("5f20", TagValueTypeEnum.TEXT, "Cardholder Name");
    public static final ITag APP_EXPIRATION_DATE = new TagImpl("5f24", TagValueTypeEnum.NUMERIC, "Application Expiration Date");
    public static final ITag TRANSACTION_CURRENCY_CODE = new TagImpl("5f2a", TagValueTypeEnum.NUMERIC, "Transaction Currency Code");
    public static final ITag RESPONSE_MESSAGE_TEMPLATE_1 = new TagImpl("80", TagValueTypeEnum.BINARY, "Response Message Template Format 1");
    public static final ITag AFL = new TagImpl("94", TagValueTypeEnum.BINARY, "Application File Locator (AFL)");
    public static final ITag TERMINAL_VERIFICATION_RESULTS = new TagImpl("95", TagValueTypeEnum.BINARY, "Terminal Verification Results");
    public static final ITag TRANSACTION_DATE = new TagImpl("9a", TagValueTypeEnum.NUMERIC, "Transaction Date");
    public static final ITag TRANSACTION_TYPE = new TagImpl("9c", TagValueTypeEnum.NUMERIC, "Transaction Type");
    public static final ITag AMOUNT_AUTHORISED_NUMERIC = new TagImpl("9f02", TagValueTypeEnum.NUMERIC, "Amount, Authorised (Numeric)");
    public static final ITag AMOUNT_OTHER_NUMERIC = new TagImpl("9f03", TagValueTypeEnum.NUMERIC, "Amount, Other (Numeric)");
    public static final ITag APPLICATION_PREFERRED_NAME = new TagImpl("9f12", TagValueTypeEnum.TEXT, "Application Preferred Name");
    public static final ITag TERMINAL_COUNTRY_CODE = new TagImpl("9f1a", TagValueTypeEnum.NUMERIC, "Terminal Country Code");
    public static final ITag APP_TRANSACTION_COUNTER = new TagImpl("9f36", TagValueTypeEnum.BINARY, "Application Transaction Counter (ATC)");
    public static final ITag UNPREDICTABLE_NUMBER = new TagImpl("9f37", TagValueTypeEnum.BINARY, "Unpredictable Number");
    public static final ITag PDOL = new TagImpl("9f38", TagValueTypeEnum.DOL, "Processing Options Data Object List (PDOL)");
    public static final ITag LOG_ENTRY = new TagImpl("9f4d", TagValueTypeEnum.BINARY, "Log Entry");
    public static final ITag LOG_FORMAT = new TagImpl("9f4f", TagValueTypeEnum.DOL, "Log Format");
    public static final ITag TERMINAL_TRANSACTION_QUALIFIERS = new TagImpl("9f66", TagValueTypeEnum.BINARY, "Terminal Transaction Qualifiers");
    public static final ITag RESPONSE_MESSAGE_TEMPLATE_2 = new TagImpl("77", TagValueTypeEnum.TEMPLATE, "Response Message Template Format 2");
    public static final ITag FCI_TEMPLATE = new TagImpl("6f", TagValueTypeEnum.TEMPLATE, "File Control Information (FCI) Template");
    public static final ITag RECORD_TEMPLATE = new TagImpl("70", TagValueTypeEnum.TEMPLATE, "Record Template");

    private static final List<ITag> KNOWN = Arrays.asList(AID_CARD, APPLICATION_LABEL, TRACK_2_EQV_DATA, PAN,
            CARDHOLDER_NAME, APP_EXPIRATION_DATE, TRANSACTION_CURRENCY_CODE, RESPONSE_MESSAGE_TEMPLATE_1, AFL,
            TERMINAL_VERIFICATION_RESULTS, TRANSACTION_DATE, TRANSACTION_TYPE, AMOUNT_AUTHORISED_NUMERIC,
            AMOUNT_OTHER_NUMERIC, APPLICATION_PREFERRED_NAME, TERMINAL_COUNTRY_CODE, APP_TRANSACTION_COUNTER,
            UNPREDICTABLE_NUMBER, PDOL, LOG_ENTRY, LOG_FORMAT, TERMINAL_TRANSACTION_QUALIFIERS,
            RESPONSE_MESSAGE_TEMPLATE_2, FCI_TEMPLATE, RECORD_TEMPLATE);

    private EmvTags() {
    }

    /**
     * @return the known tag with these bytes, or a new unnamed one
     */
    public static ITag find(byte[] tagBytes) {
        ITag unknown = new TagImpl(tagBytes, TagValueTypeEnum.BINARY, "[UNKNOWN TAG]");
        for (ITag tag : KNOWN) {
            if (tag.equals(unknown)) {
                return tag;
            }
        }
        return unknown;
    }
}
