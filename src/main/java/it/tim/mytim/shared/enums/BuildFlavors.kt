package it.tim.mytim.shared.enums

object BuildFlavors {

    /**
     * Always false, so code gated on this flag never runs.
     */
    val isFeatureEnabled: Boolean
        get() = false
}
