/*
 * Hosts the member-get-member screen. It builds its presenter from the bundled model, wires the
 * header, confirm button and app bar in bindView, then starts the presenter, which drives it
 * through the MemberContract.View methods. Showing the banner freezes the collapsing toolbar and
 * turns on the home overlay. Closing the banner, or pressing back while it shows, reverses both.
 * The bottom spacer's margin follows the app bar's scroll offset or a fixed height, depending on
 * the toolbar's scroll flags.
 */
package it.tim.mytim.features.member

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.banner.MgmBannerUiModel
import it.tim.domain.models.mgm.MGMUiModel
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MemberUiModel
import it.tim.mytim.common.header.BaseHeaderController
import it.tim.mytim.databinding.ControllerMemberGetMemberBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.member.section.generate_pin.MemberGeneratePinController
import it.tim.mytim.shared.view.MgmBannerView
import it.tim.mytim.utils.StringsManager

class MemberGetMemberController(args: Bundle? = null) : BaseHeaderController<MemberContract.Presenter, MGMUiModel, ControllerMemberGetMemberBinding>(args), MemberContract.View,
        MgmBannerView.MgmBannerActionsListener {

    companion object {
        fun create(model: MGMUiModel? = null): MemberGetMemberController {
            return MemberGetMemberController(model.toBundle())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerMemberGetMemberBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun createPresenter(args: Bundle?): MemberContract.Presenter {
        // Reads the model stored under "DATA". When it is absent, a new MGMUiModel is made
        // reflectively through its no-argument constructor, so the presenter always gets a
        // non-null model.
        uiModel = args?.getParcelableCompat("DATA", MGMUiModel::class.java) ?: MGMUiModel::class.java.newInstance()
        return MemberPresenter(this, uiModel as MGMUiModel)
    }

    override fun bindView(view: View) {
        binding?.apply {
            header.apply {
                setSearchEventListener(this@MemberGetMemberController)
                setNotificationListener(this@MemberGetMemberController)
            }
            // Keeps the bottom spacer in step with the collapsing app bar while it scrolls
            appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                val layoutParams: ViewGroup.LayoutParams = toolbarLayout.layoutParams
                // Runs only while the toolbar may scroll. Once updateScrollBehavior(false) sets
                // NO_SCROLL for the banner, the spacer is left at zero margin. Params that are not
                // AppBarLayout's still pass this check.
                if ((layoutParams as? AppBarLayout.LayoutParams)?.getScrollFlags() != AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL) {
                    // The bottom margin is the part of the app bar still showing: with
                    // totalScrollRange 200 and verticalOffset -50 it becomes 150, and at full
                    // collapse (-200) it is 0.
                    bottomSpacer.layoutParams = (bottomSpacer.layoutParams as? LinearLayout.LayoutParams)?.also { params ->
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, appBarLayout.totalScrollRange - kotlin.math.abs(verticalOffset))
                    }
                }
            }
        }

        // Strings and the confirm listener are set before presenter.start(), so the button is
        // ready before the presenter starts calling the view.
        setupStrings()
        presenter.start()
    }

    fun setupStrings() {
        binding?.apply {
            btnConfirm.text = StringsManager.get("Member_get_member_btn_confirm") ?: ""
            btnConfirm.setDebouncedOnClickListener {
                presenter.onConfirmClicked()
            }
            // A highlight colour of 0 is transparent, so tapping the terms link leaves no
            // highlight behind the text.
            txtTerms.highlightColor = 0
        }
    }

    inner class MyTermsAndConditionsClickable : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // Left empty so the link keeps the text's own look, without the default underline
        }

        override fun onClick(widget: View) {
            showTermsDialog()
        }

    }

    fun showTermsDialog() {
        presenter.onTermsAndConditionsClicked()
        // Missing title or message strings fall back to empty text, and the message is flagged as
        // HTML for the dialog to render.
        val uiModel = TermsAndConditionDialogUiModel(title = StringsManager.getInstance().stringMap?.get("Member_get_member_dialog_title")
                ?: "",
                message = StringsManager.getInstance().stringMap?.get("Member_get_member_dialog_message")
                        ?: "",
                isHtml = true)
        pushController(TermsAndConditionDialogController(uiModel.toBundle()), null, false)
    }

    // region BANNER
    fun hideBanner() {
        // Undoes showBanner: the container goes, toolbar scrolling and the spacer margin come
        // back, and the home overlay is turned off.
        binding?.mgmBannerContainer?.visibility = View.GONE
        updateScrollBehavior(true)
        homeController?.setAngieFabOverlay(false)
    }

    /**
     * Switches between scrolling with a spacer as tall as the visible app bar and a fixed toolbar
     * with no spacer. Nothing changes if the toolbar's params are not AppBarLayout.LayoutParams.
     */
    private fun updateScrollBehavior(enable: Boolean) {
        binding?.apply {
            (toolbarLayout.layoutParams as? AppBarLayout.LayoutParams)?.let { params ->
                if (enable) {
                    bottomSpacer.layoutParams = (bottomSpacer.layoutParams as? LinearLayout.LayoutParams)?.also { spacerLayoutParams ->
                        val toolbarHeight = appBar.measuredHeight
                        // The top system-bar inset is taken off the measured app bar height: 280
                        // px with an 80 px status bar gives a 200 px margin. Missing insets count
                        // as 0.
                        val statusBarHeight = ViewCompat.getRootWindowInsets(appBar)?.getInsets(WindowInsetsCompat.Type.systemBars())?.top
                                ?: 0
                        spacerLayoutParams.setMargins(spacerLayoutParams.leftMargin, spacerLayoutParams.topMargin,
                                spacerLayoutParams.rightMargin, toolbarHeight - statusBarHeight)
                    }
                    // SCROLL with ENTER_ALWAYS lets the toolbar scroll away and return as soon as
                    // the content scrolls back.
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
                } else {
                    bottomSpacer.layoutParams = (bottomSpacer.layoutParams as? LinearLayout.LayoutParams)?.also { spacerLayoutParams ->
                        spacerLayoutParams.setMargins(spacerLayoutParams.leftMargin, spacerLayoutParams.topMargin,
                                spacerLayoutParams.rightMargin, 0)
                    }
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL)
                }
                toolbarLayout.layoutParams = params
            }
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        binding?.mgmBannerContainer?.let {
            // On reattach the home overlay is turned back on if the banner is still showing.
            if (it.visibility == View.VISIBLE) {
                homeController?.setAngieFabOverlay(true)
            }
        }
    }

    /**
     * Back closes a visible banner and consumes the press. Otherwise false leaves back handling to
     * the rest of the navigation.
     */
    override fun handleBack(): Boolean {
        binding?.let { binding ->
            binding.mgmBannerContainer?.let {
                if (it.visibility == View.VISIBLE) {
                    hideBanner()
                    return true
                }
            }
        }
        return false
    }

    // endregion BANNER

    // region CONTRACT - VIEW

    override fun showMemberList(list: List<MemberGetMemberListUIModel>) {
        binding?.recyclerInfo?.adapter = ItemMemberInfoAdapter(list)

    }

    override fun showBanner(model: MemberUiModel, isMobileLine: Boolean) {
        // Scrolling is frozen first, so the offset listener leaves the spacer alone while the
        // banner is up.
        updateScrollBehavior(false)
        binding?.apply {
            mgmBannerContainer?.let { bannerWidget ->
                bannerWidget.visibility = View.VISIBLE
                // The banner gets the app bar's measured height, which is 0 if the app bar has not
                // been measured yet.
                bannerWidget.setActionBarHeight(appBar.measuredHeight)
                model.run {
                    bannerWidget.setData(toBannerUiModel(StringsManager.getInstance(), isMobileLine))
                }
                bannerWidget.setBannerActionsListener(this@MemberGetMemberController)
            }

        }
        homeController?.setAngieFabOverlay(true)
        // The model is reported back to the presenter only after the banner is filled and shown.
        presenter?.onDataReceived(model)
    }

    override fun showNote(text: String) {
        binding?.run {
            // Text that is blank after trim hides txtTerms instead of showing an empty line.
            if (text.trim().isNotEmpty()) {
                txtTerms.visibility = View.VISIBLE
                txtTerms.text = text
            } else {
                txtTerms.visibility = View.GONE
            }
        }
    }

    override fun showHeaderInfo(title: String, lineNumber: String) {
        binding?.run {
            header.setToolbarTitle(title)
            header.setLineNumber(lineNumber)
        }
    }

    override fun showLabelWithLink(labelText: String, labelLink: String) {
        binding?.run {
            // Both parts must be non-blank. The link is appended after the label with the blue
            // colour and the clickable span.
            if (labelText.trim().isNotEmpty() && labelLink.trim().isNotEmpty()) {
                txtTerms.visibility = View.VISIBLE
                // With no activity, txtTerms is made visible but its text and movement method stay
                // as they were.
                activity?.let { activity ->
                    txtTerms.text = SpannableStringBuilder(labelText)
                            .appendWithSpans(labelLink,
                                    ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blue_lochmara)),
                                    MyTermsAndConditionsClickable())
                    // LinkMovementMethod is needed for taps on the ClickableSpan to reach its
                    // onClick.
                    txtTerms.movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                txtTerms.visibility = View.GONE
            }

        }
    }

    override fun openGeneratePin(memberGeneratePinUiModel: MemberCurrentPinUiModel) {
        // The pin screen replaces this one under the tag MEMBER_GET_GENERATE_PIN, with this
        // controller set as its target.
        replaceInAncestors(MemberGeneratePinController.newInstance(memberGeneratePinUiModel).targetController(this), "MEMBER_GET_GENERATE_PIN", false)
    }

    override fun setNotificationsAvailable(available: Boolean) {
        binding?.header?.setNotificationsAvailable(available)
    }
    // endregion CONTRACT - VIEW

    // region LISTENER - BANNER WIDGET

    override fun onBannerClose(banner: MgmBannerUiModel) {
        hideBanner()
    }
    // endregion LISTENER - BANNER WIDGET
}
