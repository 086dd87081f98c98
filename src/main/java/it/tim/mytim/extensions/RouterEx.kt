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
 * An empty backstack always gives false, as does a top transaction without a matching tag.
 */
fun Router.isTopTag(tag: String): Boolean =
    backstack.lastOrNull()?.l() == tag

/**
 * Only the push handler follows removeView. The pop handler always gets true.
 */
fun Router.pushWithVertical(controller: Controller, tag: String?, removeView: Boolean) {
    b0(RouterTransaction.g.a(controller)
        .k(tag)
        .h(VerticalChangeHandler(removeView))
        .f(VerticalChangeHandler(true)))
}

/**
 * The caller chooses both transitions, so push and pop may use different handler types.
 */
fun Router.pushWithHandlers(controller: Controller, pushChangeHandler: ControllerChangeHandler, popChangeHandler: ControllerChangeHandler, tag: String?) {
    b0(RouterTransaction.g.a(controller)
        .k(tag)
        .h(pushChangeHandler)
        .f(popChangeHandler))
}

/**
 * By default there is no tag and removeView is true. The same handler type is used for both
 * directions.
 */
fun Router.pushWithFade(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    b0(RouterTransaction.g.a(controller)
        .k(tag)
        .h(FadeChangeHandler(removeView))
        .f(FadeChangeHandler(removeView)))
}
fun Router.pushWithHorizontal(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    b0(RouterTransaction.g.a(controller)
        .k(tag)
        .h(HorizontalChangeHandler(removeView))
        .f(HorizontalChangeHandler(removeView)))
}

/**
 * The swap has no animation, and removeView applies to both directions.
 */
fun Router.pushWithSimpleSwap(controller: Controller, tag: String?, removeView: Boolean) {
    b0(RouterTransaction.g.a(controller)
        .k(tag)
        .h(SimpleSwapChangeHandler(removeView))
        .f(SimpleSwapChangeHandler(removeView)))
}

fun Router.popToTagWithFade(tag: String, removeView: Boolean) {
    popToTag(tag, FadeChangeHandler(removeView))
}

fun Router.popToTagWithHorizontal(tag: String, removeView: Boolean) {
    popToTag(tag, HorizontalChangeHandler(removeView))
}

fun Router.setRootWithFade(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    o0(RouterTransaction.g.a(controller)
        .h(FadeChangeHandler(removeView))
        .f(FadeChangeHandler(removeView))
        .k(tag))
}
fun Router.setRootWithHorizontal(controller: Controller, tag: String?, removeView: Boolean) {
    o0(RouterTransaction.g.a(controller)
        .h(HorizontalChangeHandler(removeView))
        .f(HorizontalChangeHandler(removeView))
        .k(tag))
}
fun Router.replaceWithFade(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    h0(RouterTransaction.g.a(controller)
        .k(tag)
        .h(FadeChangeHandler(removeView))
        .f(FadeChangeHandler(removeView)))
}
fun Router.replaceWithHorizontal(controller: Controller, tag: String?, removeView: Boolean) {
    h0(RouterTransaction.g.a(controller)
        .k(tag)
        .h(HorizontalChangeHandler(removeView))
        .f(HorizontalChangeHandler(removeView)))
}
