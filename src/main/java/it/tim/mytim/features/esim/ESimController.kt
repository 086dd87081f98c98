/*
 * Shows an eSIM's expiration date, line number, verification code and QR code. createPresenter
 * reads the model from the arguments under "DATA", or uses a new instance, and passes it to the
 * presenter. onCreateView inflates and stores the binding, then bindView sets up the toolbar,
 * requests the QR code and signals that the view is ready. showESim fills the labels from
 * StringsManager and decodes the Base64 QR image into a bitmap. setUpUITarget35 pads the header
 * and content for system bars.
 */
package it.tim.mytim.features.esim

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerEsimBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.utils.StringsManager

class ESimController(args: Bundle? = null) :
    MyTIMController<ESimContract.Presenter, ESimUiModel, ControllerEsimBinding>(args),
    ESimContract.View {

    override fun showESim(response: ESimUiModel) {
        binding?.apply {
            title.text = StringsManager.getInstance().stringMap?.get("QrCode_eSim_title")
            expirationHeader.text =
                StringsManager.getInstance().stringMap?.get("Land_Bundle_Aggregate_Due_Date_Title")
            expirationTv.text = response.simDeactivationDate
            numHeader.text =
                StringsManager.getInstance().stringMap?.get("MyLineOffers_Line_Label")
            numTv.text = response.lineNumber
            codeHeader.text = StringsManager.getInstance().stringMap?.get("QrCode_eSim_confirmCode")
            codeTv.text = response.verificationCode
            qrCodeHeader.text = StringsManager.getInstance().stringMap?.get("QrCode_eSim_download")
            qrCodeDescription.text =
                StringsManager.getInstance().stringMap?.get("QrCode_eSim_link_android")

            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image, which leaves the QR
            // view empty.
            val decodedBytes = Base64.decode(response.qrCode, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

            qrCode.setImageBitmap(bitmap)

            // The header, value and divider of the code are hidden together; no branch here makes
            // them visible again.
            if (response.verificationCode.isBlank()) {
                codeHeader.isVisible = false
                codeTv.isVisible = false
                codeDivider.isVisible = false
            }
        }
    }

    override fun bindView(view: View) {
        setupToolbar()
        // The toolbar is set up first because it needs the binding; the fetch is requested before
        // onViewReady is called.
        presenter.fetchQrCode()
        presenter.onViewReady()
    }

    override fun setUpUITarget35() {
        super.setUpUITarget35()

        binding?.apply {
            // The header takes the status-bar inset at the top and gesture insets at the sides;
            // the content takes the navigation-bar inset at the bottom.
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
            content.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): ESimContract.Presenter {
        // newInstance uses reflection and needs a public no-argument constructor; the following
        // cast relies on model holding an ESimUiModel.
        model = args?.getParcelableCompat("DATA", ESimUiModel::class.java)
            ?: ESimUiModel::class.java.newInstance()
        return ESimPresenter(this, model as ESimUiModel)
    }

    private fun setupToolbar() {
        binding?.toolbar?.setNavigationOnClickListener {
            // The toolbar's navigation button pops this controller from the router.
            router.popController(this@ESimController)
        }
        binding?.toolbar?.title =
            StringsManager.getInstance().stringMap?.get("QrCode_eSim_title")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ) =
        ControllerEsimBinding.inflate(inflater, container, false).apply {
            // Stores the binding that showESim, setupToolbar and setUpUITarget35 read through safe
            // calls.
            binding = this
            binding!!.root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }.root

    companion object
}
