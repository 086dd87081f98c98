/*
 * Parcelable UI model for a titled list of key/value rows, each of which can be flagged as a
 * credit card, with an optional subtitle that can be marked clickable; every field has a default.
 */
package it.tim.mytim.features.bills.section.domiciliation

import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DomiciliationListUiModel(val keyValueUiModelList: List<DomiciliationKeyValueUiModel>? = null,
                                    val title: String? = null,
                                    val subTitle: String? = null,
                                    val isSubTitleClickable: Boolean = false) : BaseUiModel {

    @Keep
    @Parcelize
    data class DomiciliationKeyValueUiModel(val key: String? = null, val value: String? = null,
                                            val creditCard: Boolean = false) : BaseUiModel
}
