/*
 * Drives a settings detail screen as the view side of a presenter contract: the presenter is built
 * from the "DATA" argument, and after binding, the controller creates the list handler, reads
 * whether the system allows notifications and then asks the presenter to load. The presenter calls
 * back into view methods that show or hide blocks of the layout, such as the consents texts, the
 * notification status area or a confirm button, and fills their texts from StringsManager keys.
 * Item callbacks from SettingsDetailListHandler are forwarded to presenter methods, and the type
 * of the first shown item decides which dialog the link opens. The single btnConfirm button is
 * reconfigured by whichever view method ran last, so its label and click action depend on call
 * order.
 */
package it.tim.mytim.features.settings.sections.settingsdetail

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSettingsDetailBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.areNotificationsEnabled
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openNotificationSettings
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.settings.sections.settingsdetail.adapter.SettingsDetailListHandler
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.view_utils.TextViewUtils
import it.tim.mytim.utils.StringsManager

class SettingsDetailController(args: Bundle? = null) :
    MyTIMController<SettingsDetailContract.Presenter, SettingsDetailUiModel, ControllerSettingsDetailBinding>(args),
    SettingsDetailContract.View,
    SettingsDetailListHandler.SettingsDetailCallbacks {

    /**
     * Hands the presenter the application context rather than the activity, so it is available
     * whenever the controller is attached to an application.
     */
    override fun getContext(): Context? = applicationContext

    /**
     * Created in setupAdapter during afterBindView; the items getter dereferences it with !!, so
     * reading items before that point throws.
     */
    private var listHandler: SettingsDetailListHandler? = null

    /**
     * Copied from the first item passed to showItems and read by onTermsClicked; it stays 0 until
     * a non-empty list arrives.
     */
    private var viewType = 0
    /**
     * Snapshot of the system notification permission, taken once in afterBindView and exposed
     * through isSwitchChecked; it is not refreshed if the user changes the setting while this view
     * stays bound.
     */
    private var notificationsEnabled = false

    companion object {
        val TAG: String = SettingsDetailController::class.java.simpleName
    }

    private fun createThankYouModel(): DisableEditThankYouUiModel {
        return DisableEditThankYouUiModel(
                StringsManager.instance.stringMap?.get("Settings_Custom_TYP_Second_Message")
                        ?: "",
                21,
                StringsManager.instance.stringMap?.get("Settings_Custom_TYP_First_Message"),
                null,
                StringsManager.instance.stringMap?.get("Settings_Custom_TYP_Title"),
                null,
                null,
                null,
                null,
                false,
                0,
                null
        )
    }

    /**
     * Pops only when something lies beneath this controller, so the root of the back stack is
     * never removed; a null router counts as size 0 and does nothing.
     */
    override fun navigateBack() {
        if ((router?.backstackSize ?: 0) > 1) {
            router?.popController(this@SettingsDetailController)
        }
    }

    fun onNotificationDescriptionClicked() {
        activity?.openNotificationSettings()
    }

    fun showTermsDialog() {
        pushController(
                TermsAndConditionDialogController.newDialog(TermsAndConditionDialogUiModel(
                        title = StringsManager.instance.stringMap?.get("Settings_Terms_&_Condition") ?: "",
                        message = StringsManager.instance.stringMap?.get("T&C_Html_Redesign") ?: "",
                        isHtml = true))
        )
    }

    /**
     * FadeChangeHandler(false) keeps the previous view in the hierarchy on push and pop, so the
     * screen stays visible behind the dialog.
     */
    fun showConsentsDialog() {
        router.pushController(RouterTransaction
            .with(TermsAndConditionDialogController(
                createArgs(
                    TermsAndConditionDialogUiModel(
                        title = StringsManager.instance.stringMap?.get("Adobe_Consents_Info_Title"),
                        message = StringsManager.instance.stringMap?.get("Adobe_Consents_Info_Message"),
                        isHtml = true
                    )
                )
            ))
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(false)))
    }

    /**
     * With viewType 7 the link opens the consents dialog; any other value, including the default 0
     * before items arrive, opens the terms and conditions dialog.
     */
    fun onTermsClicked(view: View) {
        if (viewType == 7) {
            showConsentsDialog()
        } else {
            showTermsDialog()
        }
    }

    // Consents
    override fun showConfirmation() {
        // All of this is skipped when the view is not bound, since binding is null then.
        binding?.let { binding ->
            binding.txtDescription.visibility = View.VISIBLE
            binding.txtDescription2.visibility = View.VISIBLE
            binding.txtLink.visibility = View.VISIBLE
            binding.txtDescription.text = StringsManager.instance.stringMap?.get("Adobe_Consents_Title")
                    ?: ""

            TextViewUtils.setStyledHtmlText(
                    activity,
                    binding.txtDescription2,
                    StringsManager.instance.stringMap?.get("Adobe_Consents_Subtitle")
            )

            binding.btnConfirm.visibility = View.VISIBLE
            binding.btnConfirm.text =
                    StringsManager.instance.stringMap?.get("Settings_Custom_Consents_Btn_Message_Save")
            // The button starts disabled; the presenter enables it later through setSwitchEnabled.
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.setDebouncedOnClickListener() {
                try {
                    presenter.loadSettings()
                } catch (e: NullPointerException) {

                }

            }

            binding.txtLink.text =
                    StringsManager.instance.stringMap?.get("Settings_Custom_Consents_Btn_Message_Link")
                            ?: ""
            // The click is routed through onTermsClicked, so the dialog shown depends on the
            // viewType present at click time, not at setup time.
            binding.txtLink.setDebouncedOnClickListener { onTermsClicked(it) }
        }
    }

    override fun hideConfirmation() {
        // Reuses the consents title view txtDescription for different text when the consents block is hidden.
        binding?.txtDescription?.let { p ->
            p.text =
                StringsManager.instance.stringMap?.get("Touch_ID_Settings_Text_AndroidOnly")
            p.visibility = View.VISIBLE
        }
    }

    override fun createPresenter(args: Bundle?): SettingsDetailContract.Presenter {
        // Falls back to a reflective no-argument instance when "DATA" is missing, which requires
        // SettingsDetailUiModel to have a public no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", SettingsDetailUiModel::class.java) ?: SettingsDetailUiModel::class.java.newInstance()
        return SettingsDetailPresenter(this, uiModel)
    }

    fun setupAdapter() {
        listHandler = SettingsDetailListHandler(this)
        binding?.recycler?.adapter = listHandler?.adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val settingsBinding = ControllerSettingsDetailBinding.inflate(inflater, container, false)
        binding = settingsBinding
        return settingsBinding.root
    }

    override fun bindView(view: View) {
        binding?.toolbar?.setNavigationOnClickListener { navigateBack() }
    }

    /**
     * The order matters: the list handler must exist before the presenter is resumed because items
     * and showItems use it, and notificationsEnabled must be read before updateNotificationIcon,
     * since isSwitchChecked returns that field.
     */
    override fun afterBindView() {
        super.afterBindView()
        setupAdapter()
        notificationsEnabled = view!!.context.areNotificationsEnabled()
        presenter.onDetailResumed()
        updateNotificationIcon(isSwitchChecked)
    }

    override fun setUpUITarget35() {
        // Applies window-inset padding to the header and to the root layout, so content is not
        // drawn under the system bars on newer Android targets.
        binding?.let { b ->
            b.header.applyInsetter {
                type(false, false, true) {
                    padding(false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            b.root.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    override fun showSaveSuccess() {
    }

    override fun showSaveError() {
        // Fills the notification status area (title, selector text, description texts and the
        // action row that opens system notification settings) and makes it visible.
        binding?.let { binding ->
            binding.txtTitle.visibility = View.VISIBLE

            binding.txtTitle.text =
                StringsManager.getString("Settings_Notifiche_Title") ?: ""

            binding.selectorDescriptionTv.text =
                StringsManager.getString("Settings_Notifiche_Selector")
                    ?: ""

            // The bottom description is one spannable string: the first text is plain, and the
            // second is appended in red; it is only set while an activity is attached, because the
            // color lookup needs it.
            activity?.let { activity ->
                binding.txtDescriptionBottom.text =
                    SpannableStringBuilder(StringsManager.getString("Settings_Notifiche_Off_Red_Info"))
                        .appendWithSpans(
                            StringsManager.getString("Settings_Notifiche_Off_Info"),
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.red_cadmium
                                )
                            )
                        )
            }

            binding.txtOffDescriptionBottom.text =
                StringsManager.getString("Settings_Notifiche_Off_BottomText")
            binding.txtDescription.text =
                StringsManager.instance.stringMap?.get("Settings_Notifiche_FirstText")
            binding.notificationTitleTv.text =
                StringsManager.instance.stringMap?.get("Settings_Notifiche_BottomText")
            binding.txtDescription.visibility = View.VISIBLE
            binding.notificationTitleTv.visibility = View.VISIBLE
            binding.settingsActionContainer.visibility = View.VISIBLE
            binding.rwTopDivider.visibility = View.VISIBLE
            binding.settingsActionContainer.setDebouncedOnClickListener { onNotificationDescriptionClicked() }

        }
    }

    override fun setSwitchEnabled(value: Boolean) {
        binding?.btnConfirm?.isEnabled = value
    }

    override fun setTitle(title: String) {
        binding?.toolbar?.title = title
    }

    override fun goBack() {
        navigateBack()
    }

    override fun showTouchIdConfirmButton() {
        binding?.btnConfirm?.let { button ->
            button.visibility = View.VISIBLE
            button.text = StringsManager.instance.stringMap?.get("Touch_ID_Confirm") ?: ""

            // Button btnConfirm is reused here with a different label and click action than in
            // showConfirmation.
            button.setDebouncedOnClickListener() {
                presenter.onViewCreated()
            }
        }
    }

    override fun hideProgress() {

        val bundle = Bundle().apply {
            putParcelable("DATA", createThankYouModel())
        }
        // Pushes a thank-you screen built from createThankYouModel and hands it this controller's
        // target controller, so that screen reports back to the same target.
        val thankYouController = DisableEditThankYouController.newInstance(createThankYouModel())
        thankYouController.setTargetController(getTargetController() as BaseController<*, *>?)
        router.pushWithFade(
            thankYouController
        )
    }

    override val items: List<SettingsDetailItemUiModel>
        get() = listHandler!!.list

    /**
     * An empty list replaces the displayed items but leaves viewType at its previous value.
     */
    override fun showItems(items: List<SettingsDetailItemUiModel>) {
        if (items.isNotEmpty()) {
            viewType = items[0].viewType
        }
        listHandler?.list = items
    }

    override fun onSwitchChanged(value: Boolean) {
        applyTouchId(value)
    }

    override fun onConsentChanged(value: Boolean) {
        notifyConsentChanged(value)
    }

    /**
     * Saves only while system notifications were enabled when the view was bound; otherwise the
     * change is ignored here.
     */
    override fun onSettingsChanged() {
        if(isSwitchChecked) {
            presenter.onSaveClicked()
        }
    }

    fun applyTouchId(value: Boolean) {
        presenter.onAllLinesToggled(value)
    }

    /**
     * The icon drawable and the two bottom texts follow the flag: when enabled, the red
     * description is GONE and the off text is INVISIBLE, so it keeps its space; when disabled,
     * both are shown.
     */
    fun updateNotificationIcon(isNotificationEnabled: Boolean) {
        val drawable: Int
        if (!isNotificationEnabled) {
            drawable = R.drawable.ic_notification_disable_black
        } else {
            drawable = R.drawable.ic_notification_active_black
        }

        binding?.let { binding ->
            binding.selectorImg.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.selectorImg.context,
                    drawable
                )
            )
            if (isNotificationEnabled) {
                binding.txtDescriptionBottom.visibility = View.GONE
                binding.txtOffDescriptionBottom.visibility = View.INVISIBLE
            } else {
                binding.txtDescriptionBottom.visibility = View.VISIBLE
                binding.txtOffDescriptionBottom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Backed by the notification permission snapshot rather than by any on-screen switch.
     */
    override val isSwitchChecked: Boolean
        get() = notificationsEnabled

    fun notifyConsentChanged(value: Boolean) {
        presenter.onPushSwitchChanged(value)
    }

}
