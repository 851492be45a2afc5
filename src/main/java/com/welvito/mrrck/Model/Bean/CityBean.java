/*
 * City entry with province name, city name, parent ID and city ID that can be passed between
 * Android components as a Parcelable. Its four strings are written and read back in one fixed
 * order.
 */
package com.welvito.mrrck.Model.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityBean implements Parcelable {

	/**
	 * "cityname": "杭州市", 
	 *  "cityPid": "21",
     	"cityId": "22"

	 */
	
	public String provincename;
	public String cityname;
	public String  cityPid;
	public String cityId;
	/**
	 * createFromParcel reads the strings in the exact order writeToParcel writes them, so adding
	 * or moving a field means changing both methods together.
	 */
	public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {

		@Override
		public CityBean[] newArray(int size) {
			return new CityBean[size];
		}

		@Override
		public CityBean createFromParcel(Parcel source) {
			
			CityBean img = new CityBean();
			img.provincename = source.readString();
			img.cityname = source.readString();
			img.cityPid = source.readString();
			img.cityId = source.readString();
			return img;
		}
	};

	@Override
	public int describeContents() {
		
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(provincename);
		dest.writeString(cityname);
		dest.writeString(cityPid);
		dest.writeString(cityId);
	}

	@Override
	public String toString() {
		return "CityBean [provincename=" + provincename + ", cityname=" + cityname + ", cityPid=" + cityPid + ", cityId=" + 		cityId + "]";
	}
}
