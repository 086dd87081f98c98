/*
 * Conductor Controller extensions that push, replace, pop and look up controllers, either on this
 * controller's own router or on the router of its outermost ancestor. Most functions only delegate
 * to Router helpers with a fade, horizontal, vertical or swap transition, and each call made
 * through router?. does nothing when the router is null. Lookups and removals walk
 * parentController and stop at the first router that matches. The *Ancestors functions act only on
 * the router of the controller that has no parent.
 */
@file:JvmName("ControllerExKt")

package it.tim.mytim.extensions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import timber.log.Timber

/**
 * This calls the router's replaceWithFade rather than removing anything; popFromRouter,
 * pushToRouter and setRootController likewise call replaceWithHorizontal, setRootWithFade and
 * setRootWithHorizontal, so choose by the called helper, not the function name.
 */
fun Controller.removeFromRouter(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    router?.replaceWithFade(controller, tag, removeView)
}

fun Controller.popFromRouter(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    router?.replaceWithHorizontal(controller, tag, removeView)
}

fun Controller.pushToRouter(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    router?.setRootWithFade(controller, tag, removeView)
}

fun Controller.setRootController(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    router?.setRootWithHorizontal(controller, tag, removeView)
}

/**
 * Searches this router first, then repeats through parentController until a match is found or parentController is
 * null.
 */
fun Controller.findControllerByTag(tag: String): Controller? {
    router?.getControllerWithTag(tag)?.let {
        return it
    }
    parentController?.let {
        return it.findControllerByTag(tag)
    }
    return null
}

fun Controller.isTopController(): Boolean {
    // Only the last backstack entry counts as top; an empty backstack or null router gives null,
    // which never equals this, so the result is false.
    val topTransaction = router?.backstack?.lastOrNull()
    val topController = topTransaction?.controller
    return this == topController
}

/**
 * Checks only this controller's router, unlike isTagInStack, which also asks the ancestors.
 */
fun Controller.hasControllerWithTag(tag: String) = router?.getControllerWithTag(tag) != null

/**
 * Repeats the check through parentController until some level reports the tag.
 */
fun Controller.isTagInStack(tag: String): Boolean = hasControllerWithTag(tag) || parentController?.isTagInStack(tag) == true

fun Controller.openAppSettings() {
    // Any exception from building or starting the intent, such as ActivityNotFoundException when
    // nothing handles it, is logged at verbose level and swallowed.
    try {
        val settingsIntent: Intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:" + activity?.packageName)
        }
        startActivity(settingsIntent)
    } catch (e: Exception) {
        Timber.tag("ControllerEx").v(e)
    }
}

/**
 * Unlike openAppSettings, failures are not caught here; the annotation makes Java callers declare
 * or handle them.
 */
@Throws(Exception::class)
fun Controller.openWifiSettings() {
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
    startActivity(intent)
}

fun Controller.containsController(controller: Controller): Boolean {
    // Matching uses ==, and the first backstack along the parent chain that holds the controller
    // ends the search with true.
    if (router?.backstack?.any { it.controller == controller } == true) {
        return true
    }
    parentController?.let {
        return it.containsController(controller)
    }
    return false
}

/**
 * Pops controller from the first router, this one or an ancestor's, that holds it.
 */
fun Controller.removeChild(controller: Controller): Boolean {
    if (router?.popController(controller) == true) {
        return true
    }
    parentController?.let {
        return it.removeChild(controller)
    }
    return false
}

/**
 * Pops on this router only, through its popToTagWithFade helper; ancestors are not searched,
 * unlike popToRootTag.
 */
fun Controller.removeByTag(tag: String, removeView: Boolean = true) {
    router?.popToTagWithFade(tag, removeView)
}

/**
 * The let block returns Unit, never null, so the run branch runs only when parentController is null. The
 * replace happens on the router of the last controller reached. The other *Ancestors functions
 * follow the same pattern.
 */
fun Controller.removeFromAncestors(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    parentController?.let {
        it.removeFromAncestors(controller, tag, removeView)
    } ?: run {
        router?.replaceWithFade(controller, tag, removeView)
    }
}

fun Controller.popToTag(tag: String, removeView: Boolean = true) {
    router?.popToTagWithHorizontal(tag, removeView)
}

