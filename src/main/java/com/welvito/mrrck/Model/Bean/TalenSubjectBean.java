package com.welvito.mrrck.Model.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 才艺主题 (show_category table)
 */
public class TalenSubjectBean implements Parcelable {
	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public static final Creator<TalenSubjectBean> CREATOR = new Creator<TalenSubjectBean>() {
		@Override
		public TalenSubjectBean createFromParcel(Parcel source) {
			TalenSubjectBean bean = new TalenSubjectBean();
			bean.id = source.readString();
			bean.value = source.readString();
			return bean;
		}

		@Override
		public TalenSubjectBean[] newArray(int size) {
			return new TalenSubjectBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(value);
	}
}
