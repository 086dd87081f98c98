/*
 * Orders XPathElement values by ascending priority, so lower priority values come first when
 * sorted.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.browser_sdk.models.XPathElement

class ApplyCouponCodeComparator : Comparator<XPathElement> {
    override fun compare(o1: XPathElement, o2: XPathElement): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
