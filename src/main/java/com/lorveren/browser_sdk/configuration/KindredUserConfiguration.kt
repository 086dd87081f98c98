/*
 * Empty type with no members, used as the optional user setting.
 */
package com.lorveren.browser_sdk.configuration

class KindredUserConfiguration
