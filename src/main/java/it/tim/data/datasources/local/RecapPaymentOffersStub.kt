/*
 * Declares an empty class that has no members, state or behaviour.
 */
package it.tim.data.datasources.local

class RecapPaymentOffersStub
