package com.welvito.mrrck.Model.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业类型 (company_type table)
 */
public class Company_typeBean implements Parcelable {
	public String id;
	public String value;

	public static final Creator<Company_typeBean> CREATOR = new Creator<Company_typeBean>() {
		@Override
		public Company_typeBean createFromParcel(Parcel source) {
			Company_typeBean bean = new Company_typeBean();
			bean.id = source.readString();
			bean.value = source.readString();
			return bean;
		}

		@Override
		public Company_typeBean[] newArray(int size) {
			return new Company_typeBean[size];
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
