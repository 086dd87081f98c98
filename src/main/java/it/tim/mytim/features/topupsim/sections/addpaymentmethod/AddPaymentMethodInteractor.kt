/*
 * Extends WalletInteractor with a ProfileRepository that Koin injects lazily and resolves on first
 * access of its value.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod

import it.tim.domain.repositories.ProfileRepository
import it.tim.mytim.core.WalletInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AddPaymentMethodInteractor : WalletInteractor(), KoinComponent {
    val profileRepository: Lazy<ProfileRepository> = inject()
}
