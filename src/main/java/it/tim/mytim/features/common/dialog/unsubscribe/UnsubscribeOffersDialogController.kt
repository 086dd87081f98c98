/*
 * Shows a bottom sheet of action buttons built from a parcelled ui model, and hands the chosen
 * action back to the controller that opened it. newInstance bundles the model and sets the target
 * controller, and createPresenter reads the model back under "DATA" for the presenter. A button
 * click goes to the presenter, which calls one of the view methods below. Each of these slides the
 * sheet out, pops this controller and then calls the matching method on the target, cast to the
 * type it expects. lightStatusBarsSaved carries the status-bar appearance from the end of the
 * slide-in to the end of the slide-out.
 */
package it.tim.mytim.features.common.dialog.unsubscribe

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.ControllerDialogUnsubscribeOfferBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.unsubscribe.adapters.UnsubscribeOffersBtnAdapter
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailController
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailController
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel

class UnsubscribeOffersDialogController(args: Bundle? = null) :
    MyTIMDialogController<UnsubscribeOffersDialogContract.Presenter, UnsubscribeOffersDialogUiModel, ControllerDialogUnsubscribeOfferBinding>(
        args
    ),
    UnsubscribeOffersDialogContract.View,
    UnsubscribeOffersBtnAdapter.OnUnsubscribeBtnClickListener {

    override fun createContentBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = ControllerDialogUnsubscribeOfferBinding.inflate(inflater, container, false)

    override fun createPresenter(args: Bundle?): UnsubscribeOffersDialogContract.Presenter {
        // With null args or no "DATA" entry, an empty model is made through its no-argument
        // constructor, so uiModel is set before the later uiModel!! reads in bindView and
        // goToDisableTimNavSic360.
        uiModel = args?.getParcelableCompat("DATA", UnsubscribeOffersDialogUiModel::class.java)
            ?: UnsubscribeOffersDialogUiModel::class.java.newInstance()
        return UnsubscribeOffersDialogPresenter(this, uiModel!!)
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseView(): View? = null // This bottomsheet has no close button

    /**
     * Written when the slide-in ends, just before light status bars are forced on, and written
     * back to the window when the slide-out ends.
     */
    private var lightStatusBarsSaved = false
    /**
     * Set as a slide-out starts. A second close request (back press, background tap, collapse or a
     * button) then returns at once instead of animating and popping again.
     */
    private var isSlidingOut = false
    /**
     * Built in bindView from the RecyclerView that holds the buttons; slideInAndExpand moves it to
     * expanded.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<RecyclerView>? = null

    override fun bindView(view: View) {
        super.bindView(view)

        binding?.apply {

            // Make all changes to container's size and margins happen animated
            root.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

            // The button list itself carries the bottom-sheet behavior, so the list is the part
            // that slides and collapses.
            layPopup.apply {
                // Add space between rows
                addItemDecoration(
                    LinearItemSpacingDecorator(
                        spacing = context.resources.getDimension(R.dimen.bills_action_item_padding)
                            .toInt(),
                        vertical = true
                    )
                )
                // Setup action buttons
                adapter =
                    UnsubscribeOffersBtnAdapter(items = uiModel!!.btnActions, listener = this@UnsubscribeOffersDialogController)

                // Setup bottom sheet behaviour
                bottomSheetBehavior = BottomSheetBehavior.from(this).apply {
                    // Starts hidden, so nothing shows until slideInAndExpand runs after the enter
                    // change.
                    state = BottomSheetBehavior.STATE_HIDDEN
                    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // A drag that leaves the sheet collapsed counts as a close and goes
                            // through the same animated dismissal as every other close.
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                dismissDialog()
                            }
                        }
                    })
                }
            }

            // A tap on the dimmed area outside the sheet closes it the same way.
            dialogBackground.setDebouncedOnClickListener { dismissDialog() }
        }
    }

    override fun afterBindView() {
        super.afterBindView()

        // Apply insets to bottomsheet
        binding?.layPopup?.applyInsetter {
            // Add padding on top (so it doesn't overlap with status bar)
            type(statusBars = true) { padding(top = true) }
            // Add margin on bottom (so it stays above the navigation bar)
            type(navigationBars = true) { margin(bottom = true) }
            // Add horizontal margin (so it stays clear of mandatory system gesture areas)
            type(mandatorySystemGestures = true) { margin(horizontal = true) }
        }
    }

    /**
     * Only an OfferDetailController target receives the action; with any other target the dialog
     * still closes and nothing else happens.
     */
    override fun goToAkamai(action: UnsubscribeOffersDialogUiModel.BtnAction?) {
        slideOutAndDismiss {
            (targetController as? OfferDetailController)?.onDialogAction(action)
        }
    }

    /**
     * Service detail targets ask for the action link. Offer detail targets get the unsubscribe action
     * instead.
     */
    override fun callGetLink(action: UnsubscribeOffersDialogUiModel.BtnAction?) {
        // The offer-detail call runs only when the left side gives null, which includes any target
        // that is not a MyServiceDetailController.
        slideOutAndDismiss {
            (targetController as? MyServiceDetailController)?.onUnsubscribeDialogAction(action)
                ?: (targetController as? OfferDetailController)?.onUnsubscribeDialogAction(action)
        }
    }

    override fun goToDisableOtherContent(action: UnsubscribeOffersDialogUiModel.BtnAction?) {
        slideOutAndDismiss {
            (targetController as? MyServiceDetailController)?.confirmDowngrade(action)
        }
    }

    override fun goToEditServiceMme() {
        slideOutAndDismiss {
            (targetController as? MyServiceDetailController)?.openShop()
        }
    }

    override fun goToPrenotaDisattivazione() {
        slideOutAndDismiss {
            (targetController as? MyServiceDetailController)?.openUnsubscribeConfirm()
        }
    }

    override fun goToDisableMmeNoDowngrade() {
        slideOutAndDismiss {
            (targetController as? MyServiceDetailController)?.openDowngradeConfirm()
        }
    }

    override fun goToRipristinaRinnovo(action: UnsubscribeOffersDialogUiModel.BtnAction?) {
        slideOutAndDismiss {
            (targetController as? MyServiceDetailController)?.onUnsubscribeDialogAction(action)
        }
    }

    /**
     * id, isFixed and text reach only an offer-detail target. A service-detail target opens its
     * confirm with no arguments, and any other target gets nothing.
     */
    override fun goToDisableConfirmWhitLine(id: Int, isFixed: Boolean, text: String?) {
        slideOutAndDismiss{
            when(targetController) {
                is OfferDetailController -> (targetController as? OfferDetailController)?.openFixedLineUnsubscribeConfirm(id, isFixed, text)
                is MyServiceDetailController -> (targetController as? MyServiceDetailController)?.openConfirmDisable()
            }

        }
    }

    override fun onOpenUrlClicked(url: String?) {
        slideOutAndDismiss{
            when(targetController) {
                is MyServiceDetailController -> (targetController as? MyServiceDetailController)?.openUrl(url)
                is OfferDetailController -> (targetController as? OfferDetailController)?.openUrl(url)
            }

        }
    }

    /**
     * Same split as goToDisableConfirmWhitLine: only the offer-detail target receives id, code and
     * label.
     */
    override fun goToDisableConfirm(id: Int, code: String?, label: String?) {
        slideOutAndDismiss{
            when(targetController) {
                is OfferDetailController -> (targetController as? OfferDetailController)?.openMobileUnsubscribeConfirm(id, code, label)
                is MyServiceDetailController -> (targetController as? MyServiceDetailController)?.openConfirmDisable()
            }

        }

    }

    override fun checkAssistantWCB(section: Int) {
        slideOutAndDismiss{
            (targetController as? OfferDetailController)?.selectSection(section)
        }
    }

    override fun goToWebView(webview: OfferWebviewUiModel?) {
        slideOutAndDismiss{
            when(targetController) {
                is OfferDetailController -> (targetController as? OfferDetailController)?.openOfferWebview(webview)
                is MyServiceDetailController -> (targetController as? MyServiceDetailController)?.openOfferWebview(webview)
            }

        }
    }

    /**
     * The offer title from the dialog's own model is sent along with the action.
     */
    override fun goToDisableTimNavSic360(action: UnsubscribeOffersDialogUiModel.BtnAction?) {
        slideOutAndDismiss{
            (targetController as? OfferDetailController)?.openModifyOfferConfirm(action, uiModel!!.offerTitle)
        }
    }

    override fun goToAssistance() {
        slideOutAndDismiss{
            (targetController as? OfferDetailController)?.openSupport()
        }
    }

    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        // This code is handled here and true is returned without calling super. All other codes go
        // to the parent's handling.
        if (code == "Generic_Unsubscribe_Offer_Error") {
            // With no home controller nothing is popped, but the error still counts as handled.
            val controller = homeController
            controller?.let {
                it.router?.popCurrentController()
                it.ensureDashboard()
            }
            return true
        }
        return super.handleErrorAction(code, ctaLink, ctaText)
    }

    /**
     * Close dialog with slide-out/dismiss/pop animation
     */
    private fun slideOutAndDismiss(onControllerPopped: () -> Unit) {
        // Guard for close requests that arrive while a slide-out is already running.
        if (isSlidingOut) return
        // With no binding the flag stays false, the dialog is not popped and onControllerPopped is
        // not called.
        binding?.layPopup?.let {
            isSlidingOut = true
            // Moves the sheet down by its own height, from 0 to height. A 600 px sheet ends at
            // translationY 600, just off its resting position.
            ObjectAnimator.ofFloat(
                it, View.TRANSLATION_Y, 0f,
                it.height.toFloat()
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // The dialog leaves the router before the callback, so whatever the target
                        // does next happens with this dialog already popped.
                        router?.popController(this@UnsubscribeOffersDialogController)
                        onControllerPopped()

                        // Puts back the status-bar appearance that was saved when the sheet
                        // finished sliding in.
                        activity?.window?.let {
                            WindowCompat.getInsetsController(it, it.decorView)
                                .isAppearanceLightStatusBars = lightStatusBarsSaved
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
                start()
            }

        }
    }

    /**
     * Open dialog with slide-in/expand/top animation
     */
    private fun slideInAndExpand(onExpand: () -> Unit) {
        // The reverse of the slide-out, from height to 0. A 600 px sheet starts 600 px down and
        // ends at rest.
        binding?.layPopup?.let { container ->
            ObjectAnimator.ofFloat(
                container,
                View.TRANSLATION_Y,
                container.height.toFloat(),
                0f
                // Expand on animation end
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // The behavior leaves hidden only after the slide has finished, so the
                        // sheet is already in place when it expands.
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

                        activity?.window?.let {
                            WindowCompat.getInsetsController(
                                it,
                                it.decorView
                            ).apply {
                                // Saves the current appearance before overriding it;
                                // slideOutAndDismiss restores this value.
                                lightStatusBarsSaved = isAppearanceLightStatusBars
                                isAppearanceLightStatusBars = true
                            }
                        }
                        onExpand()
                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                })
                start()
            }
        }
    }

    override fun onChangeEnded(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeEnded(changeHandler, changeType)
        // Runs only for enter changes, so the change that follows popping the dialog does not
        // slide it in again.
        if (changeType.isEnter) {
            slideInAndExpand {}
        }
    }

    override fun onUnsubscribeButtonClicked(btnAction: UnsubscribeOffersDialogUiModel.BtnAction) {
        // The presenter decides which of the view methods above matches the clicked action.
        presenter.handleBtnAction(btnAction)
    }

    override fun handleBack(): Boolean {
        // Back is always consumed and closes through the animated path, not the router's plain
        // pop.
        dismissDialog()
        return true
    }

    override fun dismissDialog() {
        // Plain close with no target callback. Back, background taps and a collapse all end up
        // here.
        slideOutAndDismiss {}
    }

    companion object {
        @JvmStatic
        fun newInstance(
            uiModel: UnsubscribeOffersDialogUiModel,
            targetController: Controller
        ) = UnsubscribeOffersDialogController(args = uiModel.toBundle()).apply {
            // The go* methods cast this target to pick which detail screen receives the action.
            this.targetController = targetController
        }
    }
}
