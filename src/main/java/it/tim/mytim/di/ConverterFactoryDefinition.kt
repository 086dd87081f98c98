/*
 * Supplies Retrofit's Converter.Factory as a WrapperGsonConverterFactory created from a dependency
 * the scope resolves by inferred type; any definition parameters are ignored.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.converters.factories.WrapperGsonConverterFactory


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import retrofit2.Converter

object ConverterFactoryDefinition : Function2<Scope, ParametersHolder, Converter.Factory> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Converter.Factory {
        return WrapperGsonConverterFactory.create(
            scope.get()
        )
    }
}
