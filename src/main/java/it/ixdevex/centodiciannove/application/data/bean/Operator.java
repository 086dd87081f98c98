/*
 * Parcelable bean that carries one tweet and its author's data between components: screen name,
 * text, formatted date, follower and status counts as strings, the twitter4j User, and three
 * profile bitmaps. Callers fill it either through the six-argument constructor or through the
 * setters. The bitmaps are optional and may stay null. writeToParcel and readFromParcel must keep
 * the same field order, because a Parcel is read back in exactly the order it was written. The
 * CREATOR field is the entry point Android uses to rebuild instances.
 */
package it.ixdevex.centodiciannove.application.data.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import twitter4j.User;

public class Operator implements Parcelable {
	
	/**
	 * Counts are kept as strings, filled elsewhere by concatenating the int with an empty string,
	 * so they can be shown without further formatting.
	 */
	private String followersCount;
	private String statusesCount;
	private String screenName;
	private String text;
	private String createdAt;
	private User user;
	private Bitmap smallImage;
	private Bitmap normalImage;
	private Bitmap bigImage;
	
	public Bitmap getSmallImage() {
		return smallImage;
	}
	public void setSmallImage(Bitmap smallImage) {
		this.smallImage = smallImage;
	}
	public Bitmap getNormalImage() {
		return normalImage;
	}
	public void setNormalImage(Bitmap normalImage) {
		this.normalImage = normalImage;
	}
	public Bitmap getBigImage() {
		return bigImage;
	}
	public void setBigImage(Bitmap bigImage) {
		this.bigImage = bigImage;
	}
	public String getFollowersCount() {
		return followersCount;
	}
	public void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}
	public String getStatusesCount() {
		return statusesCount;
	}
	public void setStatusesCount(String statusesCount) {
		this.statusesCount = statusesCount;
	}
	public String getScreenName() {
		return this.screenName;
	}
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Operator(String screenName, String text, String createdAt,
			String followersCount, String statusesCount, User user) {
		this.screenName = screenName;
		this.text = text;
		this.createdAt = createdAt;
		this.followersCount = followersCount;
		this.statusesCount = statusesCount;
		this.user = user;
	}
	public Operator(){
		
	}

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so the content-description
		// bits are zero.
		return 0;
	}
	
	/**
	 * Package-private constructor that rebuilds an instance directly from a Parcel. It gives the
	 * creator a way to unparcel without going through the public no-argument constructor.
	 */
	Operator(Parcel in){
		readFromParcel(in);
	}

	/**
	 * Reads five strings, then the serialized user, then the big, normal and small bitmaps.
	 * Reading in any other order would assign values to the wrong fields or misread the stream.
	 */
	public void readFromParcel(Parcel in) {
		screenName = in.readString();
		text = in.readString();
		createdAt = in.readString();
		followersCount = in.readString();
		statusesCount = in.readString();
		// The cast matches writeSerializable in writeToParcel. A null user written there comes
		// back as null.
		user = (User) in.readSerializable();
		// This class's loader is passed so the Bitmap class can be found. A null bitmap written
		// with writeParcelable is read back as null, so operators without images survive the round
		// trip.
		bigImage = in.readParcelable(getClass().getClassLoader());
		normalImage = in.readParcelable(getClass().getClassLoader());
		smallImage = in.readParcelable(getClass().getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(screenName);
		dest.writeString(text);
		dest.writeString(createdAt);
		dest.writeString(followersCount);
		dest.writeString(statusesCount);
		dest.writeSerializable(user);
		// The bitmap order here, big, normal, then small, must match the reads in readFromParcel.
		dest.writeParcelable(bigImage, flags);
		dest.writeParcelable(normalImage, flags);
		dest.writeParcelable(smallImage, flags);
	}
	
	/**
	 * Android looks up this static field by name when unparceling, so it must stay public and keep
	 * this exact name.
	 */
	public static final Parcelable.Creator<Operator> CREATOR = new OperatorCreator();

}
