package com.welvito.mrrck.Model.Bean.Response;

/**
 * 动态评论回复，当前无数据
 */
public class ActionAddCommentResponseBean {
}
