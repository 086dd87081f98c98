/*
 * Sorts XPathElement values by priority from low to high; elements with equal priorities compare
 * as equal.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.browser_sdk.models.XPathElement

class PerformActionsBeforeFinalPriceComparator : Comparator<XPathElement> {
    override fun compare(o1: XPathElement, o2: XPathElement): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
