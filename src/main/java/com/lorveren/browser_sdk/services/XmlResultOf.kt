/*
 * Turns an accessibility node into its XML string by passing it to XMLConverter.toXml.
 */
package com.lorveren.browser_sdk.services

import android.view.accessibility.AccessibilityNodeInfo
import com.lorveren.browser_sdk.helpers.XMLConverter

internal fun xmlResultOf(nodeInfo: AccessibilityNodeInfo): String = XMLConverter.toXml(nodeInfo)
