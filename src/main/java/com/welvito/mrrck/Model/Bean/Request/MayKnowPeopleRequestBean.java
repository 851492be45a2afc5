package com.welvito.mrrck.Model.Bean.Request;

/**
 * 可能认识的人列表，请求bean
 **/
public class MayKnowPeopleRequestBean {
}
