/*
 * Holds one shop tab's display data (title, position, default flag kept as a string, section type
 * and an empty flag) as a Parcelable UI model so it can travel between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * connects that constructor to the framework.
 */
package it.tim.mytim.features.shop.customview.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import it.tim.domain.models.BaseUiModel;

@Keep
public class CustomTab implements BaseUiModel {

    public CustomTab() {
    }

    public int getIndex() {
        return index;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean there_is_not_element) {
        isEmpty = there_is_not_element;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The string fields start as empty strings and index as zero; isEmpty starts false by Java
     * default.
     */
    private String title = "";
    private int index = 0;
    private String isDefault = "";
    private String sectionType = "";
    private boolean isEmpty;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, index, isDefault, sectionType, then the empty flag, and it
        // must match the reads in the Parcel constructor.
        dest.writeString(this.title);
        dest.writeInt(this.index);
        dest.writeString(this.isDefault);
        dest.writeString(this.sectionType);
        // The boolean is written as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (this.isEmpty ? 1 : 0));
    }


    public CustomTab(String title, int index, String isDefault, String sectionType, boolean isEmpty) {
        this.title = title;
        this.index = index;
        this.isDefault = isDefault;
        this.sectionType = sectionType;
        this.isEmpty = isEmpty;
    }

    public CustomTab(Parcel in) {
        this.title = "";
        this.index = 0;
        this.isDefault = "";
        this.sectionType = "";

        // These reads overwrite the empty defaults set above, so a null string that was written
        // comes back as null.
        this.title = in.readString();
        this.index = in.readInt();
        this.isDefault = in.readString();
        this.sectionType = in.readString();
        // Any nonzero byte reads back as true.
        this.isEmpty = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CustomTab> CREATOR = new Parcelable.Creator<CustomTab>() {
        @Override
        public CustomTab createFromParcel(Parcel source) {
            return new CustomTab(source);
        }

        @Override
        public CustomTab[] newArray(int size) {
            return new CustomTab[size];
        }
    };
}
