package com.welvito.mrrck.Model.Bean.Request;

/**
 * 屏蔽好友列表，请求bean
 **/
public class IgnoreFriendList {
}