fun Controller.pushWithHandlers(
    controller: Controller,
    pushChangeHandler: ControllerChangeHandler,
    popChangeHandler: ControllerChangeHandler,
    tag: String?
) {
    // The given handlers stay with the transaction: pushChangeHandler runs now, and
    // popChangeHandler runs when this entry is later popped.
    router?.pushController(
        RouterTransaction.with(controller)
            .tag(tag)
            .pushChangeHandler(pushChangeHandler)
            .popChangeHandler(popChangeHandler)
    )
}

fun Controller.pushController(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    router?.pushWithFade(controller, tag, removeView)
}

fun Controller.pushWithFade(controller: Controller, tag: String? = null, duration: Long = 0, removeView: Boolean = true) {
    // With the default duration of 0, both fades use that duration; removeView is passed to both
    // handlers and decides whether the view underneath is removed on push.
    router?.pushController(
        RouterTransaction.with(controller)
            .tag(tag)
            .pushChangeHandler(FadeChangeHandler(duration, removeView))
            .popChangeHandler(FadeChangeHandler(duration, removeView))
    )
}

/**
 * Shows a dialog controller over this screen, which stays in view under it (the dialog's view is
 * added on top, nothing is removed). Without animation the dialog appears and goes at once.
 */
fun Controller.showDialog(controller: Controller, tag: String? = null, animated: Boolean = true) {
    // The pop handler is built with removal of the dialog's view on pop, so dismissing takes only
    // the dialog away and leaves the screen below.
    router?.pushController(
        RouterTransaction.with(controller)
            .tag(tag)
            .pushChangeHandler(if (animated) FadeChangeHandler(false) else FadeChangeHandler(0, false))
            .popChangeHandler(if (animated) FadeChangeHandler() else FadeChangeHandler(0, true))
    )
}

fun Controller.replaceWithController(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    router?.pushWithHorizontal(controller, tag, removeView)
}

fun Controller.setRootInAncestors(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    // Same recursion as removeFromAncestors; the outermost controller's router receives
    // pushWithSimpleSwap.
    parentController?.let {
        it.setRootInAncestors(controller, tag, removeView)
    } ?: run {
        router?.pushWithSimpleSwap(controller, tag, removeView)
    }
}

fun Controller.pushWithHandlersToAncestors(
    controller: Controller,
    pushChangeHandler: ControllerChangeHandler,
    popChangeHandler: ControllerChangeHandler,
    tag: String?
) {
    // For child C under B under root A, C calls B, B calls A, and A has no parent, so A's router
    // receives the push with both handlers.
    parentController?.let {
        it.pushWithHandlersToAncestors(controller, pushChangeHandler, popChangeHandler, tag)
    } ?: run {
        router?.pushWithHandlers(controller, pushChangeHandler, popChangeHandler, tag)
    }
}

fun Controller.pushToAncestorsOrSelf(controller: Controller, tag: String? = null, removeView: Boolean = true) {
    // The call falls back to this controller's own router only when it has no parent; otherwise it
    // recurses, and the outermost controller runs this file's pushController, which fades onto its
    // router.
    parentController?.let {
        it.pushToAncestorsOrSelf(controller, tag, removeView)
    } ?: run {
        pushController(controller, tag, removeView)
    }
}

fun Controller.replaceInAncestors(controller: Controller, tag: String? = null, removeView: Boolean = true){
    parentController?.let {
        it.replaceInAncestors(controller, tag, removeView)
    } ?: run {
        router?.pushWithHorizontal(controller, tag, removeView)
    }
}

fun Controller.popFromAncestors(controller: Controller, tag: String?, removeView: Boolean){
    // Reaches the outermost router in the same way as the other *Ancestors functions and calls
    // pushWithVertical there; tag and removeView have no defaults here.
    parentController?.let {
        it.popFromAncestors(controller, tag, removeView)
    } ?: run {
        router?.pushWithVertical(controller, tag, removeView)
    }
}

/**
 * Pops back to the controller tagged [tag], in the nearest router up the controller chain that
 * holds it; nothing happens when no router has it.
 */
fun Controller.popToRootTag(tag: String) {
    var current: Controller? = this
    while (current != null) {
        // The walk goes from this controller outward, so the closest router that holds the tag is
        // the one popped, even if an outer router also has it.
        if (current.router.getControllerWithTag(tag) != null) {
            current.router.popToTag(tag)
            return
        }
        current = current.parentController
    }
}
