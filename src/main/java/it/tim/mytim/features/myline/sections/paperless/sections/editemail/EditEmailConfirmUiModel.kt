/*
 * Holds the line, email status, token and section for the edit-email confirmation, in a form that
 * can be written to a Parcel.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.editemail

import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel
import it.tim.domain.models.user.paperless.PaperLessUiModel

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EditEmailConfirmUiModel @JvmOverloads constructor(
    var line: String? = null,
    var emails: PaperLessEmailStatusUiModel? = null,
    var token: String? = null,
    val section: PaperLessUiModel.PaperLessSection = PaperLessUiModel.PaperLessSection.MY_LINE
) : BaseUiModel,Parcelable
