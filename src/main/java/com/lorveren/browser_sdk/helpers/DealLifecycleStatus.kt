/*
 * Lists a deal's lifecycle stages, from NONE to CONSENT.
 */
package com.lorveren.browser_sdk.helpers

enum class DealLifecycleStatus {
    NONE,
    FOUND,
    AUTOMATIC,
    ACTIVATING,
    ACTIVATED,
    CHECKOUT,
    BALANCE_CHANGED,
    CONSENT
}
