/*
 * Stateless View click handler whose invoke does nothing at all.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View

internal object IgnoreBuyAgainClick : (View) -> Unit {

    override fun invoke(view: View) {
        /* Do nothing */
    }
}
