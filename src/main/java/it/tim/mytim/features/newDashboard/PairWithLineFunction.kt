/*
 * Pairs a fixed line with each consent count it receives, line first.
 */
package it.tim.mytim.features.newDashboard

import kotlin.Pair

internal class PairWithLineFunction(
    private val line: String
) : (Long) -> Pair<String, Long> {
    override fun invoke(consentsSize: Long): Pair<String, Long> {
        return line to consentsSize
    }
}
