/*
 * Holds a full resume: flat String fields annotated with column names of the resumedetails table,
 * plus two unannotated lists for work and training experience. The lists are filled either
 * directly through setwList and settList or by setWorkExpList and setTrainExpList, which parse a
 * JSON array string into beans. Each parse call first replaces its list with a new empty one, so
 * that list is not null afterwards. A JSON error keeps only the entries parsed before it.
 */
package com.welvito.mrrck.Model.Bean.Response;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.TrainExperienceBean;
import com.welvito.mrrck.Model.Bean.WorkExperience;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.COLUMN;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.ID;
import com.welvito.mrrck.Model.SqlManage.Hibernate.annotation.TABLE;
import com.welvito.mrrck.Model.Utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历详情，个人简历详情接口和企业查看发送简历详情接口返回数据一致
 */
@TABLE(name = "resumedetails")
public class ResumeDetailsResponseBean implements Serializable {
	/**
	 * Fixed serialization version; altering it breaks reading instances serialized with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 用户的主键ID
	 */
	@COLUMN(name = "id")
	@ID
	private String id;
	/**
	 * 用户的ID
	 */
	@COLUMN(name = "userid")
	private String userID;
	/**
	 * 简历的ID
	 */
	@COLUMN(name = "resumeid")
	private String resumeid;
	/**
	 * 用户的头像
	 */
	@COLUMN(name = "avatar")
	private String avatar;
	/**
	 * 用户发送状态
	 */
	@COLUMN(name = "status")
	private String status;
	/**
	 * 用户的语音简历
	 */
	@COLUMN(name = "voiceresume")
	private String voiceResume;
	/**
	 * 刷新时间
	 */
	@COLUMN(name = "refreshdate")
	private String refreshDate;
	/**
	 * 简历姓名
	 */
	@COLUMN(name = "name")
	private String name;
	/**
	 * 简历性别
	 */
	@COLUMN(name = "gender")
	private String gender;
	/**
	 * 简历出生日期
	 */
	@COLUMN(name = "birthdate")
	private String birthDate;
	/**
	 * 居住地
	 */
	@COLUMN(name = "livecity")
	private String liveCity;
	/**
	 * 学历
	 */
	@COLUMN(name = "education")
	private String education;
	/**
	 * 工作经验
	 */
	@COLUMN(name = "jobage")
	private String jobAge;
	/**
	 * 婚姻状况
	 */
	@COLUMN(name = "ismarray")
	private String isMarray;
	/**
	 * 电话号码
	 */
	@COLUMN(name = "phone")
	private String phone;
	/**
	 * email
	 */
	@COLUMN(name = "email")
	private String email;
	/**
	 * QQ
	 */
	@COLUMN(name = "qq")
	private String qq;
	/**
	 * 意向岗位
	 */
	@COLUMN(name = "likeJobs")
	private String likeJobs;
	/**
	 * 意向城市
	 */
	@COLUMN(name = "likecitys")
	private String likeCitys;
	/**
	 * 到岗时间
	 */
	@COLUMN(name = "arrivedate")
	private String arriveDate;
	/**
	 * 职位类型
	 */
	@COLUMN(name = "jobtype")
	private String jobType;
	/**
	 * 期望薪资
	 */
	@COLUMN(name = "expectsalary")
	private String expectSalary;
	/**
	 * 住房支持
	 */
	@COLUMN(name = "housesupport")
	private String houseSupport;
	/**
	 * 老板类型
	 */
	@COLUMN(name = "bosstype")
	private String bossType;
	/**
	 * 知识经验
	 */
	@COLUMN(name = "knowledge")
	private String knowledge;
	/**
	 * 技术级别
	 */
	@COLUMN(name = "skill")
	private String skill;
	/**
	 * 特长及兴趣
	 */
	@COLUMN(name = "goodat")
	private String goodat;
	/**
	 * 进度
	 */
	@COLUMN(name = "progress")
	private String progress;
	/**
	 * 语音的时长
	 */
	@COLUMN(name = "voiceseconds")
	private String voiceSeconds;
	/**
	 * 用户的年龄
	 */
	@COLUMN(name = "age")
	private String age;
	/**
	 * 用户的企业职位
	 */
	@COLUMN(name = "position")
	private String position;
	/**
	 * 用户的身份验证
	 */
	@COLUMN(name = "identification")
	private String identification;
	/**
	 * 用户收藏简历的状态
	 */
	private String collectStatus;
	/**
	 * list工作经验
	 */
	private List<WorkExperience> wList;
	/**
	 * list培训经验
	 */
	private List<TrainExperienceBean> tList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getResumeid() {
		return resumeid;
	}

