/*
 * Maps the SIM-block response into a selection step and a confirm step, each built from nullable
 * DTO parts. Buttons and radio options become Empty or Available variants, so a missing part is
 * stated explicitly instead of being left null.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.simblock.SimBlockContentDTO
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.models.simblock.SimBlockReason

/**
 * This works on a nullable receiver. A missing button becomes EmptyButtonUiModel, and a present
 * one keeps only its label.
 */
fun SimBlockContentDTO.CtaButtonDTO?.toButtonUiModel(): SimBlockContent.ButtonUiModel {
    this ?: return SimBlockContent.ButtonUiModel.EmptyButtonUiModel
    return SimBlockContent.ButtonUiModel.AvailableButtonUiModel(
        label = this.label.orEmpty()
    )
}

/**
 * The caller supplies the reason instead of reading it from the DTO, so each radio button is tied
 * to a fixed SimBlockReason.
 */
fun SimBlockContentDTO.RadioButtonDTO?.toOptionUiModel(
    reason: SimBlockReason
): SimBlockContent.OptionUiModel {
    this ?: return SimBlockContent.OptionUiModel.EmptyOptionUiModel
    return SimBlockContent.OptionUiModel.AvailableOptionUiModel(
        label = this.label.orEmpty(),
        value = reason
    )
}

/**
 * A missing selection or summary section falls back to a default SelectionUiModel or
 * ConfirmUiModel instead of null.
 */
fun SimBlockContentDTO.toSimBlockContent(): SimBlockContent {
    return SimBlockContent(
        selection = this.selezione?.let { selectionDTO ->
            SimBlockContent.SelectionUiModel(
                header = selectionDTO.header.orEmpty(),
                title = selectionDTO.titolo.orEmpty(),
                message = selectionDTO.testo.orEmpty(),
                optionTheft = selectionDTO.radioButtonTheft.toOptionUiModel(SimBlockReason.THEFT),
                optionLoss = selectionDTO.radioButtonLoss.toOptionUiModel(SimBlockReason.LOSS),
                button = selectionDTO.ctaButton.toButtonUiModel()
            )
        } ?: SimBlockContent.SelectionUiModel(),
        confirm = this.riepilogo?.let { confirmDTO ->
            SimBlockContent.ConfirmUiModel(
                header = confirmDTO.header.orEmpty(),
                title = confirmDTO.titolo.orEmpty(),
                message = confirmDTO.testo.orEmpty(),
                cancelButton = confirmDTO.ctaButtonUndo.toButtonUiModel(),
                confirmButton = confirmDTO.ctaButtonBlock.toButtonUiModel()
            )
        } ?: SimBlockContent.ConfirmUiModel()
    )
}
