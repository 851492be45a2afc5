package com.welvito.mrrck.Model.Bean.Request;

/**
 * 获取已屏蔽公司列表
 **/
public class ShieldcompanylistRequestBean {
}
