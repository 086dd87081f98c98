/*
 * Boolean resource id; the true or false value itself comes from the resource lookup at runtime.
 */
package com.lorveren.browser_sdk;

public final class R$bool {

    public static final int isTablet = 2131034117;
}
