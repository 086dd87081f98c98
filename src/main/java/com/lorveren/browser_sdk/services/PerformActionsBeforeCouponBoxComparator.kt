/*
 * Compares XPathElement values by priority alone, so a sorted list starts with the lowest
 * priority.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.browser_sdk.models.XPathElement

class PerformActionsBeforeCouponBoxComparator : Comparator<XPathElement> {
    override fun compare(o1: XPathElement, o2: XPathElement): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
