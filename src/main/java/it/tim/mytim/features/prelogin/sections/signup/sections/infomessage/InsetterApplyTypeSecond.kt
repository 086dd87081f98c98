/*
 * Apply block for the second insetter type: padding with only its fifth flag set.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal val InsetterApplyTypeSecond: InsetterApplyTypeDsl.() -> Unit = { padding(false, false, false, false, true, false, false) }
