/*
 * Maps the dashboard JSON response through Gson, keyed by the @SerializedName names. Stories come
 * both as a top-level list with its own limit and as three separate StoriesModule groups, and
 * offers come as real and fictitious lists of the shop OfferDTO type.
 */
package it.tim.data.datasources.remote.dto.dashboard

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO
import it.tim.data.datasources.remote.dto.shop.TopOffersResponseDTO

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves that field
 * null for callers to check.
 */
@Keep
data class DashboardDTO(

    @SerializedName("maxNumbersOfStories")
    val maxNumbersOfStories: Int? = null,

    @SerializedName("stories")
    val stories: List<StoryDTO.Stories>? = null,

    @SerializedName("sections")
    val sections: List<TopOffersResponseDTO.SectionDTO>? = null,

    @SerializedName("offers")
    val offers: List<ShopResponseDTO.OfferDTO>? = null,

    @SerializedName("fictitiousOffers")
    val fictitiousOffers: List<ShopResponseDTO.OfferDTO>? = null,

    @SerializedName("storiesModule1")
    val storiesModule1: StoriesModule? = null,

    @SerializedName("storiesModule2")
    val storiesModule2: StoriesModule? = null,

    @SerializedName("storiesModule3")
    val storiesModule3: StoriesModule? = null

) : BaseResponseModel() {
    /**
     * One titled group of stories; maxStories is only carried here, and nothing in this class
     * trims the list to it.
     */
    @Keep
    data class StoriesModule(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("maxStories")
        val maxStories: Int? = null,

        @SerializedName("stories")
        val stories: List<StoryDTO.Stories>? = null
    )
}
