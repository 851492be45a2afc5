package com.welvito.mrrck.Model.Bean.Request;

/**
 * 注销登录，请求bean
 **/
public class LogoutRequestBean {
}
