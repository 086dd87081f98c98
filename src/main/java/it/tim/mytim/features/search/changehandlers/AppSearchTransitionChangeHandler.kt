/*
 * Conductor change handler for moving to and from the search screen. The view with id searchBox
 * gets the stored transition name so the transition framework can match it as a shared element.
 * Bounds, clip bounds, transform, image matrix and fade run together in a nested set, plus a Scale
 * when that view is an ImageView. The name survives copying and saving through a bundle.
 */
package it.tim.mytim.features.search.changehandlers

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionSet

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.changehandler.androidxtransition.TransitionChangeHandler

import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.changehandlers.transitions.Scale

class AppSearchTransitionChangeHandler(
    private var transitionName: String? = null
) : TransitionChangeHandler() {

    override fun copy(): ControllerChangeHandler {
        // The copy keeps the transition name; without it the copied handler would set a null name
        // on searchBox.
        return AppSearchTransitionChangeHandler(transitionName)
    }

    override fun restoreFromBundle(bundle: Bundle) {
        // A missing key yields null, which is what a handler saved with a null name wrote.
        transitionName = bundle.getString("transition_name")
    }

    override fun saveToBundle(bundle: Bundle) {
        // Nothing is written for a null name.
        transitionName?.let {
            bundle.putString("transition_name", it)
        }
    }

    override fun getTransition(container: ViewGroup, from: View?, to: View?, isPush: Boolean): Transition {
        // On push searchBox is looked up in the incoming view, on pop in the outgoing one; a null
        // view or no match leaves transitionView null and no name is set.
        val view = if (isPush) to else from
        val transitionView = view?.findViewById<View>(R.id.searchBox)
        transitionView?.transitionName = transitionName

        return TransitionSet()
            .addTransition(
                TransitionSet()
                    .addTransition(ChangeBounds())
                    .addTransition(ChangeClipBounds())
                    .addTransition(ChangeTransform().apply {
                        // Reparenting through the overlay is turned off only when pushing; on pop
                        // ChangeTransform keeps its default.
                        if (isPush) {
                            reparentWithOverlay = false
                        }
                    })
                    .addTransition(ChangeImageTransform())
                    .addTransition(Fade())
            )
            .apply {
                (transitionView as? ImageView)?.let {
                    // Scale targets only the searchBox and only when it is an ImageView; otherwise
                    // the outer set holds just the nested group.
                    addTransition(Scale().addTarget(it))
                }
            }
    }

    companion object
}
