/*
 * Parcelable UI state holding an optional account and a fingerprint flag; both properties have
 * defaults, so it can be built with no arguments.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcome

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.prelogin.shared.model.AccountModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SignUpWelcomeUiModel(
    val accountModel: AccountModel? = null,
    val shouldEnableFingerprint: Boolean = false
) : BaseUiModel
