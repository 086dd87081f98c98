/*
 * Converts a domiciliation status response into its UI model, using the CTA converter for the
 * nested cta object. Absent action and field lists stay null rather than becoming empty, and a
 * missing isCdc flag becomes false.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationStatusResponseDTO
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel.ActionsUiModel
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel.CtaUiModel
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel.DomiciliationDetailUiModel
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel.FieldsUiModel

/**
 * Each action keeps only operation and label; a null actions list stays null.
 */
fun DomiciliationStatusResponseDTO.CtaDTO.toCtaUiModel(): DomiciliationStatusResponseUiModel.CtaUiModel =
    CtaUiModel(
        actions = this.actions?.map {
            ActionsUiModel(
                operation = it.operation,
                label = it.label
            )
        },
        label = this.label,
        isCdc = this.isCdc ?: false
    )

/**
 * domiciliationDetail is always built, so a response without detail still yields a detail whose
 * billingId is null.
 */
fun DomiciliationStatusResponseDTO.toDomiciliationStatusUiModel(): DomiciliationStatusResponseUiModel =
    DomiciliationStatusResponseUiModel(
        cta = this.cta?.toCtaUiModel(),
        showRevocationInfoPopup = this.showRevocationInfoPopup,
        fields = this.fields?.map {
            FieldsUiModel(
                value = it.value,
                label = it.label,
                isCdc = it.isCdc ?: false
            )
        },
        domiciliationType = this.domiciliationType,
        domiciliationDetail = DomiciliationDetailUiModel(
            billingId = this.domiciliationDetail?.billingId
        ),
        messageCode = this.messageCode
    )
