/*
 * Conductor Router extensions that build a RouterTransaction with an optional tag and a push and
 * pop change handler, then push it, replace the top controller, reset the root, or pop back to a
 * tag. The removeView flag is passed to each handler and decides whether the outgoing controller's
 * view leaves the container once the transition ends. Some variants give defaults of a null tag
 * and true for removeView.
 */
package it.tim.mytim.extensions

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler

/**
 * With an empty backstack the tag on the left is null, so the result is false for any tag.
 */
fun Router.isTopTag(tag: String): Boolean =
    backstack.lastOrNull()?.tag() == tag

/**
 * The pop handler always removes the view, whatever removeView is, so only the push transition can
 * leave the lower view attached.
 */
fun Router.pushWithVertical(controller: Controller, tag: String?, removeView: Boolean) {
    pushController(RouterTransaction.with(controller)
        .tag(tag)
        .pushChangeHandler(VerticalChangeHandler(removeView))
        .popChangeHandler(VerticalChangeHandler(true)))
}

/**
 * The two handlers may be of different types, for transitions the fixed variants below cannot
 * express.
 */
fun Router.pushWithHandlers(controller: Controller, pushChangeHandler: ControllerChangeHandler, popChangeHandler: ControllerChangeHandler, tag: String?) {
    pushController(RouterTransaction.with(controller)
        .tag(tag)
        .pushChangeHandler(pushChangeHandler)
        .popChangeHandler(popChangeHandler))
}

fun Router.pushWithFade(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    pushController(RouterTransaction.with(controller)
        .tag(tag)
        .pushChangeHandler(FadeChangeHandler(removeView))
        .popChangeHandler(FadeChangeHandler(removeView)))
}
fun Router.pushWithHorizontal(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    pushController(RouterTransaction.with(controller)
        .tag(tag)
        .pushChangeHandler(HorizontalChangeHandler(removeView))
        .popChangeHandler(HorizontalChangeHandler(removeView)))
}

fun Router.pushWithSimpleSwap(controller: Controller, tag: String?, removeView: Boolean) {
    pushController(RouterTransaction.with(controller)
        .tag(tag)
        .pushChangeHandler(SimpleSwapChangeHandler(removeView))
        .popChangeHandler(SimpleSwapChangeHandler(removeView)))
}

/**
 * popToTag uses this handler for the transition back and returns whether the tag was found, a
 * result discarded here.
 */
fun Router.popToTagWithFade(tag: String, removeView: Boolean) {
    popToTag(tag, FadeChangeHandler(removeView))
}

fun Router.popToTagWithHorizontal(tag: String, removeView: Boolean) {
    popToTag(tag, HorizontalChangeHandler(removeView))
}

/**
 * setRoot replaces the entire backstack with this single controller, so back navigation has
 * nothing below it.
 */
fun Router.setRootWithFade(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    setRoot(RouterTransaction.with(controller)
        .pushChangeHandler(FadeChangeHandler(removeView))
        .popChangeHandler(FadeChangeHandler(removeView))
        .tag(tag))
}
fun Router.setRootWithHorizontal(controller: Controller, tag: String?, removeView: Boolean) {
    setRoot(RouterTransaction.with(controller)
        .pushChangeHandler(HorizontalChangeHandler(removeView))
        .popChangeHandler(HorizontalChangeHandler(removeView))
        .tag(tag))
}
/**
 * replaceTopController swaps only the top entry, so going back from the new controller returns to
 * the entry that was under the replaced one.
 */
fun Router.replaceWithFade(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    replaceTopController(RouterTransaction.with(controller)
        .tag(tag)
        .pushChangeHandler(FadeChangeHandler(removeView))
        .popChangeHandler(FadeChangeHandler(removeView)))
}
fun Router.replaceWithHorizontal(controller: Controller, tag: String?, removeView: Boolean) {
    replaceTopController(RouterTransaction.with(controller)
        .tag(tag)
        .pushChangeHandler(HorizontalChangeHandler(removeView))
        .popChangeHandler(HorizontalChangeHandler(removeView)))
}
