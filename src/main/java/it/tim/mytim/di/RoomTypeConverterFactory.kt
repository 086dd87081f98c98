/*
 * Supplies the Room type converter for external app parameters. It is built by
 * ExternalAppParametersConverter.create from the shared Gson and exposed only as
 * RoomProvidedTypeConverter.
 */
package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.data.datasources.local.converters.ExternalAppParametersConverter
import it.tim.data.datasources.local.converters.RoomProvidedTypeConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoomTypeConverterFactory {
    fun createRoomTypeConverter(scope: Scope, params: ParametersHolder): RoomProvidedTypeConverter =
        ExternalAppParametersConverter.create(
            scope.get<Gson>()
        )
}
