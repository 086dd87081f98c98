/*
 * Carries an ordered list of alert entries through Android Parcels, where each entry is either an
 * item with an icon, title and text or a title with a description. The outer model writes the
 * entry count and then each entry with writeParcelable, which stores the entry's class name so
 * that reading can pick the right CREATOR between the two nested types. Each nested type writes
 * only its own fields. Each CREATOR reads them back in exactly the order writeToParcel wrote them,
 * so any field that is added or reordered must be changed on both sides together.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.R
import it.tim.domain.models.BaseUiModel

data class InfoAlertExpandedUiModel(
    val items: List<InfoAlertUiModel> = emptyList()
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoAlertExpandedUiModel> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): InfoAlertExpandedUiModel {
                // The count comes first, as written by writeToParcel; for two entries the parcel
                // holds 2 followed by two parcelables, so the map runs twice.
                val sourceSize = source.readInt()
                return InfoAlertExpandedUiModel(
                    (0 until sourceSize).map {
                        // The outer class's class loader resolves the nested entry classes.
                        // readParcelable yields a nullable type, hence the unchecked cast of the
                        // mapped list.
                        source.readParcelable<InfoAlertUiModel>(InfoAlertExpandedUiModel::class.java.classLoader)
                    } as List<InfoAlertUiModel>
                )
            }

            override fun newArray(size: Int): Array<InfoAlertExpandedUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.items.size)
        this.items.forEach { dest.writeParcelable(it, flags) }
    }

    interface InfoAlertUiModel : Parcelable

    data class InfoAlertItemUiModel(
        val icon: Int = R.drawable.ic_blue_check,
        val title: String = "",
        val text: String = ""
    ) : InfoAlertUiModel {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InfoAlertItemUiModel> {
                override fun createFromParcel(source: Parcel): InfoAlertItemUiModel {
                    return InfoAlertItemUiModel(
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<InfoAlertItemUiModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.icon)
            dest.writeString(this.title)
            dest.writeString(this.text)
        }
    }

    data class InfoAlertTitleUiModel(
        val title: String = "",
        val description: String = ""
    ) : InfoAlertUiModel {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InfoAlertTitleUiModel> {
                override fun createFromParcel(source: Parcel): InfoAlertTitleUiModel {
                    return InfoAlertTitleUiModel(
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<InfoAlertTitleUiModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.title)
            dest.writeString(this.description)
        }
    }
}
