/*
 * Turns the countries response into shop search entries and throws a generic NetworkException when
 * there are none.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.shop.CountriesResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.shop.SearchShopUiModel

internal fun CountriesResponseDTO.toSearchShopUiModels(): List<SearchShopUiModel> {
    val execution = mutableListOf<SearchShopUiModel>()
    countries?.forEach {
        // Each country's label fills both the first and third fields, and Int.MAX_VALUE fills the
        // last.
        execution.add(
            SearchShopUiModel(
                it.label.orEmpty(),
                it.countryCode.orEmpty(),
                it.label.orEmpty(),
                Int.MAX_VALUE
            )
        )
    }
    val searchShopUiModels = execution.toList()
    // A null countries list and an empty one both reach this throw.
    if (searchShopUiModels.isEmpty()) {
        throw NetworkException(response = ErrorResponse.generic())
    }
    return searchShopUiModels
}
