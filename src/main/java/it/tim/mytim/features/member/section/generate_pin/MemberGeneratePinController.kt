/*
 * Runs the screen where a member generates invite PINs and shares them. It hands its decisions to
 * MemberGeneratePinPresenter and exposes render methods that the presenter can call back.
 * createPresenter reads a MemberCurrentPinUiModel from the arguments and passes that same instance
 * to the presenter, so the controller and the presenter share uiModel. Taps go to the presenter.
 * Its callbacks either push the PIN list screen or open a share chooser for a new PIN. All texts
 * come from StringsManager keys, and a missing key falls back to an empty string.
 */
package it.tim.mytim.features.member.section.generate_pin

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerMemberGeneratePinBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showDialog
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.member.section.pin_list.MemberPinListController
import it.tim.mytim.utils.StringsManager

class MemberGeneratePinController(args: Bundle? = null) : MyTIMController<MemberGeneratePinContract.Presenter, MemberCurrentPinUiModel, ControllerMemberGeneratePinBinding>(args), MemberGeneratePinContract.View{

    companion object{
        /**
         * The model travels in the Bundle so it is rebuilt with the controller. createPresenter
         * reads it back under the key DATA, so toBundle must store it there.
         */
        fun newInstance(model: MemberCurrentPinUiModel): MemberGeneratePinController {
            return MemberGeneratePinController(model.toBundle())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // attachToRoot is false because the root is returned to the host, which does the
        // attaching.
        val binding = ControllerMemberGeneratePinBinding.inflate(inflater, container, false)
        // Every other method reaches views through binding?.apply, so while binding is null those
        // calls touch no view.
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): MemberGeneratePinContract.Presenter {
        // When the args or the DATA entry are missing, a default model is built by reflection,
        // which needs a public no-argument constructor. uiModel is set before the presenter is
        // built so the presenter gets this same instance.
        uiModel = args?.getParcelableCompat("DATA",
            MemberCurrentPinUiModel::class.java) ?: MemberCurrentPinUiModel::class.java.newInstance()
        return MemberGeneratePinPresenter(this, uiModel)
    }

    override fun bindView(view: View) {
        setupListeners()
        // The presenter may call the render methods below from here, and they rely on binding,
        // which onCreateView has already set.
        presenter.loadInitialState()
    }

    // Apply the system window insets to the toolbar and the scrolling content
    override fun setUpUITarget35() {
        binding?.apply {
            headerToolbar.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
            container.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    fun setupListeners() {
        binding?.apply {
            mgmGeneratePinToolbar.setNavigationOnClickListener {
                // If router is null, the back tap does nothing.
                router?.popCurrentController()
            }
            // With an accessibility service on, the whole section is the click target
            if(root.context.isAccessibilityServiceEnabled())
                firstRel.setDebouncedOnClickListener { presenter.onCheckCodesClick() }
            else
                txtCheckCode.setDebouncedOnClickListener { presenter.onCheckCodesClick() }
            if(root.context.isAccessibilityServiceEnabled())
                secondRel.setDebouncedOnClickListener { presenter.onGenerateCodeClick() }
            else
                btnGenerate.setDebouncedOnClickListener { presenter.onGenerateCodeClick() }
            // txtLink opens the terms dialog on tap. showFixedLineInfo also gives it
            // LinkMovementMethod, so links inside its text can react as well.
            txtLink.setDebouncedOnClickListener { showTermsDialog() }
        }
    }

    private fun showTermsDialog() {
        // The presenter is told about the tap before the dialog is built.
        presenter.onInviteTermsClick()
        // A null strings map or a missing key leaves the title empty, and the dialog still opens.
        val dialogTitle = StringsManager.getInstance().stringsMap?.get("Member_get_member_dialog_title") ?: ""
        val dialogMessage = StringsManager.getInstance().stringsMap?.get("Member_get_member_dialog_message") ?: ""
        val dialogModel = TermsAndConditionDialogUiModel(dialogTitle, dialogMessage, true)

        showDialog(TermsAndConditionDialogController.newDialog(dialogModel), animated = false)
    }

    override fun showPinCount(pinPromoter: String, maxPin: String) {
        binding?.apply {
            // For example, pinPromoter "3" and maxPin "5" show "3/5".
            txtCounter.text = "%s/%s".format(pinPromoter,maxPin)
            // The description is rebuilt here because it includes the counter text. Under an
            // accessibility service firstRel is the click target, so it reads the description, the
            // count and the check label as one item.
            firstRel.contentDescription = joinNonBlank(txtDesc.text.toString(),txtCounter.text.toString(),txtCheckCode.text.toString())
        }
    }

    override fun showFixedLineInfo(isFixedLine: Boolean) {
        // Without an activity the method returns before any view is changed.
        if(activity == null) return
        binding?.apply {
            mgmGeneratePinToolbar.title = StringsManager.getString("Member_get_member_title") ?: ""
            txtTitle.text = StringsManager.getString("Member_get_member_generate_pin_title") ?: ""
            if(isFixedLine) {
                txtDescCode.text = StringsManager.getString("Member_get_member_generate_pin_desc_landline") ?: ""
                txtDesc.text = StringsManager.getString("Member_get_member_generate_pin_desc_title") ?: ""
                txtSubtitle.text = StringsManager.getString("Member_get_member_generate_pin_Subtitle") ?: ""
            }
            else{
                txtDescCode.text = StringsManager.getString("Member_get_member_generate_pin_desc_mobile") ?: ""
                txtDesc.text = StringsManager.getString("Member_get_member_generate_pin_desc_title_mobile") ?: ""
                // The young-mobile subtitle is picked only when promoMobileCategory equals
                // TIM_YOUNG, ignoring case. For example, "tim_young" selects it, while null or
                // "OTHER" fall back to the standard mobile subtitle.
                txtSubtitle.text = if(!uiModel.promoMobileCategory.isNullOrEmpty() && uiModel.promoMobileCategory.equals("TIM_YOUNG", true)) StringsManager.getString("Member_get_member_generate_pin_Subtitle_young_mobile") ?: "" else StringsManager.getString("Member_get_member_generate_pin_Subtitle_mobile") ?: ""
            }
            txtCheckCode.text = StringsManager.getString("Member_get_member_generate_pin_desc_check") ?: ""
            txtoneShot.text = StringsManager.getString("Member_get_member_generate_pin_desc_one_shot") ?: ""
            btnGenerate.text = StringsManager.getString("Member_get_member_generate_pin_btn_desc") ?: ""
            txtLink.text = StringsManager.getString("Member_get_member_T&C_second_text") ?: ""
            txtLink.movementMethod = LinkMovementMethod.getInstance()
            // The descriptions are built after all the texts above are set, so they read the
            // current strings.
            header.contentDescription = joinNonBlank(txtTitle.text.toString(),txtSubtitle.text.toString())
            secondRel.contentDescription = joinNonBlank(txtDescCode.text.toString(),btnGenerate.text.toString(),txtoneShot.text.toString())
            // The delegate reports secondRel as a MaterialButton in both the accessibility event
            // and the node info, so the whole generate section is announced as a button.
            ViewCompat.setAccessibilityDelegate(secondRel, object : AccessibilityDelegateCompat(){
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName(MaterialButton::class.java.name)
                }
            })
        }
    }

    override fun setPinSectionVisibility(
        visible: Boolean,
        isMgmDisservice: Boolean
    ) {
        binding?.apply {
            // In the disservice case the visible flag is ignored.
            if(!isMgmDisservice){
                txtMaxPinTitle.text = StringsManager.getString("Member_get_member_generate_pin_max_title") ?: ""
                txtMaxPinSubTitle.text = StringsManager.getString("Member_get_member_generate_pin_max_subtitle") ?: ""
                // In the regular case, visible = true means the limit is reached: the max-pin box
                // replaces the generate box.
                secondBox.visibility = if(visible) View.GONE else View.VISIBLE
                MaxPinBox.visibility = if(visible) View.VISIBLE else View.GONE
            }
            else {
                // A disservice always hides the generate box and shows the max-pin box, with
                // disservice texts and the disservice image.
                secondBox.visibility = View.GONE
                MaxPinBox.visibility = View.VISIBLE
                txtMaxPinTitle.text = StringsManager.getString("Member_get_member_disservice_title") ?: ""
                txtMaxPinSubTitle.text = StringsManager.getString("Member_get_member_disservice_subtitle") ?: ""
                // Without a context the image is left as it is, but the texts are still set.
                context?.let{
                    imgMaxPin.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.member_disservice))
                }
            }
            // Set after either branch, so it reads whichever title and subtitle were just written.
            MaxPinBox.contentDescription = joinNonBlank(txtMaxPinTitle.text.toString(),txtMaxPinSubTitle.text.toString())

        }

    }

