package it.tim.mytim.features.ticketing.sections.common.details

import android.view.View

/**
 * Stateless singleton, so one shared instance serves every view it is attached to.
 */
internal object UserInputViewListener: (View) -> Unit{
    override fun invoke(v: View) {
        // Clicks on this view are intentionally ignored
    }
}
