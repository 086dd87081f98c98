/*
 * Compares XPathElement values by priority, so sorting them places the lowest priority first.
 */
package com.lorveren.browser_sdk.services

import com.lorveren.browser_sdk.models.XPathElement

class SubmitCodeComparator : Comparator<XPathElement> {
    override fun compare(o1: XPathElement, o2: XPathElement): Int {
        return compareValues(o1.priority, o2.priority)
    }
}
