package it.tim.mytim.shared.enums

import it.tim.domain.models.common.BuildEnvironment
import it.tim.mytim.BuildConfig

object BuildFlavors {

    /**
     * True when the build points at the production environment.
     */
    @JvmStatic
    fun isProduction(): Boolean = BuildConfig.environment == BuildEnvironment.PROD

    /**
     * Always false, so code gated on this flag never runs.
     */
    val isFeatureEnabled: Boolean
        get() = false
}
