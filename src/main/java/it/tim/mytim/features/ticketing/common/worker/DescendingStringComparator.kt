/*
 * Sorts strings in reverse natural order by swapping the arguments to compareValues, so "b" comes
 * before "a".
 */
package it.tim.mytim.features.ticketing.common.worker

internal class DescendingStringComparator : Comparator<String> {
    override fun compare(left: String, right: String): Int = compareValues(right, left)
}
