// Stand-in for the UMeng share SDK's CircleShareContent: content of a WeChat Moments share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
