/*
 * Empty type with no members, used as the optional charity setting.
 */
package com.lorveren.browser_sdk.configuration

class KindredCharityConfiguration
