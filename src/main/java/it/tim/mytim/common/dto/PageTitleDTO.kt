/*
 * Gson-mapped holder for one optional title read from JSON.
 */
package it.tim.mytim.common.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PageTitleDTO(
    @SerializedName("title")
    val title: String? = null
)
