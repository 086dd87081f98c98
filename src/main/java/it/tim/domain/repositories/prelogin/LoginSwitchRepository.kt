/*
 * Declares a call that switches the login from a LoginUiModel to a resulting LoginSection, and a
 * Completable that resets the login section.
 */
package it.tim.domain.repositories.prelogin

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.prelogin.LoginSection
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel

interface LoginSwitchRepository {
    fun switchLogin(loginUiModel: LoginUiModel): Single<LoginSection>
    fun resetLoginSection(): Completable
}
