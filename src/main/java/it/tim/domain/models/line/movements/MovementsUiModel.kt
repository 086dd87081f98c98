/*
 * Carries a paged list of movements between a start and end date, grouped into titled sections
 * whose movements can carry extra-info entries, and copies the whole tree through an Android
 * Parcel. Each level writes its own scalar fields, then the size of its child list, then each
 * child in turn. Reading mirrors this, with every CREATOR building one object from the current
 * position in the parcel. All levels share one parcel cursor, so each level must read back exactly
 * the values it wrote, or every later field is misread.
 */
package it.tim.domain.models.line.movements

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class MovementsUiModel(
    val startDate: String = "",
    val endDate: String = "",
    val source: String = "",
    val itemsPerPage: Int = 0,
    val sections: List<SectionUiModel> = emptyList()
) : BaseUiModel {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        // count followed by the items, as written by writeToParcel
        List(parcel.readInt()) { SectionUiModel.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(source)
        parcel.writeInt(itemsPerPage)
        // The size goes first so that the Parcel constructor knows how many sections to read; for
        // example, two sections write 2 and then each section's title, movement count and
        // movements, back to back.
        parcel.writeInt(sections.size)
        sections.forEach { it.writeToParcel(parcel, flags) }
    }


    /**
     * Groups movements under one title. A section with one movement that has one extra-info entry
     * writes the title, the value 1, seven movement values, the value 1, four entry strings and
     * three flag ints.
     */
    data class SectionUiModel(
        val title: String,
        val movementsList: List<MovementUiModel>
    ) : Parcelable {

        /**
         * Reads the title and then the movement count, and calls MovementUiModel.CREATOR that many
         * times; a count of 0 gives an empty list and reads nothing further.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            List(parcel.readInt()) { MovementUiModel.CREATOR.createFromParcel(parcel) }
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(movementsList.size)
            movementsList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<SectionUiModel> {
            override fun createFromParcel(parcel: Parcel) =
                SectionUiModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<SectionUiModel>(size)
        }


        /**
         * One movement row. The three mutable flags default to false and are parcelled too, so
         * their current values survive a round trip.
         */
        data class MovementUiModel(
            val id: String,
            val iconLeft: Int,
            val section: SectionId,
            val label: String,
            val textLeft: String,
            val textRight: String,
            val type: String,
            val moreInfo: List<MoreInfo>,
            var selected: Boolean = false,
            var selectConsumption: Boolean = false,
            var rotate: Boolean = false
        ) : Parcelable {

            /**
             * Reads in writeToParcel's order: seven values, then an extra-info count followed by
             * that many entries, then three ints, each of which becomes true when non-zero.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readInt(),
                SectionId.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { MoreInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeInt(iconLeft)
                // The section is stored by its constant name and restored through
                // SectionId.valueOf, which throws IllegalArgumentException if no constant has that
                // name.
                parcel.writeString(section.name)
                parcel.writeString(label)
                parcel.writeString(textLeft)
                parcel.writeString(textRight)
                parcel.writeString(type)
                // For example, two extra-info entries write 2 followed by eight strings, four for
                // each entry.
                parcel.writeInt(moreInfo.size)
                moreInfo.forEach {
                    it.writeToParcel(parcel, flags)
                }
                parcel.writeInt(if (selected) 1 else 0)
                parcel.writeInt(if (selectConsumption) 1 else 0)
                parcel.writeInt(if (rotate) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<MovementUiModel> {
                override fun createFromParcel(parcel: Parcel) = MovementUiModel(parcel)
                override fun newArray(size: Int) = arrayOfNulls<MovementUiModel>(size)
            }

            /**
             * Extra detail attached to a movement: four strings. It has no Parcel constructor of
             * its own, so its CREATOR reads the values directly.
             */
            data class MoreInfo(
                val id: String,
                val value: String,
                val label: String,
                val details: String
            ) : Parcelable {
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(id)
                    parcel.writeString(value)
                    parcel.writeString(label)
                    parcel.writeString(details)
                }

                companion object CREATOR : Parcelable.Creator<MoreInfo> {
                    /**
                     * The four reads follow the order of writeToParcel (id, value, label,
                     * details), and each one assumes a non-null string.
                     */
                    override fun createFromParcel(parcel: Parcel) = MoreInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                    override fun newArray(size: Int) = arrayOfNulls<MoreInfo>(size)
                }
            }
        }
    }

    /**
     * Entry point for restoring the whole model; it hands the parcel to the Parcel constructor,
     * which in turn drives the section, movement and extra-info creators.
     */
    companion object CREATOR : Parcelable.Creator<MovementsUiModel> {
        override fun createFromParcel(parcel: Parcel) =
            MovementsUiModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MovementsUiModel>(size)
    }
}
