/*
 * Gson-mapped record of merCustId and billAccntId plus a nested PlainCardValue. @JvmOverloads
 * gives Java callers constructors that take only the leading fields.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Pi @JvmOverloads constructor(
    @SerializedName("merCustId") var merCustId: String? = null,
    @SerializedName("billAccntId") var billAccntId: String? = null,
    @SerializedName("plainCardValue") var plainCardValue: PlainCardValue? = null
)