	public void setResumeid(String resumeid) {
		this.resumeid = resumeid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * status is stored as an opaque String; no code in this class interprets its values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVoiceResume() {
		return voiceResume;
	}

	public void setVoiceResume(String voiceResume) {
		this.voiceResume = voiceResume;
	}

	public String getRefreshDate() {
		return refreshDate;
	}

	public void setRefreshDate(String refreshDate) {
		this.refreshDate = refreshDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gender is held as a String here, with no value coding applied by this class.
	 */
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getLiveCity() {
		return liveCity;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getJobAge() {
		return jobAge;
	}

	public void setJobAge(String jobAge) {
		this.jobAge = jobAge;
	}

	public String getIsMarray() {
		return isMarray;
	}

	public void setIsMarray(String isMarray) {
		this.isMarray = isMarray;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getLikeJobs() {
		return likeJobs;
	}

	public void setLikeJobs(String likeJobs) {
		this.likeJobs = likeJobs;
	}

	public String getLikeCitys() {
		return likeCitys;
	}

	public void setLikeCitys(String likeCitys) {
		this.likeCitys = likeCitys;
	}

	public String getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(String arriveDate) {
		this.arriveDate = arriveDate;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getExpectSalary() {
		return expectSalary;
	}

	public void setExpectSalary(String expectSalary) {
		this.expectSalary = expectSalary;
	}

	public String getHouseSupport() {
		return houseSupport;
	}

	public void setHouseSupport(String houseSupport) {
		this.houseSupport = houseSupport;
	}

	public String getBossType() {
		return bossType;
	}

	public void setBossType(String bossType) {
		this.bossType = bossType;
	}

	public String getKnowledge() {
		return knowledge;
	}

	public void setKnowledge(String knowledge) {
		this.knowledge = knowledge;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getGoodat() {
		return goodat;
	}

	public void setGoodat(String goodat) {
		this.goodat = goodat;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	/**
	 * Seconds are kept as text, so arithmetic on the voice length needs parsing first.
	 */
	public String getVoiceSeconds() {
		return voiceSeconds;
	}

	public void setVoiceSeconds(String voiceSeconds) {
		this.voiceSeconds = voiceSeconds;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getCollectStatus() {
		return collectStatus;
	}

	public void setCollectStatus(String collectStatus) {
		this.collectStatus = collectStatus;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until a setter or setWorkExpList
	 * runs.
	 */
	public List<WorkExperience> getwList() {
		return wList;
	}

	/**
	 * Stores the given list as is, replacing any list built by setWorkExpList.
	 */
	public void setwList(List<WorkExperience> wList) {
		this.wList = wList;
	}

	/**
	 * Same as getwList but for training entries filled by setTrainExpList or settList.
	 */
	public List<TrainExperienceBean> gettList() {
		return tList;
	}

	public void settList(List<TrainExperienceBean> tList) {
		this.tList = tList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 从JSON数组字符串设置工作经验
	 * 
	 * @param context
	 * @param workExperience
	 */
	public void setWorkExpList(Context context, String workExperience) {
		// Replacing the list first means a blank or failing input leaves an empty list, never the
		// previous entries or null.
		this.wList = new ArrayList<WorkExperience>();
		// When Util.strIsEmp reports the text as empty, parsing is skipped and the empty list
		// stays.
		if (Util.strIsEmp(workExperience)) {
			return;
		}
		try {
			// Throws JSONException if the text is not a JSON array, which lands in the catch with
			// the list still empty.
			JSONArray js = new JSONArray(workExperience);
			int size = js.length();
			// For "[]" size is 0 and the loop is skipped, giving an empty list.
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					WorkExperience bean = new WorkExperience();
					// getJSONObject throws if the element is not an object, and getString throws
					// if a key is missing; either ends the loop at that element.
					JSONObject ob = js.getJSONObject(i);
					bean.setBeginDate(ob.getString("beginDate"));
					bean.setEndDate(ob.getString("endDate"));
					bean.setCompanyName(ob.getString("companyName"));
					bean.setCompanyType(ob.getString("companyType"));
					bean.setJobIntroduce(ob.getString("jobIntroduce"));
					bean.setJobPosition(ob.getString("jobPosition"));
					// The bean is added only after all six keys are read, so a half-filled entry
					// never reaches the list; with three objects where the second lacks endDate,
					// the list ends with just the first.
					this.wList.add(bean);
				}

			}

		} catch (JSONException e) {
			// The error is only printed; the method returns normally, and callers cannot tell a
			// partial parse from a complete one.
			e.printStackTrace();
		}

	}

	/**
	 * 从JSON数组字符串设置受训经验
	 * 
	 * @param context
	 * @param trainExperience
	 */
	public void setTrainExpList(Context context, String trainExperience) {

		// As in setWorkExpList, the list is replaced before parsing so a blank or invalid input
		// yields an empty list.
		this.tList = new ArrayList<TrainExperienceBean>();
		if (Util.strIsEmp(trainExperience)) {
			return;
		}
		try {
			JSONArray js = new JSONArray(trainExperience);
			int size = js.length();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					TrainExperienceBean bean = new TrainExperienceBean();
					// Each element needs beginDate, endDate, schoolName, className and
					// classIntroduce; a missing key or non-object element throws and stops the
					// loop there.
					JSONObject ob = js.getJSONObject(i);
					bean.setBeginDate(ob.getString("beginDate"));
					bean.setEndDate(ob.getString("endDate"));
					bean.setSchoolName(ob.getString("schoolName"));
					bean.setClassName(ob.getString("className"));
					bean.setClassIntroduce(ob.getString("classIntroduce"));
					// Added only after all five keys are read; entries before a failing element
					// are kept.
					this.tList.add(bean);
				}

			}

		} catch (JSONException e) {
			// Errors are printed and swallowed, so the list may hold fewer entries than the array.
			e.printStackTrace();
		}

	}

	/**
	 * Leaves every field null, including both lists, until setters or the two parse methods fill
	 * them.
	 */
	public ResumeDetailsResponseBean() {
		super();
	}

	/**
	 * Prints every field including both lists, whose entries appear through their own toString.
	 */
	@Override
	public String toString() {
		return "ResumeDetailsResponseBean [id=" + id + ", userID=" + userID
				+ ", resumeid=" + resumeid + ", avatar=" + avatar + ", status="
				+ status + ", voiceResume=" + voiceResume + ", refreshDate="
				+ refreshDate + ", name=" + name + ", gender=" + gender
				+ ", birthDate=" + birthDate + ", liveCity=" + liveCity
				+ ", education=" + education + ", jobAge=" + jobAge
				+ ", isMarray=" + isMarray + ", phone=" + phone + ", email="
				+ email + ", qq=" + qq + ", likeJobs=" + likeJobs
				+ ", likeCitys=" + likeCitys + ", arriveDate=" + arriveDate
				+ ", jobType=" + jobType + ", expectSalary=" + expectSalary
				+ ", houseSupport=" + houseSupport + ", bossType=" + bossType
				+ ", knowledge=" + knowledge + ", skill=" + skill + ", goodat="
				+ goodat + ", progress=" + progress + ", voiceSeconds="
				+ voiceSeconds + ", age=" + age + ", position=" + position
				+ ", identification=" + identification + ", collectStatus="
				+ collectStatus + ", wList=" + wList + ", tList=" + tList + "]";
	}

	
}
