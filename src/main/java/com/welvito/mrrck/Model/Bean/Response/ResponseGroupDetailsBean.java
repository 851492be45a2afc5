/*
 * Carries a group's details and makes them Parcelable so an instance can be passed between Android
 * components; writeToParcel flattens the seven fields and CREATOR rebuilds them in the same order.
 */
package com.welvito.mrrck.Model.Bean.Response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组详情
 */
public class ResponseGroupDetailsBean implements Parcelable {
	// 群组的主键
	public int id;
	/**
	 * 群类型: 1.公共群
	 */
	public int type;
	// 群组的名称
	public String name;
	// 群组的头像
	public String avatar;
	// 群组发布的公告信息
	public String notice;
	// 群组中发布消息的数量
	public String postsNum;
	// 成员个数
	public String memberNum;

	@Override
	public String toString() {
		return "ResponseGroupDetailsBean [id=" + id + ", type=" + type
				+ ", name=" + name + ", avatar=" + avatar + ", notice="
				+ notice + ", postsNum=" + postsNum + ", memberNum="
				+ memberNum + "]";
	}

	public ResponseGroupDetailsBean() {
		super();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here, two ints then five strings, must match the read order in
		// createFromParcel or values land in the wrong fields.
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeString(name);
		dest.writeString(avatar);
		dest.writeString(notice);
		dest.writeString(postsNum);
		dest.writeString(memberNum);
	}

	/**
	 * Parcelable requires this public static CREATOR field; newArray supplies typed arrays for the
	 * framework.
	 */
	public static final Parcelable.Creator<ResponseGroupDetailsBean> CREATOR = new Creator<ResponseGroupDetailsBean>() {
		@Override
		public ResponseGroupDetailsBean[] newArray(int size) {
			return new ResponseGroupDetailsBean[size];
		}

		@Override
		public ResponseGroupDetailsBean createFromParcel(Parcel source) {
			ResponseGroupDetailsBean img = new ResponseGroupDetailsBean();
			img.id = source.readInt();
			img.type = source.readInt();
			img.name = source.readString();
			img.avatar = source.readString();
			img.notice = source.readString();
			img.postsNum = source.readString();
			img.memberNum = source.readString();
			return img;
		}
	};
}
