/*
 * Shows a member's list of pins with share and offer actions, a confirm button and an optional
 * show-more dialog. The controller builds its presenter from the model in its arguments and then
 * calls start once the view is bound. The presenter calls back through the View interface to fill
 * texts, set listeners, show the list and toggle the footer. List rows report clicks back here
 * through MgmAdapterPinLIst.ItemClickListener. Every text comes from StringsManager, so a missing
 * key leaves a field empty or a share text null.
 */
package it.tim.mytim.features.member.section.pin_list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerMemberPinListBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogController
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogUiModel
import it.tim.mytim.utils.StringsManager

class MemberPinListController(args: Bundle? = null) :
    MyTIMController<MemberPinListContract.Presenter, MemberPinListUiModel, ControllerMemberPinListBinding>(args),
    MemberPinListContract.View, MgmAdapterPinLIst.ItemClickListener {

    companion object {
        /**
         * The model travels inside the arguments bundle, so the controller can be rebuilt from its
         * args alone.
         */
        fun newInstance(model: MemberPinListUiModel): MemberPinListController {
            return MemberPinListController(model.toBundle())
        }
    }

    override fun createPresenter(args: Bundle?): MemberPinListContract.Presenter {
        // If the args are null or lack the parcelable, a blank model is made by reflection. That
        // call needs a public no-argument constructor and throws otherwise.
        model = args?.getParcelableCompat("DATA", MemberPinListUiModel::class.java)
            ?: MemberPinListUiModel::class.java.newInstance()
        // The presenter gets the same model instance the controller keeps, so sharePin reads the
        // data the presenter was built with.
        return MemberPinListPresenter(this, model as MemberPinListUiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Passing false leaves attaching the root to the caller, which receives it as the return
        // value.
        val binding = ControllerMemberPinListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun setupListeners(isLandLine: Boolean) {
        // Does nothing if the view is not bound.
        val binding = binding ?: return
        binding.mgmPinListToolbar.setNavigationOnClickListener {
            router?.popController(this)
        }

        binding.btnConfirm.setDebouncedOnClickListener {
            presenter.onConfirmClicked()
        }

        // The show-more link becomes visible and clickable only when the remote flag string is
        // affirmative. Otherwise it keeps its layout visibility and has no listener.
        val enabled =
            StringsManager.get("Showmore_member_get_member_pin_list_enabled").isAffirmative()
        if (enabled) {
            binding.showMore.visibility = View.VISIBLE
            // Both branches use the same dialog title. Only the message key differs between
            // landline and mobile.
            if (isLandLine) {
                binding.showMore.setDebouncedOnClickListener {
                    showMoreInfo(
                        StringsManager.getInstance().getStringMap()?.get("Member_get_member_generate_pin_list_dialog_title"),
                        StringsManager.getInstance().getStringMap()?.get("Member_get_member_generate_pin_list_dialog_message")
                    )
                }
            } else {
                binding.showMore.setDebouncedOnClickListener {
                    showMoreInfo(
                        StringsManager.getInstance().getStringMap()?.get("Member_get_member_generate_pin_list_dialog_title"),
                        StringsManager.get("Member_get_member_generate_pin_list_dialog_message_mobile")
                    )
                }
            }
        }
    }

    override fun setTexts(isLandLine: Boolean) {
        val binding = binding ?: return
        // A missing string becomes an empty text rather than null.
        binding.mgmPinListToolbar.title = StringsManager.get("Member_get_member_track_pin_title") ?: ""

        if (isLandLine) {
            binding.txtTitle.text = StringsManager.get("Member_get_member_pin_list_title") ?: ""
        } else {
            binding.txtTitle.text = StringsManager.get("Member_get_member_pin_list_title_mobile") ?: ""
        }

        binding.txtSubtitle.text = StringsManager.get("Member_get_member_pin_list_subtitle") ?: ""
        binding.btnConfirm.text = StringsManager.get("Member_get_member_pin_list_btn_confirm_title") ?: ""
        binding.showMore.text = StringsManager.get("Showmore_member_get_member_pin_list_cta") ?: ""
    }


    override fun showPinList(itemsList: List<MemberPinListUiModel.PinUiModel>) {
        // A new adapter is built on every call. Passing this makes row clicks arrive at
        // onShareCodeClick and onOfferLinkClick.
        binding?.recyclerPinList?.adapter = MgmAdapterPinLIst(itemsList, this)
    }

    override fun bindView(view: View) {
        binding?.recyclerPinList?.apply {
            addItemDecoration(
                LinearItemSpacingDecorator(
                    context.resources.getDimension(R.dimen.quick_action_item_first_last_padding).toInt(),
                    0,
                    false
                )
            )
        }
        // The spacing decoration is added before start runs, so any list shown during start is
        // already spaced.
        presenter.start()
        // Screen readers announce the show-more link as a button
        binding?.showMore?.let {
            // Screen readers report the link as a MaterialButton and mark it clickable.
            ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {

                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClickable(true)
                    info.className = MaterialButton::class.java.name
                }

            })
        }
    }

    override fun setUpUITarget35() {
        val binding = binding ?: return
        // The header takes status-bar padding on top and sides, plus navigation-bar padding on the
        // sides.
        binding.header.applyInsetter {

            type(statusBars = true) {
                padding(top = true, horizontal = true)
            }

            type(navigationBars = true) {
                padding(horizontal = true)
            }


        }

        binding.dataContainer.applyInsetter {

            // Bottom padding follows the keyboard, so the content above it stays visible while
            // typing.
            type(ime = true) {
                padding(bottom = true)
            }

            type(navigationBars = true) {
                padding(horizontal = true)
            }

        }
    }

    override fun setContainerVisible(isVisible: Boolean) {
        // GONE also removes the footer's space from the layout.
        binding?.footer?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun showMoreInfo(title: String?, message: String?) {
        // The presenter is notified before the dialog is pushed, on every call. This includes
        // calls from both show-more and offer links.
        presenter.onMoreInfoRequested()
        pushToAncestorsOrSelf(
            MoreInfoDialogController.create(
                MoreInfoDialogUiModel(
                    title,
                    message
                )
            ), "MORE_INFO_DIALOG", false
        )
    }

    override fun showGeneratedPin(model: MemberGeneratedPinUiModel) {
        // The pin is shared first, and only then is the presenter told it was shared.
        sharePin(model.pin)
        presenter.onPinShared()
    }


    /**
     * Unlike showGeneratedPin, a row's share does not notify the presenter.
     */
    override fun onShareCodeClick(pinCode: String) {
        sharePin(pinCode)
    }

    override fun onOfferLinkClick(linkOffer: String, campaignType: String) {
        // The presenter is notified for every campaign type, but only the two types below open a
        // dialog. Missing keys become empty strings here, whereas show-more passes nulls through.
        presenter.onOfferSelected()
        val map = StringsManager.getInstance().getStringMap()
        if (campaignType == "CO_FISSO") {
            showMoreInfo(
                map?.get("Member_get_member_generate_pin_list_dialog_offer_title") ?: "",
                map?.get("Member_get_member_generate_pin_list_dialog_offer_message") ?: ""
            )
        } else if (campaignType == "CO_MOBILE") {
            showMoreInfo(
                map?.get("Member_get_member_generate_pin_list_dialog_offer_title_mobile") ?: "",
                map?.get("Member_get_member_generate_pin_list_dialog_offer_message_mobile") ?: ""
            )
        }
    }


    /**
     * A primary member gets one share text. For anyone else, the text depends on a
     * case-insensitive match of promoMobileCategory. In every template, "%1" is replaced by the
     * pin: a template "Code %1" with pin "A7" gives "Code A7". If the key is missing, EXTRA_TEXT
     * is null.
     */
    fun sharePin(pinCode : String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            if (presenter.isPrimaryMember()) {
                putExtra(
                    Intent.EXTRA_TEXT,
                    StringsManager.get("Member_get_member_pin_share_text")?.replace("%1", pinCode)
                )
            } else {
                if ("TIM_YOUNG".equals(model.promoMobileCategory, true)) {
                    putExtra(
                        Intent.EXTRA_TEXT, StringsManager.get("Member_get_member_pin_share_text_young_mobile")
                            ?.replace("%1", pinCode)
                    )
                } else {
                    putExtra(
                        Intent.EXTRA_TEXT, StringsManager.get("Member_get_member_pin_share_text_mobile")?.replace("%1", pinCode)
                    )
                }
            }

            // Plain text lets any app that accepts text appear in the chooser.
            type = "text/plain" // MIME type
        }

        // The pin code itself is used as the chooser title.
        val shareIntent = Intent.createChooser(sendIntent, pinCode)
        startActivity(shareIntent)
    }

}
