/*
 * Singleton View click handler that deliberately performs no action.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View

internal object IgnoreRenewClick : (View) -> Unit {

    override fun invoke(view: View) {
        /* Do nothing */
    }
}
