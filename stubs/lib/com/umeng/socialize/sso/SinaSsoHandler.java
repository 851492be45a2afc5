// Stand-in for the UMeng share SDK's SinaSsoHandler: single sign-on for Sina Weibo (nothing to sign on to here).
package com.umeng.socialize.sso;

public class SinaSsoHandler {
}
