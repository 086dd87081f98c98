package it.tim.mytim.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import it.tim.domain.models.dashboard.BillInformation
import it.tim.domain.models.dashboard.CreditInfo
import it.tim.domain.models.dashboard.LandLineInfo
import it.tim.domain.models.dashboard.LastBillStatus
import it.tim.domain.models.dashboard.LineBundleError
import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.MobileLineInfo
import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.models.dashboard.PaymentInfoError
import it.tim.mytim.databinding.CustomViewBundleInfoBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.utils.StringsManager

/**
 * Card of the dashboard with the line's bundles (mobile or fixed line) and its payment part
 * (credit of a mobile line, last bill of a fixed line); each part has its own error state with a
 * reload action.
 */
class BundleInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * What the card's actions ask of the screen; the line information shown is handed back so the
     * screen can reload only the failed part.
     */
    interface BundleInfoListener {
        fun onReloadAll()
        fun onBundleReload(current: LineInformationUiModel)
        fun onCreditReload(current: MobileLineInformationUiModel)
        fun onDetailsClicked(mobile: Boolean, label: CharSequence)
        fun onTopUpClicked(label: CharSequence)
        fun onPayBillClicked(billId: String, label: CharSequence)
        fun onBillStatusClicked()
    }

    private val binding = CustomViewBundleInfoBinding.inflate(LayoutInflater.from(context), this)

    private var listener: BundleInfoListener? = null
    private var current: LineInformationUiModel? = null

    init {
        binding.bundleErrorReload.setDebouncedOnClickListener { reloadBundle() }
        binding.paymentMobileLineReload.setDebouncedOnClickListener {
            (current as? MobileLineInformationUiModel)?.let { listener?.onCreditReload(it) }
        }
        binding.bundleCtaContainer.setDebouncedOnClickListener {
            listener?.onDetailsClicked(current is MobileLineInformationUiModel, binding.bundleCtaLabel.text)
        }
        binding.paymentMobileLineBtn.setDebouncedOnClickListener {
            listener?.onTopUpClicked(binding.paymentMobileLineBtn.text)
        }
        binding.paymentLandLineInfoChevron.setDebouncedOnClickListener { listener?.onBillStatusClicked() }
        binding.paymentLandLineGenericChevron.setDebouncedOnClickListener { listener?.onBillStatusClicked() }
    }

    fun setBundleInfoListener(listener: BundleInfoListener?) {
        this.listener = listener
    }

    private fun reloadBundle() {
        val shown = current
        // With nothing loaded yet, or both parts failed, the whole card is loaded again.
        if (shown == null || (shown.bundleInformation is LineBundleError && shown.paymentInformation is PaymentInfoError)) {
            listener?.onReloadAll()
        } else {
            listener?.onBundleReload(shown)
        }
    }

    fun setData(lineInformation: LineInformationUiModel) {
        current = lineInformation
        val strings = StringsManager.getInstance().stringMap
        when (val bundle = lineInformation.bundleInformation) {
            is MobileLineInfo -> {
                showBundleError(false)
                binding.landLineInfo.isVisible = false
                binding.mobileLineInfo.isVisible = true
                binding.bundleTitle.text = bundle.bundleTitle
                binding.mobileLineInfo.apply {
                    setTitle(bundle.title)
                    setRenewal(bundle.renewal, bundle.renewalSuffix, bundle.renewalInProgress)
                    setDescription(bundle.description)
                    setDetailDescription(bundle.detailDescription)
                    setBundleData(bundle.bundleList)
                }
            }
            is LandLineInfo -> {
                showBundleError(false)
                binding.mobileLineInfo.isVisible = false
                binding.landLineInfo.isVisible = true
                binding.bundleTitle.text = strings?.get("Dashboard_LandLine_Title") ?: ""
                binding.landLineInfo.apply {
                    setTitle(bundle.offerTitle)
                    setDescription(bundle.description, bundle.suspended, bundle.isFwaRechargeable)
                    setBundleData(bundle.bundleList, bundle.suspended)
                }
            }
            else -> showBundleError(true)
        }
        when (val payment = lineInformation.paymentInformation) {
            is CreditInfo -> {
                binding.paymentInfo.isVisible = true
                binding.paymentLandLine.isVisible = false
                binding.paymentMobileLine.isVisible = true
                binding.paymentMobileData.isVisible = true
                binding.paymentMobileLineTitle.text = strings?.get("Dashboard_Credit_Title") ?: ""
                binding.paymentMobileLineLabel.text = payment.credit
                binding.paymentMobileLineBonus.isVisible = payment.bonus.isNotBlank()
                binding.paymentMobileLineBonus.text = payment.bonus
                binding.paymentMobileLineReload.isVisible = false
            }
            is BillInformation -> {
                binding.paymentInfo.isVisible = true
                binding.paymentMobileLine.isVisible = false
                binding.paymentLandLine.isVisible = true
                val lastBill = payment.lastBill as? BillInformation.LastBillData
                binding.paymentLandLineInfo.isVisible = lastBill != null
                binding.paymentLandLineGeneric.isVisible = lastBill == null
                binding.paymentLandLineGenericLabel.text = payment.description
                if (payment.icon != -1) binding.paymentLandLineGenericIcon.setImageResource(payment.icon)
                lastBill?.let { bill ->
                    binding.paymentLandLineInfoAmountValue.text = bill.amount
                    binding.paymentLandLineInfoDueDateValue.text = bill.expirationDate
                    binding.paymentLandLineInfoAutoWithdrawalContainer.isVisible =
                        payment.status == LastBillStatus.AUTOMATIC_WITHDRAWAL
                    // Only an unpaid bill can be paid from the card.
                    binding.paymentLandLineInfoPayBtn.isVisible = payment.status == LastBillStatus.UNPAID
                    binding.paymentLandLineInfoPayBtn.setDebouncedOnClickListener {
                        listener?.onPayBillClicked(bill.id, binding.paymentLandLineInfoPayBtn.text)
                    }
                }
            }
            is PaymentInfoError -> {
                binding.paymentInfo.isVisible = true
                binding.paymentLandLine.isVisible = false
                binding.paymentMobileLine.isVisible = lineInformation is MobileLineInformationUiModel
                binding.paymentMobileData.isVisible = false
                binding.paymentMobileLineReload.isVisible = true
            }
            else -> binding.paymentInfo.isVisible = false
        }
    }

    private fun showBundleError(error: Boolean) {
        binding.bundleErrorContainer.isVisible = error
        binding.dataInfo.isVisible = !error
        binding.bundleCtaContainer.isVisible = !error
        if (error) {
            val strings = StringsManager.getInstance().stringMap
            binding.bundleErrorMessage.text = strings?.get("Dashboard_Bundle_Error") ?: ""
            binding.bundleErrorReloadMessage.text = strings?.get("Dashboard_Bundle_Reload") ?: ""
        }
    }
}
