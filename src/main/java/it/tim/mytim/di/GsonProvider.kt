package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.data.extensions.gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and parameters are unused; the result is always the shared gson.
 */
internal object GsonProvider : (Scope, ParametersHolder) -> Gson {
    private fun provideGson(scope: Scope, holder: ParametersHolder): Gson = gson

    override fun invoke(scope: Scope, holder: ParametersHolder): Gson {
        return provideGson(scope, holder)
    }
}
