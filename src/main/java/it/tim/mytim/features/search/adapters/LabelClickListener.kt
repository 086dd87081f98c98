/*
 * Single shared click handler that does nothing when invoked.
 */
package it.tim.mytim.features.search.adapters

import android.view.View

internal object LabelClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        // NO-OP
    }
}
