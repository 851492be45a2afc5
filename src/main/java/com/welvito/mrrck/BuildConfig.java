package com.welvito.mrrck;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
