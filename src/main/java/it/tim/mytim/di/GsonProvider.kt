package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.data.extensions.getGson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and parameters are unused; the result is always whatever getGson() returns.
 */
internal object GsonProvider : (Scope, ParametersHolder) -> Gson {
    private fun provideGson(scope: Scope, holder: ParametersHolder): Gson = getGson()

    override fun invoke(scope: Scope, holder: ParametersHolder): Gson {
        return provideGson(scope, holder)
    }
}
