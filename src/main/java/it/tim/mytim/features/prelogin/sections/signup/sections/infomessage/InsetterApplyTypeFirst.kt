/*
 * Apply block for the first insetter type: padding with only its sixth flag set.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal val InsetterApplyTypeFirst: InsetterApplyTypeDsl.() -> Unit = { padding(false, false, false, false, false, true, false) }
