package com.welvito.mrrck.Model.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作经历 (resume display)
 */
public class WorkExperience implements Parcelable {
	private int id;
	private String beginDate;
	private String endDate;
	private String companyName;
	private String companyType;
	private String jobPosition;
	private String jobIntroduce;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public String getJobPosition() {
		return jobPosition;
	}

	public void setJobPosition(String jobPosition) {
		this.jobPosition = jobPosition;
	}

	public String getJobIntroduce() {
		return jobIntroduce;
	}

	public void setJobIntroduce(String jobIntroduce) {
		this.jobIntroduce = jobIntroduce;
	}

	public static final Creator<WorkExperience> CREATOR = new Creator<WorkExperience>() {
		@Override
		public WorkExperience createFromParcel(Parcel source) {
			WorkExperience bean = new WorkExperience();
			bean.id = source.readInt();
			bean.beginDate = source.readString();
			bean.endDate = source.readString();
			bean.companyName = source.readString();
			bean.companyType = source.readString();
			bean.jobPosition = source.readString();
			bean.jobIntroduce = source.readString();
			return bean;
		}

		@Override
		public WorkExperience[] newArray(int size) {
			return new WorkExperience[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(beginDate);
		dest.writeString(endDate);
		dest.writeString(companyName);
		dest.writeString(companyType);
		dest.writeString(jobPosition);
		dest.writeString(jobIntroduce);
	}
}
