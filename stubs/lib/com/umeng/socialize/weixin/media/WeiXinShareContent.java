// Stand-in for the UMeng share SDK's WeiXinShareContent: content of a WeChat share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
