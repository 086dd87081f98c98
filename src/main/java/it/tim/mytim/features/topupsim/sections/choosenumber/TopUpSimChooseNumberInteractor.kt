/*
 * Gives the choose-number section a session interactor that exposes a TopUpRepository, resolved
 * lazily from Koin on first access.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber

import it.tim.domain.repositories.TopUpRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TopUpSimChooseNumberInteractor : SessionInteractor(), KoinComponent {

    val topUpRepository by inject<TopUpRepository>()

}
