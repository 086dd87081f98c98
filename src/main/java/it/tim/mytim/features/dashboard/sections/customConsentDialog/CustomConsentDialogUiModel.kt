/*
 * Parcelable, mutable state for a custom consent dialog: an optional item id plus labels for the
 * title, description and both buttons, all defaulting to null.
 */
package it.tim.mytim.features.dashboard.sections.customConsentDialog

import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CustomConsentDialogUiModel(
    var itemId: Int? = null,
    var titleLabel: String? = null,
    var descriptionLabel: String? = null,
    var acceptButtonLabel: String? = null,
    var rejectButtonLabel: String? = null
):BaseUiModel
