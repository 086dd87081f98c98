/*
 * Raw ArrayList preloaded with five GSM band labels in a fixed order; get(0) returns "GSM_500".
 */
package com.mitavan.smartagentpassivesdk;

import java.util.ArrayList;

public final class GsmBandList extends ArrayList {

    public GsmBandList() {
        add("GSM_500");
        add("GSM_700");
        add("GSM_850");
        add("GSM_900");
        add("GSM_1800");
    }
}
