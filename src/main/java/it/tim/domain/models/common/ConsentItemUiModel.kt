/*
 * Marker interface that lets consent list items be handled as UI models.
 */
package it.tim.domain.models.common

import it.tim.domain.models.BaseUiModel

interface ConsentItemUiModel : BaseUiModel
