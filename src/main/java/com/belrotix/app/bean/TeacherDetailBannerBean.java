/*
 * Parcelable banner item. writeToParcel writes its four String fields and CREATOR reads them back
 * in the same order, so an instance crosses a Bundle or Intent intact. getType returns subtitle
 * and getUrl returns type.
 */
package com.belrotix.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Teacher banner: getType gives the type, getTitle the image, getUrl the URL (fields subtitle,
 * title, type). Parcelable, as the show tab receives the banner list through a broadcast.
 */
public class TeacherDetailBannerBean implements Parcelable {

	private String image;
	private String subtitle;
	private String title;
	private String type;

	/**
	 * image has a getter but no setter. It is filled only when CREATOR rebuilds an instance from a
	 * Parcel, so a bean made with new keeps it null.
	 */
	public String getImage() {
		return image;
	}

	public String getType() {
		return subtitle;
	}

	public void setType(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return type;
	}

	public void setUrl(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel exactly, because Parcel values are read back by
		// position. writeString also carries null.
		dest.writeString(image);
		dest.writeString(subtitle);
		dest.writeString(title);
		dest.writeString(type);
	}

	public static final Parcelable.Creator<TeacherDetailBannerBean> CREATOR = new Parcelable.Creator<TeacherDetailBannerBean>() {
		@Override
		public TeacherDetailBannerBean createFromParcel(Parcel source) {
			TeacherDetailBannerBean bean = new TeacherDetailBannerBean();
			bean.image = source.readString();
			bean.subtitle = source.readString();
			bean.title = source.readString();
			bean.type = source.readString();
			return bean;
		}

		@Override
		public TeacherDetailBannerBean[] newArray(int size) {
			// newArray only allocates a null-filled array of the given size, as Parcel needs when
			// reading typed arrays.
			return new TeacherDetailBannerBean[size];
		}
	};
}
