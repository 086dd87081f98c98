/*
 * Holds the state of the my-line list screen and lets it travel through an Android Parcel, for
 * example inside a Bundle. Every property is mutable and has a default, so each secondary
 * constructor starts from the all-default primary constructor and fills only the fields its screen
 * variant uses. writeToParcel and the private Parcel constructor work as a pair: the constructor
 * reads values back by position, in the exact order they were written. Adding, removing or
 * reordering a field means changing both in step. The platform rebuilds instances through the
 * CREATOR field.
 */
package it.tim.mytim.features.myline.sections.mylinelist

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel
import it.tim.mytim.features.myline.MyLineBaseItemUiModel
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel

/**
 * Keep stops code shrinking from removing or renaming the class, whose CREATOR can be looked up by
 * reflection when the model is read back by class name.
 */
@Keep
data class MyLineListUiModel @JvmOverloads constructor(
    var isShowError: Boolean = false,
    var itemsList: List<MyLineBaseItemUiModel>? = null,
    var lineNumber: String? = null,
    var deactivationDate: String? = null,
    var simDeactivationDetail: String? = null,
    var isShowToolbar: Boolean = false,
    var controllerTitle: String? = null,
    var servicesItems: MyServiceListUiModel.Line? = null,
    var whereShowSimInformation: List<String>? = null,
    var isShowSimInformation: Boolean = false,
    var isFromDeepLink: Boolean = false,
    var isShowDomiciliation: Boolean = false,
    var domiciliationKey: String? = null,
    var domiciliationStatus: DomiciliationStatusResponseUiModel? = null,
    var paperLessStatus: PaperLessStatusUiModel? = null,
    var paperLessSectionTitle: MyLineBaseItemUiModel? = null,
    var tabSection: Int = 0,
    var deeplinkSubSection: String? = null,
    var deepLinkUri: String? = null,
    var contractDataLabel: String? = null,
    var dataScadenza: String? = null
): BaseUiModel, Parcelable {

    /**
     * Variant for the SIM information case; every field not passed keeps its default, such as
     * isShowError false and tabSection 0.
     */
    constructor(
        itemsList: List<MyLineBaseItemUiModel>?,
        lineNumber: String?,
        deactivationDate: String?,
        whereShowSimInformation: List<String>?
    ) : this() {
        this.itemsList = itemsList
        this.lineNumber = lineNumber
        this.deactivationDate = deactivationDate
        this.whereShowSimInformation = whereShowSimInformation
    }

    /**
     * Variant for the domiciliation and paperless case; paperLessStatus is non-null here, unlike
     * the property it fills.
     */
    constructor(
        itemsList: List<MyLineBaseItemUiModel>?,
        lineNumber: String?,
        deactivationDate: String?,
        isShowDomiciliation: Boolean,
        domiciliationKey: String?,
        domiciliationStatus: DomiciliationStatusResponseUiModel?,
        paperLessStatus: PaperLessStatusUiModel
    ) : this() {
        this.itemsList = itemsList
        this.lineNumber = lineNumber
        this.deactivationDate = deactivationDate
        this.isShowDomiciliation = isShowDomiciliation
        this.domiciliationKey = domiciliationKey
        this.domiciliationStatus = domiciliationStatus
        this.paperLessStatus = paperLessStatus
    }

    /**
     * Differs from the first variant only in its fourth argument, which is a detail text instead
     * of a list of places.
     */
    constructor(
        itemsList: List<MyLineBaseItemUiModel>?,
        lineNumber: String?,
        deactivationDate: String?,
        simDeactivationDetail: String?
    ) : this() {
        this.itemsList = itemsList
        this.lineNumber = lineNumber
        this.deactivationDate = deactivationDate
        this.simDeactivationDetail = simDeactivationDetail
    }

    /**
     * Adds the toolbar flag and the title to the previous variant.
     */
    constructor(
        itemsList: List<MyLineBaseItemUiModel>?,
        lineNumber: String?,
        deactivationDate: String?,
        simDeactivationDetail: String?,
        isShowToolbar: Boolean,
        controllerTitle: String?
    ) : this() {
        this.itemsList = itemsList
        this.lineNumber = lineNumber
        this.deactivationDate = deactivationDate
        this.simDeactivationDetail = simDeactivationDetail
        this.isShowToolbar = isShowToolbar
        this.controllerTitle = controllerTitle
    }

    /**
     * Arguments are evaluated left to right, so each read below consumes the value written by the
     * matching step of writeToParcel. A mismatch shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.run {
            var itemsList_Temp: MutableList<MyLineBaseItemUiModel?>? = null
            // A leading 0 means the list was null; otherwise a size follows. An empty list is
            // written as 1 then 0 and comes back as an empty list, not null.
            if (parcel.readInt() != 0) {
                val itemsListSize = parcel.readInt()
                itemsList_Temp = ArrayList(itemsListSize)
                for (i in 0 until itemsListSize) {
                    // Each element was written with writeParcelable, which records its class name,
                    // so subclasses of the base item type are rebuilt as themselves; this class's
                    // loader is used to find them.
                    val model = parcel.readParcelable<MyLineBaseItemUiModel>(
                        MyLineListUiModel::class.java.classLoader
                    )
                    itemsList_Temp.add(model)
                }
            }
            // Null entries read from the parcel are kept as they are
            @Suppress("UNCHECKED_CAST")
            return@run itemsList_Temp as List<MyLineBaseItemUiModel>?
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.run {
            var servicesItems: MyServiceListUiModel.Line? = null
            if (parcel.readInt() != 0) {
                // No class name was written for this field, so its own CREATOR reads the body
                // directly after the presence flag.
                servicesItems = MyServiceListUiModel.Line.CREATOR.createFromParcel(parcel)
            }
            return@run servicesItems
        },
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.run {
            var domiciliationStatus: DomiciliationStatusResponseUiModel? = null
            if (parcel.readInt() != 0) {
                domiciliationStatus = DomiciliationStatusResponseUiModel.CREATOR.createFromParcel(parcel)
            }
            return@run domiciliationStatus
        },
        parcel.run {
            var paperLessStatus: PaperLessStatusUiModel? = null
            if (parcel.readInt() != 0) {
                paperLessStatus = PaperLessStatusUiModel.CREATOR.createFromParcel(parcel)
            }
            return@run paperLessStatus
        },
        parcel.readParcelable(MyLineListUiModel::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes fields in primary constructor order. Booleans become 1 or 0 ints, and nullable nested
     * models are preceded by a 1 or 0 presence flag and written inline.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isShowError) 1 else 0)
        if (itemsList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to read; for example,
            // two items are written as 1, 2, item, item.
            parcel.writeInt(itemsList!!.size)
            for (model in itemsList!!) {
                parcel.writeParcelable(model, flags)
            }
        }
        parcel.writeString(lineNumber)
        parcel.writeString(deactivationDate)
        parcel.writeString(simDeactivationDetail)
        parcel.writeInt(if (isShowToolbar) 1 else 0)
        parcel.writeString(controllerTitle)
        if (servicesItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            servicesItems!!.writeToParcel(parcel, flags)
        }
        // writeStringList handles null itself, and createStringArrayList on the reading side
        // returns null for it, so no separate flag is needed.
        parcel.writeStringList(whereShowSimInformation)
        parcel.writeInt(if (isShowSimInformation) 1 else 0)
        parcel.writeInt(if (isFromDeepLink) 1 else 0)
        parcel.writeInt(if (isShowDomiciliation) 1 else 0)
        parcel.writeString(domiciliationKey)
        if (domiciliationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            domiciliationStatus!!.writeToParcel(parcel, flags)
        }
        if (paperLessStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paperLessStatus!!.writeToParcel(parcel, flags)
        }
        // Unlike the other nested models, this one goes through writeParcelable, which handles
        // null and records the concrete class. This matches the readParcelable call in the Parcel
        // constructor.
        parcel.writeParcelable(paperLessSectionTitle, flags)
        parcel.writeInt(tabSection)
        parcel.writeString(deeplinkSubSection)
        parcel.writeString(deepLinkUri)
        parcel.writeString(contractDataLabel)
        parcel.writeString(dataScadenza)
    }

    /**
     * No file descriptors or other special objects are flagged in the written content.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds instances through the private Parcel constructor, which code outside the class can
     * reach only this way.
     */
    class Creator : Parcelable.Creator<MyLineListUiModel> {
        override fun createFromParcel(parcel: Parcel): MyLineListUiModel {
            return MyLineListUiModel(parcel)
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<MyLineListUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MyLineListUiModel> = Creator()
    }
}
