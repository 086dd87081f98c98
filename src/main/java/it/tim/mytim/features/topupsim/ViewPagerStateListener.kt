/*
 * Callbacks a pager page receives when it is selected or reset.
 */
package it.tim.mytim.features.topupsim

interface ViewPagerStateListener {
    fun onPageSelected()
    fun onPageReset()
}
