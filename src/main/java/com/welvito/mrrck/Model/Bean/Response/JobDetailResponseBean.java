package com.welvito.mrrck.Model.Bean.Response;

/**
 * 职位详情 (Member/viewjob)
 */
public class JobDetailResponseBean {
	private int id;
	private int companyId;
	private String companName;
	private String jobName;
	/** job type name */
	private String jobCate;
	private int jobType;
	/** city name */
	private String workCity;
	private String salary;
	private int houseSupport;
	private String jobIntroduce;
	private int gender;
	private String age;
	private String education;
	private String jobAge;
	private String knowledge;
	private String skill;
	private String goodat;
	private String workAddress;
	private String contactName;
	private String contactPhone;
	private String resumeEmail;
	private int refreshDate;
	private int endDate;
	private String collectStatus;
	private String sendDate;
	private String sendResult;
	private String interviewDate;
	private String interviewResult;
	private String refuseReason;
	private String passNotice;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getCompanName() {
		return companName;
	}

	public void setCompanName(String companName) {
		this.companName = companName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobCate() {
		return jobCate;
	}

	public void setJobCate(String jobCate) {
		this.jobCate = jobCate;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public String getWorkCity() {
		return workCity;
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public int getHouseSupport() {
		return houseSupport;
	}

	public void setHouseSupport(int houseSupport) {
		this.houseSupport = houseSupport;
	}

	public String getJobIntroduce() {
		return jobIntroduce;
	}

	public void setJobIntroduce(String jobIntroduce) {
		this.jobIntroduce = jobIntroduce;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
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

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getResumeEmail() {
		return resumeEmail;
	}

	public void setResumeEmail(String resumeEmail) {
		this.resumeEmail = resumeEmail;
	}

	public int getRefreshDate() {
		return refreshDate;
	}

	public void setRefreshDate(int refreshDate) {
		this.refreshDate = refreshDate;
	}

	public void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public String getcollectStatus() {
		return collectStatus;
	}

	public void setcollectStatus(String collectStatus) {
		this.collectStatus = collectStatus;
	}

	public String getsendDate() {
		return sendDate;
	}

	public void setsendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getsendResult() {
		return sendResult;
	}

	public void setsendResult(String sendResult) {
		this.sendResult = sendResult;
	}

	public String getinterviewDate() {
		return interviewDate;
	}

	public void setinterviewDate(String interviewDate) {
		this.interviewDate = interviewDate;
	}

	public String getinterviewResult() {
		return interviewResult;
	}

	public void setinterviewResult(String interviewResult) {
		this.interviewResult = interviewResult;
	}

	public String getrefuseReason() {
		return refuseReason;
	}

	public void setrefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public String getpassNotice() {
		return passNotice;
	}

	public void setpassNotice(String passNotice) {
		this.passNotice = passNotice;
	}
}
