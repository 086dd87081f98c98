/*
 * Parcelable, @Keep state for the unsubscribe contact screen, with mutable fields defaulting to
 * null, 0 or false. The presenter reads promotionId for landlines and dbssOfferCode otherwise.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer

import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class TalkOperatorUiModel(var phoneNumber: String? = null, var promotionId: String? = null, var dbssOfferCode: String? = null, var fromSection: Int = 0, var offerId: String? = null, var offerTitle: String? = null, var isOtherContent: Boolean = false, var isDeactivateAddon: Boolean = false) : BaseUiModel
