/*
 * Creates a new RecapPaymentOffersStub on every call and ignores both the Koin scope and any
 * parameters passed in.
 */
package it.tim.mytim.di

import it.tim.data.datasources.local.RecapPaymentOffersStub
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RecapPaymentOffersStubFactory : (Scope, ParametersHolder) -> RecapPaymentOffersStub {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RecapPaymentOffersStub {
        return RecapPaymentOffersStub()
    }
}
