package com.welvito.mrrck.Model.Bean.Request;

/**
 * 来自手机通讯录好友列表，请求bean
 **/
public class PhoneBookFriendsRequestBean {
}
