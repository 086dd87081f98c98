package it.tim.wear.common;

import it.tim.libcommonmodels.common.CopyKeys;

/**
 * Copy keys of the bill texts.
 */
public final class BillKeys {

    public static final String NO_BILL_MESSAGE = CopyKeys.noLastInvoiceWatch;

    private BillKeys() {
    }
}
