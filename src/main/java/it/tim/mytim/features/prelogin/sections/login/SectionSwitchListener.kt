/*
 * Callbacks for picking a LoginSection and for how the section switch ends.
 */
package it.tim.mytim.features.prelogin.sections.login

import it.tim.domain.models.prelogin.LoginSection

interface SectionSwitchListener {
    fun onSectionSelected(section: LoginSection)
    fun onSwitchConfirmed()
    fun onSwitchCancelled()
    fun onSwitchReset()
    fun onSwitchDismissed()
}
