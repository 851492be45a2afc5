package com.welvito.mrrck.Model.Bean.Request;

import java.io.Serializable;

/**
 * 会员首页数据
 */
public class MemberIndexDataRequestBean implements Serializable{

}
