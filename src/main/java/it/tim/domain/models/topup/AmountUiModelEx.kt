package it.tim.domain.models.topup

import it.tim.mytim.features.topupsim.sections.single.AmountUiModel

/**
 * Returns the first numeric amount not lower than [value], or the last numeric amount if none is.
 */
fun List<AmountUiModel>?.findAmountAtLeast(value: Float): AmountUiModel? {
    // A null list gives null, and so does a list with no numeric amounts.
    this ?: return null
    return find {
        it.type == AmountUiModel.AmountType.NUMERIC && it.value.toFloat() >= value
    } ?: findLast { it.type == AmountUiModel.AmountType.NUMERIC }
}
