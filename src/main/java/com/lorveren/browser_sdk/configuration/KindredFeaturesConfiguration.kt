/*
 * Holds three feature flags; only earthMarkScoring can change after construction.
 */
package com.lorveren.browser_sdk.configuration

class KindredFeaturesConfiguration(
    val showEarningsConfirmationMessage: Boolean,
    var earthMarkScoring: Boolean,
    val showCashbackLabel: Boolean
)
