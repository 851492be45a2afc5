package com.welvito.mrrck;

/**
 * Permission names held as strings, so code can refer to them by constant.
 */
public final class Manifest {
	public static final class permission {
		public static final java.lang.String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
		public static final java.lang.String JPUSH_MESSAGE = "com.welvito.mrrck.permission.JPUSH_MESSAGE";
	}
}
