/*
 * Flattens every operator's ESP entries into shop search models, each carrying its parent's full
 * operator code. The result is sorted by order, with a missing or non-numeric order placed last.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.shop.OloOperatorsResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.shop.SearchShopUiModel

internal fun OloOperatorsResponseDTO.toSearchShopUiModels(): List<SearchShopUiModel> {
    val tmpList = mutableListOf<SearchShopUiModel>()
    oloList?.forEach {
        it.espList?.forEach { oeloOperator ->
            tmpList.add(
                SearchShopUiModel(
                    code = oeloOperator.espCode.orEmpty(),
                    fullCode = it.fullOperatorCode.orEmpty(),
                    description = oeloOperator.description.orEmpty(),
                    order = oeloOperator.order?.toIntOrNull() ?: Int.MAX_VALUE,
                )
            )
        }
    }
    return tmpList
        .sortedBy { searchShopUiModel -> searchShopUiModel.order }
        .toList()
        .ifEmpty {
            // An empty result, including a null oloList, is reported as a generic network error
            // rather than returned.
            throw NetworkException(ErrorResponse.generic())
        }
}
