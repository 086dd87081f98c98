package it.ixdevex.centodiciannove.application.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Operator.CREATOR: rebuilds an Operator from the parcel its writeToParcel wrote.
 */
class OperatorCreator implements Parcelable.Creator<Operator> {

	@Override
	public Operator createFromParcel(Parcel in) {
		return new Operator(in);
	}

	@Override
	public Operator[] newArray(int size) {
		return new Operator[size];
	}
}
