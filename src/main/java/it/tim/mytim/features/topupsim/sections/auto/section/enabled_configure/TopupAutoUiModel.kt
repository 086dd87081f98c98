package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

/**
 * State of the automatic top-up screen for one line: the active (or proposed) configuration, what
 * of it may be edited, the catalogue choices and defaults, the payment method and which parts of
 * the screen show. The constructor order up to topupAutoFromSection is the one the number picker
 * builds it with.
 */
@Parcelize
data class TopupAutoUiModel @JvmOverloads constructor(
    var shouldShowToolbar: Boolean = false,
    var showCarousel: Boolean = false,
    var showTopBannerPromo: Boolean = false,
    var showDisableButton: Boolean = false,
    var isTopUpAutoEnable: Boolean = false,
    var paymentMethodEditable: Boolean = false,
    var isThresholdEditable: Boolean = false,
    var isPredictiveEditable: Boolean = false,
    var isMonthlyLimitEditable: Boolean = false,
    var actualAmount: String? = null,
    var actualThreshold: String? = null,
    var actualMonthlyAmount: String? = null,
    var isPredictive: Boolean = false,
    var availablePaymentMethods: List<String>? = null,
    var thresholdList: List<String>? = null,
    var amountList: List<String>? = null,
    var amountMonthlyList: List<String>? = null,
    var phoneNumber: String? = null,
    var paymentMethodBillingId: String? = null,
    var paymentMethod: String? = null,
    var cdc: String? = null,
    var emailPaypal: String? = null,
    var defaultAmountValue: String? = null,
    var defaultMonthlyValue: String? = null,
    var defaultThresholdValue: String? = null,
    var arId: String? = null,
    var arOfferId: String? = null,
    var arProductIdL0: String? = null,
    var isOldService: Boolean = false,
    var topupAutoFromSection: Int = 0,
    var showConfigurationSection: Boolean = false,
    var name: String? = null,
    var firstNumberMobileForLandlineSelected: String? = null
) : BaseUiModel
