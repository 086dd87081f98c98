/*
 * Parcelable UI model that carries the texts and action strings for a title, message, button and
 * link, plus an error code, a showWCBAction string and a line string. It can be built from all
 * nine values or from eight of them through the secondary constructor.
 */
package it.tim.mytim.shared.section

import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinkers from removing or renaming the class, so its name and fields stay
 * stable.
 */
@Keep
@Parcelize
data class KoConsistanceUiModel(var title: String? = null,
                                var message: String? = null,
                                var btnText: String? = null,
                                var linkText: String? = null,
                                var btnAction: String? = null,
                                var linkAction: String? = null,
                                var errorCode: String? = null,
                                var showWCBAction: String? = null,
                                var line: String = "") : BaseUiModel {

    /**
     * Delegates to the no-argument primary constructor and then copies each value, so line always
     * stays at its empty default here.
     */
    constructor(title: String?,
                message: String?,
                btnText: String?,
                linkText: String?,
                btnAction: String?,
                linkAction: String?,
                errorCode: String?,
                showWCBAction: String?) : this() {
        this.title = title
        this.message = message
        this.btnText = btnText
        this.linkText = linkText
        this.btnAction = btnAction
        this.linkAction = linkAction
        this.errorCode = errorCode
        this.showWCBAction = showWCBAction
    }
}
