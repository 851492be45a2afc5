package com.welvito.mrrck.Model.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * config.db 选项 {id, value}
 */
public class ZmrrckDBbean implements Parcelable {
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

	public static final Creator<ZmrrckDBbean> CREATOR = new Creator<ZmrrckDBbean>() {
		@Override
		public ZmrrckDBbean createFromParcel(Parcel source) {
			ZmrrckDBbean bean = new ZmrrckDBbean();
			bean.id = source.readString();
			bean.value = source.readString();
			return bean;
		}

		@Override
		public ZmrrckDBbean[] newArray(int size) {
			return new ZmrrckDBbean[size];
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
