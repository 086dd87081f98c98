/*
 * A fixed list of band label strings, filled in insertion order by the constructor, so each
 * label's position is its list index; inserting, removing or reordering an entry shifts the index
 * of every entry after it.
 */
package com.mitavan.smartagentpassivesdk;

import java.util.ArrayList;

public final class BandList extends ArrayList<String>
{
    public BandList() {
        add("2100");
        add("1900 PCS");
        add("1800+");
        add("AWS-1");
        add("850");
        add("UMTS_only");
        add("2600");
        add("900");
        add("1800");
        add("AWS-1+");
        add("1500_Lower");
        add("700_a");
        add("700_c");
        add("700_PS");
        add("700_b");
        add("800_Lower");
        add("800_Upper");
        add("800_DD");
        add("1500_Upper");
        add("3500");
        add("2000_S-band");
        add("1600_L-band");
        add("1900+");
        add("850+");
        add("800_SMR");
        add("700_APT");
        add("700_d");
        add("2300_WCS");
        add("450");
        add("1500_L-band");

        // All labels from here on carry the TD_ prefix and come after the 30 entries above, so
        // TD_1900 sits at index 30 and TD_700 at index 41.
        add("TD_1900");
        add("TD_2000");
        add("TD_PCS Lower");
        add("TD_PCS Upper");
        add("TD_PCS Center gap");
        add("TD_2600");
        add("TD_1900+");
        add("TD_2300");
        add("TD_2500");
        add("TD_3500");
        add("TD_3700");
        add("TD_700");
    }
}