    override fun showPinList(pinList: MemberPinListUiModel) {
        // Only the TIM_YOUNG category is copied into the passed model, which is changed in place.
        // Otherwise pinList keeps its own promoMobileCategory.
        if(!uiModel.promoMobileCategory.isNullOrEmpty() && uiModel.promoMobileCategory.equals("TIM_YOUNG", true)){
            pinList.promoMobileCategory = uiModel.promoMobileCategory
        }
        // The list screen gets this controller as its target, so it can refer back to this screen.
        val controller = MemberPinListController.newInstance(pinList).targetController(this)
        pushController(controller, "MEMBER_GET_PIN")
    }

    override fun showGeneratedPin(generatedPinUiModel: MemberGeneratedPinUiModel) {
        // The count is refreshed first, because generating a PIN changes it.
        presenter.refreshPinCount()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // The share text is chosen in this order: fixed line first, then TIM_YOUNG mobile, then
        // plain mobile. In each case the "%1" placeholder is replaced with the PIN. If the key is
        // missing, the extra is null.
        if(presenter.isFixedLine())
            sendIntent.putExtra(
                Intent.EXTRA_TEXT, StringsManager.getString("Member_get_member_pin_share_text")?.replace("%1", generatedPinUiModel.pin)
            )
        else if(!uiModel.promoMobileCategory.isNullOrEmpty() && uiModel!!.promoMobileCategory.equals("TIM_YOUNG", true)){
            sendIntent.putExtra(
                Intent.EXTRA_TEXT, StringsManager.getString("Member_get_member_pin_share_text_young_mobile")?.replace("%1", generatedPinUiModel.pin)
            )
        }
        else
            sendIntent.putExtra(
                Intent.EXTRA_TEXT, StringsManager.getString("Member_get_member_pin_share_text_mobile")?.replace("%1", generatedPinUiModel.pin)
            )
        // The plain-text MIME type lets the chooser offer apps that accept shared text.
        sendIntent.type = "text/plain"
        // The generated PIN itself is used as the chooser title.
        startActivity(Intent.createChooser(sendIntent, generatedPinUiModel.pin))
    }
}
