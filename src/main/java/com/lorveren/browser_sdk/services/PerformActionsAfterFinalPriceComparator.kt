/*
 * Ranks XPathElement values by their priority field in ascending order; no other field affects the
 * result.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.browser_sdk.models.XPathElement

class PerformActionsAfterFinalPriceComparator : Comparator<XPathElement> {
    override fun compare(o1: XPathElement, o2: XPathElement): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
