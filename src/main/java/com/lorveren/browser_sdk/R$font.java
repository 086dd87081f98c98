/*
 * Font resource ids for three weights of one family, each loaded by id.
 */
package com.lorveren.browser_sdk;

public final class R$font {

    public static final int open_sans_bold = 2131296256;
    public static final int open_sans_regular = 2131296257;
    public static final int open_sans_semi_bold = 2131296258;
}
