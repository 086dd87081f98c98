/*
 * Holds the data for one overlay banner (labels, image, dates, call to action, display frequency
 * and nested child banners) and moves it across Android Parcels. writeToParcel and
 * createFromParcel must handle the fields in the same positional order, because the reader passes
 * each value straight into the constructor by position. Children are written and read recursively
 * with these same two methods. The cta travels through writeParcelable, so its own subclass
 * decides its layout. equals, hashCode and toString all cover the same 23 properties.
 */
package it.tim.domain.models.banner

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

/**
 * Every property has a default, so OverlayBannerUiModel() yields a banner with source UNKNOWN, cta
 * NoAction, frequency null and no children.
 */
data class OverlayBannerUiModel(val id: String = "",
                                val type: String = "",
                                val campaign: String = "",
                                val canBeHidden: Boolean = false,
                                val skipLabel: String = "",
                                val showNoMoreLabel: String = "",
                                val contentDescription: String = "",
                                val imageUrl: String = "",
                                val startDate: String = "",
                                val endDate: String = "",
                                val source: BannerSource = BannerSource.UNKNOWN,
                                val ctaLabel: String = "",
                                val ctaVisible: Boolean = false,
                                val cta: BannerCTA = NoAction,
                                val frequency: Int? = null,
                                val title: String = "",
                                val description: String = "",
                                val children: List<OverlayBannerUiModel> = emptyList(),
                                val treatId: String = "",
                                val link: String = "",
                                val eventType: String = "",
                                val icon: String = "",
                                val alertDomiciliationInterval: Int = 0
): BaseUiModel {

    //region Parcelable
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayBannerUiModel> = object: Parcelable.Creator<OverlayBannerUiModel> {

            // Reads in exactly the order writeToParcel writes: strings, booleans as ints where
            // non-zero means true, the source by enum name, the cta via the class loader, the
            // frequency pair, the children count and each child, and finally the interval. Adding
            // or moving a field means changing both methods together, or every later value shifts.
            override fun createFromParcel(parcel: Parcel): OverlayBannerUiModel =
                    OverlayBannerUiModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), BannerSource.valueOf(parcel.readString()), parcel.readString(), parcel.readInt() != 0, parcel.readParcelable(OverlayBannerUiModel::class.java.classLoader), parcel.let { p ->
                        if (p.readInt() == 0) {    // avoid null
                            null
                        } else {
                            // Read only when the flag int is non-zero, so frequency 7 arrives as
                            // 1, 7, while null arrives as a lone 0 and consumes no second int.
                            p.readInt()
                        }
                    }, parcel.readString(), parcel.readString(), (0 until parcel.readInt()).map { createFromParcel(parcel) }, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt())

            override fun newArray(size: Int): Array<OverlayBannerUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(campaign)
        parcel.writeInt(if (canBeHidden) 1 else 0)
        parcel.writeString(skipLabel)
        parcel.writeString(showNoMoreLabel)
        parcel.writeString(contentDescription)
        parcel.writeString(imageUrl)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        // Stored as the enum name and restored with valueOf, which throws if the reading side has
        // no constant with that name.
        parcel.writeString(source.name)
        parcel.writeString(ctaLabel)
        parcel.writeInt(if (ctaVisible) 1 else 0)
        // writeParcelable records the concrete class name before the contents, which lets
        // readParcelable find the matching CREATOR, for example ShopAction.CREATOR for a
        // ShopAction.
        parcel.writeParcelable(cta, flags)
        parcel.let {
            if (frequency == null) {    // avoid null (frequency is nullable) - using '0'
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(frequency)
            }
        }
        parcel.writeString(title)
        parcel.writeString(description)
        // Count first, then each child inline. Two children write 2 followed by both full field
        // sequences, and the reader maps over 0 until 2, calling createFromParcel twice; a child's
        // own children nest the same way.
        parcel.writeInt(children.size)
        for (child in children) child.writeToParcel(parcel, flags)
        parcel.writeString(treatId)
        parcel.writeString(link)
        parcel.writeString(eventType)
        parcel.writeString(icon)
        parcel.writeInt(alertDomiciliationInterval)
    }
    //endregion

    //region Comparator
    override fun equals(other: Any?): Boolean {
        // Compares the properties one by one and stops at the first difference. Children compare
        // as lists, so nested banners must match in order, and cta relies on its subclass's
        // equals.
        if(this === other) return true
        if(other !is OverlayBannerUiModel) return false
        if(id != other.id) return false
        if(type != other.type) return false
        if(campaign != other.campaign) return false
        if(canBeHidden != other.canBeHidden) return false
        if(skipLabel != other.skipLabel) return false
        if(showNoMoreLabel != other.showNoMoreLabel) return false
        if(contentDescription != other.contentDescription) return false
        if(imageUrl != other.imageUrl) return false
        if(startDate != other.startDate) return false
        if(endDate != other.endDate) return false
        if(source != other.source) return false
        if(ctaLabel != other.ctaLabel) return false
        if(ctaVisible != other.ctaVisible) return false
        if(cta != other.cta) return false
        if(frequency != other.frequency) return false
        if(title != other.title) return false
        if(description != other.description) return false
        if(children != other.children) return false
        if(treatId != other.treatId) return false
        if(link != other.link) return false
        if(eventType != other.eventType) return false
        if(icon != other.icon) return false
        if(alertDomiciliationInterval != other.alertDomiciliationInterval) return false
        return true
    }

    /**
     * Combines the same properties that equals compares, so equal banners hash alike. Each step is
     * result = 31 * result + field hash, with a null frequency adding 0; for just id then type it
     * would be 31 * id.hashCode() + type.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + campaign.hashCode()
        result = 31 * result + canBeHidden.hashCode()
        result = 31 * result + skipLabel.hashCode()
        result = 31 * result + showNoMoreLabel.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + ctaLabel.hashCode()
        result = 31 * result + ctaVisible.hashCode()
        result = 31 * result + cta.hashCode()
        result = 31 * result + (frequency?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + treatId.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + alertDomiciliationInterval
        return result
    }

    /**
     * Prints every property in declaration order; children and cta appear through their own
     * toString, so nested banners expand recursively.
     */
    override fun toString(): String =
        "OverlayBannerUiModel(" +
                "id=$id, " +
                "type=$type, " +
                "campaign=$campaign, " +
                "canBeHidden=$canBeHidden, " +
                "skipLabel=$skipLabel, " +
                "showNoMoreLabel=$showNoMoreLabel, " +
                "contentDescription=$contentDescription, " +
                "imageUrl=$imageUrl, " +
                "startDate=$startDate, " +
                "endDate=$endDate, " +
                "source=$source, " +
                "ctaLabel=$ctaLabel, " +
                "ctaVisible=$ctaVisible, " +
                "cta=$cta, " +
                "frequency=$frequency, " +
                "title=$title, " +
                "description=$description, " +
                "children=$children, " +
                "treatId=$treatId, " +
                "link=$link, " +
                "eventType=$eventType, " +
                "icon=$icon, " +
                "alertDomiciliationInterval=$alertDomiciliationInterval" +
            ")"
    //endregion
}
