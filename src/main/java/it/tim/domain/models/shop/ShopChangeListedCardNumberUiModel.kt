package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Data contract for showing or hiding the remaining cards in a shop category.
 *
 * Two instances are equal when they refer to the same category.
 *
 * @property categoryId The ID of the category.
 * @property label Text of the label.
 * @property action The action to show/hide the items.
 */
@Suppress("DataClassShouldBeImmutable")
data class ShopChangeListedCardNumberUiModel(
    val categoryId: String = "",
    val label: String = "",
    val action: CardNumberAction = CardNumberAction.MORE
) : ShopCarouselDataUiModel, Parcelable {

    /**
     * Order must match createFromParcel, which reads every string with !!; none of these
     * properties is nullable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryId)
        dest.writeString(label)
        dest.writeString(action.name)
    }

    override fun describeContents() = 0

    /**
     * Equality and hash use only categoryId, so toggling action between MORE and LESS or changing
     * the label still matches the same instance; keep both overrides in sync.
     */
    override fun equals(other: Any?) = (other is ShopChangeListedCardNumberUiModel) && (categoryId == other.categoryId)

    override fun hashCode() = categoryId.hashCode()

    companion object CREATOR : Parcelable.Creator<ShopChangeListedCardNumberUiModel> {
        override fun createFromParcel(parcel: Parcel) = ShopChangeListedCardNumberUiModel(
            parcel.readString()!!,
            parcel.readString()!!,
            CardNumberAction.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<ShopChangeListedCardNumberUiModel?>(size)
    }

    /**
     * Actions to show or hide the remaining items.
     */
    enum class CardNumberAction {
        MORE,
        LESS
    }
}
