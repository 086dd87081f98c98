/*
 * Supplies the cookie repository to Koin without drawing any dependency from the scope.
 */
package it.tim.mytim.di

import it.tim.data.repositories.CookieRepositoryImpl
import it.tim.domain.repositories.CookieRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CookieRepositoryFactory : Function2<Scope, ParametersHolder, CookieRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CookieRepository {
        // The parameters are ignored, and each call of invoke returns a new instance.
        return CookieRepositoryImpl()
    }
}
