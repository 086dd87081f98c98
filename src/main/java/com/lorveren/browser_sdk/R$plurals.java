/*
 * Plural string ids; which wording a given count gets is decided by the resource.
 */
package com.lorveren.browser_sdk;

public final class R$plurals {

    public static final int kindred_auto_coupon_found = 2131886082;
    public static final int kindred_auto_coupon_found_collapse = 2131886083;
}
