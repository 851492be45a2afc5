package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's profile, friend circle, my posts and collections endpoints (issue 8).
 */
class MeApi {
	static void install(ApiServer s) {
	}
}
