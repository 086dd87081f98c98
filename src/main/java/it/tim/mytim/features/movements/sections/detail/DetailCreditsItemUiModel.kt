/*
 * Holds a movement's credit-detail data in nested mutable data classes and writes it into an
 * Android Parcel by hand. Each nullable list or object is written as a 0/1 presence int; lists
 * then add a count, and each element writes itself through its own writeToParcel. Each CREATOR
 * reads back the same sequence of values. Because of this, the write order and the read order must
 * stay in step across all the nested types: a change to one side alone shifts every value read
 * after it.
 */
package it.tim.mytim.features.movements.sections.detail

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class DetailCreditsItemUiModel @JvmOverloads constructor(
    var items: MutableList<KeyValueItem>? = null,
    var movementInfo: MovementInfo? = null
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag. A non-null list, even an empty one, writes 1 and
        // then its size, so an empty list comes back empty rather than null. For example, two
        // items write 1, 2, then the first item's fields, then the second's.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1).also {
                parcel.writeInt(items!!.size)
            }
            items!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // This is the same flag scheme as items, with no count because it is a single object.
        if (movementInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            movementInfo?.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because none of these types puts file descriptors into the parcel; every nested
     * type does the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the static CREATOR field when it rebuilds the object
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DetailCreditsItemUiModel> {
        override fun createFromParcel(parcel: Parcel): DetailCreditsItemUiModel {
            // Kotlin evaluates constructor arguments left to right, so the items block finishes
            // reading every KeyValueItem before the movementInfo flag is read, which matches the
            // write order.
            return DetailCreditsItemUiModel(
                    parcel.readInt().let { hasItems ->
                        if (hasItems != 0) {
                            val count = parcel.readInt()
                            // The list is created with the read count as its capacity and then
                            // filled by reading one KeyValueItem per iteration.
                            ArrayList<KeyValueItem>(count).also { mutableList ->
                                repeat(count) {
                                    mutableList.add(KeyValueItem.CREATOR.createFromParcel(parcel))
                                }
                            }
                        } else null
                    },
                    parcel.readInt().let { hasMovementInfo ->
                        if (hasMovementInfo != 0) {
                            MovementInfo.CREATOR.createFromParcel(parcel)
                        } else null
                    }
            )
        }

        /**
         * A Parcel uses this when it reads arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<DetailCreditsItemUiModel?> {
            return arrayOfNulls(size)
        }
    }

    data class KeyValueItem @JvmOverloads constructor(var first: String? = null, var second: String? = null,
                            var image: Int? = null,
                            var showWithInfo: Boolean = false,
                            var detail: Detail? = null) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(first)
            parcel.writeString(second)
            // Image is written as a flag followed by the value, so null stays distinct from every
            // int value, including 0.
            if (image == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(image!!)
            }
            // The boolean is stored as 1 or 0; the reader treats any nonzero int as true.
            parcel.writeInt(if(showWithInfo) 1 else 0)
            if (detail == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                detail?.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<KeyValueItem> {
            override fun createFromParcel(parcel: Parcel): KeyValueItem {
                return KeyValueItem(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().let {
                            // Here the check is on 0 meaning null, the reverse of the other
                            // blocks, but it reads the same flag-then-value layout.
                            if (it == 0) {
                                null
                            } else {
                                parcel.readInt()
                            }
                        },
                        parcel.readInt() != 0,
                        parcel.readInt().let {
                            if (it != 0) {
                                Detail.CREATOR.createFromParcel(parcel)
                            } else {
                                null
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<KeyValueItem?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Describes a detail view: title texts, an optional list of sections, an int type and a
     * message.
     */
    data class Detail @JvmOverloads constructor(
            var title: String? = null,
            var subtitle: String? = null,
            var sectionList: MutableList<Section>? = null,
            var type: Int = 0,
            var message: String? = null
    ) : BaseUiModel {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(subtitle)
            if (sectionList == null) {
                parcel.writeInt(0)
            } else {
                // Uses the same flag-then-count list encoding as items.
                parcel.writeInt(1).also {
                    parcel.writeInt(sectionList!!.size)
                }
                sectionList!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            // Type and message come after the sections, so the reader must consume every section
            // before it reaches them.
            parcel.writeInt(type)
            parcel.writeString(message)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return parcel.run {
                    // Inside run, each readString and readInt call reads from this parcel, in the
                    // order title, subtitle, section list, type, message.
                    Detail(readString(), readString(), readInt().let { hasList ->
                        if (hasList != 0) {
                            val count = readInt()
                            ArrayList<Section>(count).also { mutableList ->
                                repeat(count) {
                                    mutableList.add(Section.CREATOR.createFromParcel(parcel))
                                }
                            }
                        } else null
                    }, readInt(), readString())
                }
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * writeStringArray writes each array's own length, and createStringArray consumes it, so the
     * outer count covers only the number of arrays. For example, ["a","b"] and ["c"] write 1, 2,
     * then each length-prefixed array.
     */
    data class Section(var fields: MutableList<Array<String>>? = null) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {

            if (fields == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1).also {
                    parcel.writeInt(fields!!.size)
                }
                fields!!.forEach {
                    parcel.writeStringArray(it)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Section> {
            override fun createFromParcel(parcel: Parcel): Section {
                return parcel.run {
                    Section(readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            val count = readInt()
                            ArrayList<Array<String>>(count).also { mutableList ->
                                repeat(count) {
                                    mutableList.add(parcel.createStringArray())
                                }
                            }
                        }
                    })
                }
            }

            override fun newArray(size: Int): Array<Section?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class MovementInfo(
            var movementType: String? = null
    ) : Parcelable {

        /**
         * writeString accepts null, so no presence flag is needed here.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(movementType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MovementInfo> {
            override fun createFromParcel(parcel: Parcel): MovementInfo {
                return MovementInfo(parcel.readString())
            }

            override fun newArray(size: Int): Array<MovementInfo?> {
                return arrayOfNulls(size)
            }
        }

    }


}
