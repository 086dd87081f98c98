/*
 * Orders XPathElement values by ascending priority, with compareValues deciding each pairwise
 * result.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.browser_sdk.models.XPathElement

class PerformActionsAfterSubmitComparator : Comparator<XPathElement> {
    override fun compare(o1: XPathElement, o2: XPathElement): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
