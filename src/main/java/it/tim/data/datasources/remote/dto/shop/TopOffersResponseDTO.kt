/*
 * Describes the JSON of a shop response as sections, offers and fictitious offers, each section
 * optionally holding one display category. Every property is nullable, so missing keys leave nulls
 * that callers must check; both offer lists reuse ShopResponseDTO.OfferDTO.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class TopOffersResponseDTO(
    @SerializedName("sections") val sections: List<SectionDTO>? = null,
    @SerializedName("offers") val offers: List<ShopResponseDTO.OfferDTO>? = null,
    @SerializedName("fictitiousOffers") val fictitiousOffers: List<ShopResponseDTO.OfferDTO>? = null
) : BaseResponseModel() {
    /**
     * Each section's category is a JSON object nested inside that section, not a separate
     * top-level list.
     */
    @Keep
    data class SectionDTO(
        @SerializedName("sectionIdentifier") val sectionIdentifier: String? = null,
        @SerializedName("sectionName") val sectionName: String? = null,
        @SerializedName("sectionSort") val sectionSort: Int? = null,
        @SerializedName("sectionType") val sectionType: String? = null,
        @SerializedName("defaultSection") val defaultSection: String? = null,
        @SerializedName("category") val category: CategoryDTO? = null
    ) {
        /**
         * Tag counter and colour values stay raw strings, so any numeric or colour parsing happens
         * outside this type.
         */
        @Keep
        data class CategoryDTO(
            @SerializedName("icon") val icon: String? = null,
            @SerializedName("label") val label: String? = null,
            @SerializedName("newsTag") val newsTag: String? = null,
            @SerializedName("newsTagCounter") val newsTagCounter: String? = null,
            @SerializedName("tag1") val tag1: String? = null,
            @SerializedName("backgroundColorTag1") val backgroundColorTag1: String? = null,
            @SerializedName("colorTag1") val colorTag1: String? = null,
            @SerializedName("tag2") val tag2: String? = null,
            @SerializedName("backgroundColorTag2") val backgroundColorTag2: String? = null,
            @SerializedName("colorTag2") val colorTag2: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("description") val description: String? = null
        )
    }
}
