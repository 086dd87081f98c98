/*
 * Row model for one contact numbers list entry, holding a label, a type and its numbers.
 */
package it.tim.mytim.features.profile.sections.account.sections.contact_numbers

import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ProfileContactNumberItemUiModel @JvmOverloads constructor(
    var textValue: String? = null,
    var type: String? = null,
    var contactNumbers: List<String>? = null,
) : BaseUiModel {

    val allContactNumbersAsString: String
        get() {
            // Numbers are separated by a blank line, so ["1", "2"] gives "1\n\n2". A null list
            // gives "".
            return contactNumbers?.joinToString("\n\n") ?: ""
        }
}
