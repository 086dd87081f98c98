/*
 * Turns a list of PaymentUiModel entries into an Epoxy list with one PaymentMethodFilledViewModel_
 * row per entry. The host passes data to setPaymentUiModelList, which stores it and asks for a
 * rebuild; buildModels then walks the stored list. For each row it picks the displayed number, the
 * logo, which click targets are active and a spoken description. The section and whether an
 * accessibility service is on decide the click targets. Taps are passed back through
 * PaymentCallbacks, with the row index and the bill account id.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist.adapter

import android.content.Context
import com.airbnb.epoxy.EpoxyController
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.wallet.PaymentBrand
import it.tim.mytim.extensions.isAccessibilityServiceEnabled
import it.tim.mytim.extensions.buildContentDescription
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledViewModel_
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel
import it.tim.mytim.shared.listener.DebouncedOnClickListener
import it.tim.mytim.utils.FormatUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The section defaults to EMPTY; any section other than PROFILE sends card taps to
 * onBillAccountClicked instead of onPaymentItemClicked.
 */
class PaymentListHandler(
		private val section: PaymentMethodSections = PaymentMethodSections.EMPTY,
		private val paymentCallbacks: PaymentCallbacks) : EpoxyController(), KoinComponent {

	/**
	 * Both dependencies are resolved lazily from Koin, so the context comes from the Koin graph
	 * rather than from a view.
	 */
	private val accessibilityManager: AccessibilityManager by inject()
	private val context: Context by inject()

	private var paymentUiModelList : List<PaymentUiModel> = emptyList()

	/**
	 * Replaces the whole list rather than merging it; the requested rebuild ends in buildModels
	 * reading this field.
	 */
	fun setPaymentUiModelList(list: List<PaymentUiModel>) {
		paymentUiModelList = list
		requestModelBuild()
	}

	/**
	 * The index is the row's position in the last list passed in; billAccountId is an empty string
	 * when the entry has no bill account id.
	 */
	interface PaymentCallbacks {
		fun onPaymentItemClicked(index: Int, billAccountId: String)
		fun onBillAccountClicked(billAccountId: String)
	}

	/**
	 * Each part of the description is read from AccessibilityManager's raw strings first, and the
	 * bundled string resource is used only when that lookup returns null.
	 */
	private fun generatePaymentMethodDescription(paymentUiModel: PaymentUiModel, number: String?): String {

		val extended: String =
				accessibilityManager.getRawString("payment_mdp")
						?: context.getString(R.string.payment_mdp_description)

		// Brands not matched below, including unknown ones, fall back to the generic credit card
		// text.
		val type: String =
				when (paymentUiModel.brand) {
					PaymentBrand.PAYPAL -> accessibilityManager.getRawString("payment_type_paypal") ?: context.getString(R.string.payment_type_paypal_description)
					PaymentBrand.SATISPAY -> accessibilityManager.getRawString("payment_type_satispay") ?: context.getString(R.string.payment_type_satispay_description)
					PaymentBrand.MASTERPASS -> accessibilityManager.getRawString("payment_type_masterpass") ?: context.getString(R.string.payment_type_masterpass_description)
					PaymentBrand.MASTERCARD -> accessibilityManager.getRawString("payment_type_mastercard") ?: context.getString(R.string.payment_type_mastercard_description)
					PaymentBrand.JCB -> accessibilityManager.getRawString("payment_type_jcb") ?: context.getString(R.string.payment_type_jcb_description)
					PaymentBrand.AMEX -> accessibilityManager.getRawString("payment_type_amex") ?: context.getString(R.string.payment_type_amex_description)
					PaymentBrand.VISA -> accessibilityManager.getRawString("payment_type_visa") ?: context.getString(R.string.payment_type_visa_description)
					PaymentBrand.DINERS -> accessibilityManager.getRawString("payment_type_diners") ?: context.getString(R.string.payment_type_diners_description)
					PaymentBrand.MAESTRO -> accessibilityManager.getRawString("payment_type_maestro") ?: context.getString(R.string.payment_type_maestro_description)
					PaymentBrand.DISCOVER -> accessibilityManager.getRawString("payment_type_discover") ?: context.getString(R.string.payment_type_discover_description)
					PaymentBrand.UNION_PAY -> accessibilityManager.getRawString("payment_type_union_pay") ?: context.getString(R.string.payment_type_union_pay_description)
					else -> accessibilityManager.getRawString("payment_type_credit_card") ?: context.getString(R.string.payment_type_credit_card_description)
				}

		// A null number becomes an empty string, so the description still has its method and type
		// parts.
		return buildContentDescription(extended, type, number ?: "")
	}

	/**
	 * Row ids are the list index, so Epoxy tracks rows by position and not by payment method.
	 */
	override fun buildModels() {

		var formattedCardNumber: String?
		var cardLogo: Int
		var ppayDisabledVisibility: Boolean
		var detailClickListener: DebouncedOnClickListener?
		var cardClickListener: DebouncedOnClickListener?

		paymentUiModelList.forEachIndexed { i, paymentUiModel ->

			when (paymentUiModel.pitype == "PPAL" || paymentUiModel.pitype == "SPAY") {
				// PayPal and Satispay entries (PPAL, SPAY) show paymentNumber unchanged, while
				// card entries are passed through FormatUtils first.
				true -> {
					formattedCardNumber = paymentUiModel.paymentNumber
					// A missing logo is passed as -1.
					cardLogo = paymentUiModel.paymentLogo ?: -1
					// The right icon is shown only in the PROFILE section.
					ppayDisabledVisibility = (section == PaymentMethodSections.PROFILE)
					// The detail listener exists only for eligible entries in PROFILE with no
					// accessibility service running; when a service is on, the same action moves
					// to the card tap below, leaving a single focus target.
					detailClickListener =
							if (paymentUiModel.eligible && section == PaymentMethodSections.PROFILE) when (context.isAccessibilityServiceEnabled()) {
								true -> null
								false -> DebouncedOnClickListener({ _ ->
									paymentCallbacks.onPaymentItemClicked(i, paymentUiModel.billAccntId ?: "")
								})
							}
							else null

					// Outside PROFILE every card is tappable, even if it is not eligible. In
					// PROFILE a card is tappable only when it is eligible and an accessibility
					// service is on. Example: in PROFILE, with an eligible entry and the service
					// off, the option listener opens the item and the card has no listener.
					cardClickListener =
							if (section != PaymentMethodSections.PROFILE) DebouncedOnClickListener({ _ ->
								paymentCallbacks.onBillAccountClicked(paymentUiModel.billAccntId ?: "")
							})
							else when (paymentUiModel.eligible && context.isAccessibilityServiceEnabled()) {
								true -> DebouncedOnClickListener({ _ ->
									paymentCallbacks.onPaymentItemClicked(i, paymentUiModel.billAccntId ?: "")
								})
								false -> null
							}

					// A null choosen counts as not selected; the description uses the same number
					// string that is displayed.
					add(PaymentMethodFilledViewModel_()
							.cardNumber(formattedCardNumber)
							.cardLogo(cardLogo)
							.titleVisibility(false)
							.iconRightVisibility(ppayDisabledVisibility)
							.eligibility(paymentUiModel.eligible)
							.optionClickListener(detailClickListener)
							.onClick(cardClickListener)
							.selected(paymentUiModel.choosen == true)
							.id(i.toLong())
							.boxContentDescription(generatePaymentMethodDescription(paymentUiModel, formattedCardNumber)))

				}
				// This branch matches the wallet branch except that the card number is formatted
				// before it is shown and described.
				false -> {
					formattedCardNumber = FormatUtils.formatCardNumber(paymentUiModel.paymentNumber)
					cardLogo = paymentUiModel.paymentLogo ?: -1
					ppayDisabledVisibility = (section == PaymentMethodSections.PROFILE)
					detailClickListener =
							if (paymentUiModel.eligible && section == PaymentMethodSections.PROFILE) when (context.isAccessibilityServiceEnabled()) {
								true -> null
								false -> DebouncedOnClickListener(
										{ _ ->
											paymentCallbacks.onPaymentItemClicked(i, paymentUiModel.billAccntId
													?: "")
										})
							}
							else null

					cardClickListener =
							if (section != PaymentMethodSections.PROFILE) DebouncedOnClickListener(
									{ _ ->
										paymentCallbacks.onBillAccountClicked(paymentUiModel.billAccntId
												?: "")
									})
							else when (paymentUiModel.eligible && context.isAccessibilityServiceEnabled()) {
								true -> DebouncedOnClickListener(
										{ _ ->
											paymentCallbacks.onPaymentItemClicked(i, paymentUiModel.billAccntId
													?: "")
										})
								false -> null
							}

					// The builder calls are in a different order from the other branch, but each
					// sets a separate attribute.
					add(PaymentMethodFilledViewModel_()
							.cardLogo(cardLogo)
							.cardNumber(formattedCardNumber)
							.titleVisibility(false)
							.iconRightVisibility(ppayDisabledVisibility)
							.eligibility(paymentUiModel.eligible)
							.optionClickListener(detailClickListener)
							.onClick(cardClickListener)
							.selected(paymentUiModel.choosen == true)
							.id(i.toLong())
							.boxContentDescription(generatePaymentMethodDescription(paymentUiModel, formattedCardNumber)))

				}
			}

		}

	}
}
