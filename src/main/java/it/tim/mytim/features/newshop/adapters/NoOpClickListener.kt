/*
 * A shared click handler that ignores every click, and the private constructor forces callers to
 * use instance.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.View

class NoOpClickListener : (View) -> Unit {

    private constructor() {}
    companion object {
        val instance = NoOpClickListener()
    }

    override fun invoke(view: View) {
        // Do nothing
    }

}
