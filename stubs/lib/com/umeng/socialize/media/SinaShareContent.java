// Stand-in for the UMeng share SDK's SinaShareContent: content of a Sina Weibo share.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
