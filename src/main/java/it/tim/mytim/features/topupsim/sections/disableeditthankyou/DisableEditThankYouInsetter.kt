package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import dev.chrisbanes.insetter.InsetterDsl

/**
 * Configures insets for the Disable Edit Thank You screen.
 */
internal object DisableEditThankYouInsetter {
    /**
     * Positional flags must follow the InsetterDsl parameter order; moving one flag changes which
     * inset type or padding side is used.
     */
    fun configureInsetter(dsl: InsetterDsl) = dsl.apply {
        // Each block pads the view for one set of window inset types
        type(false, false, true, false, false, false, false, false) {
            padding(false, true, false, false, false, false, false)
        }

        type(false, true, false, false, false, false, false, false) {
            padding(false, false, false, true, false, false, false)
        }

        type(false, false, false, false, true, false, false, false) {
            padding(false, false, false, false, true, false, false)
        }
    }
}
