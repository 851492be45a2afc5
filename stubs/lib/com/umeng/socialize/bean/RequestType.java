// Stand-in for the UMeng share SDK's RequestType: the kind of service a controller is made for.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
