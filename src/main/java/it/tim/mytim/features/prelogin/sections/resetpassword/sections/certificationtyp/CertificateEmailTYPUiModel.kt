/*
 * Parcelable carrier of the email, so it can travel in a Bundle.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.certificationtyp

import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class CertificateEmailTYPUiModel(
    val email: String = ""
) : BaseUiModel
