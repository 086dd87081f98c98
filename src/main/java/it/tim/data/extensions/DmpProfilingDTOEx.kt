/*
 * Yields a DmpProfilingUiModel when refID is not blank, or null otherwise.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ad.DmpProfilingDTO
import it.tim.domain.models.ad.DmpProfilingUiModel

fun DmpProfilingDTO.toDmpProfilingUiModel():DmpProfilingUiModel?=if (refID.isNullOrBlank()) null else DmpProfilingUiModel(refID)
