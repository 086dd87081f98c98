/*
 * Chooses where the legal flow ends, home or login.
 */
package it.tim.mytim.features.prelogin.sections.legal.common

import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.shared.constants.Constants

internal object RememberMeSessionCheck : (Boolean) -> LegalPresenter.SessionCheckResult {
    /**
     * && binds before ||, so mock mode gives HOME regardless of the flag. Otherwise remember-me on
     * with an authenticated user gives HOME, and anything else gives LOGIN.
     */
    override fun invoke(isRememberMeActive: Boolean) =
        if (isRememberMeActive && UserManagerHelper.fetchUserOrDefault().isAuthenticated || Constants.IS_MOCK_JSON) LegalPresenter.SessionCheckResult.HOME
        else LegalPresenter.SessionCheckResult.LOGIN
}
