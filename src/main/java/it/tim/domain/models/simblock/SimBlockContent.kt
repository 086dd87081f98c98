/*
 * Holds the text, options and buttons of a selection section and a confirm section, and moves them
 * through an Android Parcel. SimBlockContent writes the selection fields and then the confirm
 * fields straight into the parcel, and its CREATOR reads them back in that same order. Nested
 * buttons and options go through writeParcelable, which records their concrete class so the sealed
 * Available or Empty variant can be restored. The Empty singletons write a placeholder int that
 * their creators read back, so the read position stays in step with what was written.
 */
package it.tim.domain.models.simblock

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class SimBlockContent(
    val selection: SelectionUiModel = SelectionUiModel(),
    val confirm: ConfirmUiModel = ConfirmUiModel()
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimBlockContent> {
            // Calls the nested creators directly instead of readParcelable, because writeToParcel
            // writes the nested fields inline with no class header in front of them. Selection
            // must be read before confirm.
            override fun createFromParcel(source: Parcel): SimBlockContent {
                return SimBlockContent(
                    SelectionUiModel.CREATOR.createFromParcel(source),
                    ConfirmUiModel.CREATOR.createFromParcel(source),
                )
            }

            override fun newArray(size: Int): Array<SimBlockContent?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes inline, not through writeParcelable, so no class name comes before these fields.
        // The order selection then confirm is exactly what CREATOR reads.
        selection.writeToParcel(out, flags)
        confirm.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    /**
     * Three strings followed by two buttons. Every default is an empty string or
     * EmptyButtonUiModel, so an instance built with defaults still parcels without any nulls.
     */
    data class ConfirmUiModel(
        val header: String = "",
        val title: String = "",
        val message: String = "",
        val cancelButton: ButtonUiModel = ButtonUiModel.EmptyButtonUiModel,
        val confirmButton: ButtonUiModel = ButtonUiModel.EmptyButtonUiModel
    ) : BaseUiModel {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConfirmUiModel> {
                override fun createFromParcel(source: Parcel): ConfirmUiModel {
                    return ConfirmUiModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readParcelable<ButtonUiModel>(ConfirmUiModel::class.java.classLoader)!!,
                        source.readParcelable<ButtonUiModel>(ConfirmUiModel::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<ConfirmUiModel?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(header)
            out.writeString(title)
            out.writeString(message)
            // writeParcelable writes the concrete class ahead of the button's own fields, and the
            // readParcelable calls in CREATOR depend on that header.
            out.writeParcelable(cancelButton, flags)
            out.writeParcelable(confirmButton, flags)
        }

        override fun describeContents() = 0
    }

    /**
     * Three strings, then the theft and loss options, then one button, read back in the same
     * six-field order that writeToParcel uses.
     */
    data class SelectionUiModel(
        val header: String = "",
        val title: String = "",
        val message: String = "",
        val optionTheft: OptionUiModel = OptionUiModel.EmptyOptionUiModel,
        val optionLoss: OptionUiModel = OptionUiModel.EmptyOptionUiModel,
        val button: ButtonUiModel = ButtonUiModel.EmptyButtonUiModel
    ) : BaseUiModel {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SelectionUiModel> {
                override fun createFromParcel(source: Parcel): SelectionUiModel {
                    return SelectionUiModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readParcelable<OptionUiModel>(SelectionUiModel::class.java.classLoader)!!,
                        source.readParcelable<OptionUiModel>(SelectionUiModel::class.java.classLoader)!!,
                        source.readParcelable<ButtonUiModel>(SelectionUiModel::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<SelectionUiModel?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(header)
            out.writeString(title)
            out.writeString(message)
            out.writeParcelable(optionTheft, flags)
            out.writeParcelable(optionLoss, flags)
            out.writeParcelable(button, flags)
        }

        override fun describeContents() = 0
    }

    /**
     * A button is either a labelled AvailableButtonUiModel or the EmptyButtonUiModel singleton.
     * Both are Parcelable, so either can be written with writeParcelable.
     */
    sealed interface ButtonUiModel : BaseUiModel {
        data class AvailableButtonUiModel(
            val label: String = ""
        ) : ButtonUiModel {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AvailableButtonUiModel> {
                    override fun createFromParcel(source: Parcel): AvailableButtonUiModel {
                        return AvailableButtonUiModel(
                            source.readString()!!
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<AvailableButtonUiModel>(size)
                }
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(label)
            }

            override fun describeContents() = 0
        }

        /**
         * Stands for an absent button. Because it is an object, its creator returns the existing
         * instance rather than building a new one.
         */
        data object EmptyButtonUiModel : ButtonUiModel {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EmptyButtonUiModel> {
                override fun createFromParcel(source: Parcel): EmptyButtonUiModel {
                    // Reads the placeholder int that writeToParcel wrote, so the parcel position
                    // matches what was written.
                    source.readInt()
                    return EmptyButtonUiModel
                }

                override fun newArray(size: Int) = arrayOfNulls<EmptyButtonUiModel>(size)
            }

            /**
             * Writes 1 as placeholder content. On reading, the value is consumed but never
             * checked.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

            override fun describeContents() = 0
        }
    }

    sealed interface OptionUiModel : BaseUiModel {
        /**
         * Pairs a label with the SimBlockReason it selects. The reason defaults to NO_SELECTION.
         */
        data class AvailableOptionUiModel(
            val label: String = "",
            val value: SimBlockReason = SimBlockReason.NO_SELECTION
        ) : OptionUiModel {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AvailableOptionUiModel> {
                    override fun createFromParcel(source: Parcel): AvailableOptionUiModel {
                        return AvailableOptionUiModel(
                            source.readString()!!,
                            SimBlockReason.valueOf(source.readString()!!)
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<AvailableOptionUiModel>(size)
                }
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(label)
                // Stores the enum by name rather than ordinal, so reordering the SimBlockReason
                // constants does not change what is read back.
                out.writeString(value.name)
            }

            override fun describeContents() = 0
        }

        data object EmptyOptionUiModel : OptionUiModel {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EmptyOptionUiModel> {
                override fun createFromParcel(source: Parcel): EmptyOptionUiModel {
                    // Mirrors EmptyButtonUiModel: this int is the placeholder written by
                    // writeToParcel below, and the same singleton is returned.
                    source.readInt()
                    return EmptyOptionUiModel
                }

                override fun newArray(size: Int) = arrayOfNulls<EmptyOptionUiModel>(size)
            }

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

            override fun describeContents() = 0
        }
    }
}
