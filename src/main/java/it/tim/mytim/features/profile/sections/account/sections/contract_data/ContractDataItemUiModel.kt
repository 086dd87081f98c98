/*
 * Base type for contact-data list rows: each row has an optional label and alert message, plus a
 * verification flag and an OTP, and must be parcelable.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data

import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

abstract class ContractDataItemUiModel( open val label: String? = null,
                                        val isToVerify: Boolean = false,
                                        open val alertMessage: String?= null,
                                        val otp: String?= null  ):BaseUiModel, Parcelable {



}
