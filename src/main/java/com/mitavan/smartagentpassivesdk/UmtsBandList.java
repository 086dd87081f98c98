/*
 * Raw ArrayList preloaded with 29 UMTS band labels in a fixed order; get(0) returns "2100" and
 * get(28) returns "TD_2300". It remains an ordinary mutable ArrayList, so later add or remove
 * calls shift these positions.
 */
package com.mitavan.smartagentpassivesdk;

import java.util.ArrayList;

public final class UmtsBandList extends ArrayList{

    public UmtsBandList() {
        add("2100");
        add("1900_PCS");
        add("1800_DCS");
        add("AWS-1");
        add("850");
        add("850_Japan");
        add("2600");
        add("900");
        add("1800_Japan");
        add("AWS-1+");
        add("1500_Lower");
        add("700_a");
        add("700_c");
        add("700_PS");
        add("800_Japan");
        add("800_DD");
        add("1500_Upper");
        add("3500");
        add("1900+");
        add("850+");
        add("1500_L-band");
        add("TD_1900");
        add("TD_2000");
        add("TD_PCS_Lower");
        add("TD_PCS_Upper");
        add("TD_PCS_Center_gap");
        add("TD_2600");
        add("TD_1900+");
        add("TD_2300");
    }
}
