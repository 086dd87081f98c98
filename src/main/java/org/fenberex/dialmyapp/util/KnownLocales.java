package org.fenberex.dialmyapp.util;

import java.util.Arrays;
import java.util.List;

public class KnownLocales {
    /** Languages written right to left. */
    public static final List<String> listRtlLocales = Arrays.asList("ar", "fa", "he", "iw", "ur", "yi", "ps", "sd", "ug", "dv");
}
