/*
 * Response body whose only own field is a subcategory list, reusing ShopResponseDTO's
 * SubcategoryDTO type.
 */
package it.tim.data.datasources.remote.dto.shop

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class MyShopRetentionResponseDTO : BaseResponseModel() {

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("subcategories")
    @Expose
    var subcategories: List<ShopResponseDTO.SubcategoryDTO>? = null
}
