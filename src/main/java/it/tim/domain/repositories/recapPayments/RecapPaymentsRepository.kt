package it.tim.domain.repositories.recapPayments


/**
 * Summary of the payments of a line.
 */
interface RecapPaymentsRepository {
}
