/*
 * Builds the contract data UI model: owner name and link, a one-line address assembled from the
 * line data, and a fixed line-state entry. The owner and line sections can be navigated only when
 * their data is present, their flag (takeOver or move) is true and the URL is not blank. URLs are
 * trimmed, and missing parts become empty strings.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.contractdata.LandLineContractDataResponseDTO
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.mytim.utils.StringsManager

/**
 * The line state is always active and navigable, with its URL read from StringsManager. Without
 * lineData, the address still contains its spaces, commas and dash.
 */
fun LandLineContractDataResponseDTO.toLandLineContractDataUiModel(): LandLineContractDataUiModel = LandLineContractDataUiModel(
    owner = LandLineContractDataUiModel.Owner(
        name = this.ownerData?.name.orEmpty(),
        surname = this.ownerData?.surname.orEmpty(),
        canNavigate = (this.ownerData != null && this.ownerData.takeOver ?: false && !this.ownerData.url.isNullOrBlank()),
        url = this.ownerData?.url.orEmpty().trim()
    ),
    line = LandLineContractDataUiModel.LineData(
        address = "${this.lineData?.streetDescription.orEmpty()} ${this.lineData?.street.orEmpty()}, ${this.lineData?.number.orEmpty()} - ${this.lineData?.cap.orEmpty()} ${this.lineData?.city.orEmpty()}, ${this.lineData?.province.orEmpty()}",
        canNavigate = ( this.lineData != null && this.lineData.move ?: false && !this.lineData.url.isNullOrBlank()),
        url = this.lineData?.url.orEmpty().trim()
    ),
    lineState = LandLineContractDataUiModel.LineState(
        active = true,
        canNavigate = true,
        url = StringsManager.get("MyLine_Manage_ContractData_LineState_URL").orEmpty()
    )
)
