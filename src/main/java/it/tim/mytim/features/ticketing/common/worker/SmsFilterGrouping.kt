/*
 * Groups strings by their text once the filter prefix is removed, re-reading the source for each
 * grouping operation.
 */
package it.tim.mytim.features.ticketing.common.worker

import kotlin.collections.Grouping

class SmsFilterGrouping(
    private val source: Iterable<String>
): Grouping<String, String> {
    override fun keyOf(element: String): String {
        // Example: "Ticketing_SMS_Filter abc " becomes the key "abc", and text without the prefix
        // is only trimmed.
        return element.removePrefix("Ticketing_SMS_Filter").trim()
    }

    override fun sourceIterator(): Iterator<String> {
        return source.iterator()
    }
}
