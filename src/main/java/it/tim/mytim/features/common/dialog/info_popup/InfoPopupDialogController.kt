/*
 * Shows an info popup built from a parcelled model. createPresenter reads the model from the args
 * bundle, and onCreateView inflates the layout, binds the views, starts the presenter and attaches
 * the click handlers. initialize copies the model into the bound views. Every button removes this
 * controller from the router before calling the optional listener.
 */
package it.tim.mytim.features.common.dialog.info_popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import it.tim.mytim.shared.listener.ViewClickListener

import butterknife.BindView
import butterknife.ButterKnife

import it.ixdevex.centodiciannove.R
import it.tim.mytim.shared.view.timbutton.TimButton

import infopopup.InfoPopupDialogPresenter
import infopopup.InfoPopupDialogPresenterImpl
import infopopup.InfoPopupDialogView

import it.tim.mytim.core.BaseController

import it.tim.mytim.utils.BundleUtils

import it.tim.mytim.shared.constants.ActionIds

class InfoPopupDialogController @JvmOverloads constructor(
    args: Bundle? = null,
    private val listener: InfoPopupDialogListener? = null
) : BaseController<InfoPopupDialogPresenter, InfoPopupDialogUiModel>(args), InfoPopupDialogView {

    @BindView(R.id.txt_title)
    @JvmField
    var txtTitle: TextView? = null

    @BindView(R.id.txt_body)
    @JvmField
    var txtBody: TextView? = null

    @BindView(R.id.btn_alert)
    @JvmField
    var btnConfirm: TimButton? = null

    @BindView(R.id.img_close)
    @JvmField
    var imgClose: ImageView? = null

    @BindView(R.id.img_symbol)
    @JvmField
    var iconImageView: ImageView? = null

    @BindView(R.id.backgroundWaveImg)
    @JvmField
    var backgroundWaveImage: ImageView? = null

    @BindView(R.id.link_txt)
    @JvmField
    var linkTxt: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller__popup_info_dialog, container, false)
        // The views must be bound before the presenter starts and before listeners are attached.
        // Until binding, every view field is null and the null-safe calls elsewhere do nothing.
        ButterKnife.bind(this, view)
        presenter.start()
        setupClickListeners()

        return view
    }

    override fun createPresenter(args: Bundle?): InfoPopupDialogPresenter {
        // With no args, or no "DATA" entry, it falls back to a default model: empty texts, no icon
        // and the TIM_BLUE wave. uiModel is assigned a non-null value just above the !! that uses
        // it.
        uiModel = args?.let { BundleUtils.getParcelable(it, "DATA", InfoPopupDialogUiModel::class.java) } ?: InfoPopupDialogUiModel()
        return InfoPopupDialogPresenterImpl(this, uiModel!!)
    }

    override fun initialize() {
        // Without a model, no view is touched.
        val uiModel = uiModel ?: return

        txtTitle?.text = uiModel.title
        txtBody?.text = uiModel.description

        // The button appears only for non-blank text, so a label of "   " hides it just like null
        // does.
        if (!uiModel.btnConfirmMessage.isNullOrBlank()) {
            btnConfirm?.apply {
                text = uiModel.btnConfirmMessage
                visibility = View.VISIBLE
            }
        } else {
            btnConfirm?.visibility = View.GONE
        }

        // The link text follows the same rule as the confirm button, shown only when its message
        // is non-blank.
        if (!uiModel.linkBtnMessage.isNullOrBlank()) {
            linkTxt?.text = uiModel.linkBtnMessage
            linkTxt?.visibility = View.VISIBLE
        } else {
            linkTxt?.visibility = View.GONE
        }

        activity?.let {
            // -1 marks "no icon", and with it the image from the layout stays as it is. The wave
            // background is set whenever an activity is available.
            if (-1 != uiModel.imageIconResource) {
                iconImageView?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(it, uiModel.imageIconResource))
            }
            backgroundWaveImage?.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(it, uiModel.backgroundWaveResource.resourceId))
        }
    }

    fun onConfirmClicked() {
        // The popup is popped first, then the listener is notified. A null listener just means the
        // click only closes the popup.
        goBack()
        this.listener?.onConfirm()
    }

    fun onCloseClicked() {
        goBack()
        this.listener?.onClose()
    }

    fun onLinkClicked() {
        goBack()
        this.listener?.onLinkClick()
    }

    fun setupClickListeners() {
        btnConfirm?.setOnClickListener(ViewClickListener(ActionIds.click) { onConfirmClicked() })
        imgClose?.setOnClickListener(ViewClickListener(ActionIds.click) { onCloseClicked() })
        linkTxt?.setOnClickListener(ViewClickListener(ActionIds.click) { onLinkClicked() })
    }

    fun goBack() {
        router.popController(this)
    }

    /**
     * Each wave maps to a drawable. The model parcels it by constant name, so renaming a constant
     * breaks restoring a model that was saved under the old name.
     */
    enum class BackgroundWave(val resourceId: Int) {
        TIM_BLUE(R.drawable.wave_timblue),
        RED_HOME(R.drawable.wave_red_home),
        RED_ALERT(R.drawable.background_wave_alert),
        BLUE(R.drawable.wave_blue),
        DARK_BLUE(R.drawable.wave_darkblue),
        GREEN(R.drawable.wave_green),
        ORANGE(R.drawable.wave_orange),
        VIOLET(R.drawable.wave_violet);
    }

    /**
     * These callbacks fire after the popup has already been popped, one for each of the three
     * clickable views.
     */
    interface InfoPopupDialogListener {
        fun onClose()
        fun onLinkClick()
        fun onConfirm()
    }

}
