/*
 * Holds job expectations: two lists of integer codes for the wanted jobs and cities, plus five int
 * codes for start time, job type, salary, housing and employer kind. There is no explicit
 * constructor, so values are filled in through the setters, and toString prints every field on one
 * line.
 */
package com.welvito.mrrck.Model.Bean.Request;

import java.util.ArrayList;

/**
 * 设置期望信息
 */
public class SetExpectInfoBean {
    /* [招聘order] 期望信息*/
    private ArrayList<Integer> likeJobs;//	array	想找的工作或者行业
    private ArrayList<Integer> likeCitys;//	array	想找的工作地点

    /**
     * Int fields not yet set stay 0, which is not among the listed codes for arriveDate, jobType
     * and bossType. A 0 there therefore means the setter was never called or was given 0.
     */
    private int arriveDate;//	number	1：立即入职；2：3-7天；3：7-14天；4：双休
    private int jobType;//	number	1：实习/兼职；2：全职
    /**
     * A whole number of yuan, so fractional amounts cannot be held.
     */
    private int expectSalary;//	number	期望工资，单位为元
    private int houseSupport;//	number	0否；1是 是否需要安排住房
    private int bossType;//	number	1不介意，2大公司，3杰出团体


    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
     * it is null until setLikeJobs is called, and likeCitys behaves the same way.
     */
    public ArrayList<Integer> getLikeJobs() {
        return likeJobs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are reflected here.
     */
    public void setLikeJobs(ArrayList<Integer> likeJobs) {
        this.likeJobs = likeJobs;
    }

    public ArrayList<Integer> getLikeCitys() {
        return likeCitys;
    }

    public void setLikeCitys(ArrayList<Integer> likeCitys) {
        this.likeCitys = likeCitys;
    }

    public int getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(int arriveDate) {
        this.arriveDate = arriveDate;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getExpectSalary() {
        return expectSalary;
    }

    public void setExpectSalary(int expectSalary) {
        this.expectSalary = expectSalary;
    }

    public int getHouseSupport() {
        return houseSupport;
    }

    public void setHouseSupport(int houseSupport) {
        this.houseSupport = houseSupport;
    }

    public int getBossType() {
        return bossType;
    }

    public void setBossType(int bossType) {
        this.bossType = bossType;
    }

    /**
     * The lists print through ArrayList.toString, so likeJobs [3, 5] gives likeJobs=[3, 5], and a
     * list that was never set prints as likeJobs=null.
     */
    @Override
    public String toString() {
        return "SetExpectInfoBean [likeJobs=" + likeJobs + ", likeCitys="
                + likeCitys + ", arriveDate=" + arriveDate + ", jobType="
                + jobType + ", expectSalary=" + expectSalary
                + ", houseSupport=" + houseSupport + ", bossType=" + bossType
                + "]";
    }


}
