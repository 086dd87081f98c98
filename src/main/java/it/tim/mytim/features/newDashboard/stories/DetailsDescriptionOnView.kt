/*
 * A view callback object whose invocation accepts any view and leaves it unchanged.
 */
package it.tim.mytim.features.newDashboard.stories

import android.view.View

internal object DetailsDescriptionOnView : Function1<View, Unit> {
    override fun invoke(view: View) {
        onView(view)
    }

    private fun onView(view: View) {
        // Intentionally does nothing.
    }
}
