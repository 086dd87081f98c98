/*
 * Insetter setup for the info message root: two type() calls with fixed flags, each applying its
 * own padding block.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage

import dev.chrisbanes.insetter.InsetterDsl

internal val InfoMessageInsetterSettings: InsetterDsl.() -> Unit = {
    type(false, true, true, false, false, false, false, false, InsetterApplyTypeFirst)
    type(false, false, false, false, true, false, false, false, InsetterApplyTypeSecond)
}
