/*
 * Backs the recap payments repository contract with a local offers stub and a scheduler provider,
 * and its body declares nothing beyond these constructor properties.
 */
package it.tim.data.repositories.recapPayments

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.RecapPaymentOffersStub
import it.tim.domain.repositories.recapPayments.RecapPaymentsRepository

class RecapPaymentsRepositoryImpl(
    private val recapPaymentsOffersStub: RecapPaymentOffersStub,
    private val schedulerProvider: SchedulerProvider,
) : RecapPaymentsRepository
