/*
 * Puts XPathElement values in ascending priority order by comparing only their priority fields.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.browser_sdk.models.XPathElement

class PerformActionsBeforeSubmitComparator : Comparator<XPathElement> {
    override fun compare(o1: XPathElement, o2: XPathElement): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
