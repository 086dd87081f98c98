/*
 * Callback that receives the header's current offset as an integer.
 */
package it.tim.mytim.common.header

interface HeaderOffsetChangedListener {
    fun onHeaderOffsetChanged(offset: Int)
}
