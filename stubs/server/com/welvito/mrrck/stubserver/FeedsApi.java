package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's same-city events, show and startup feeds, publishing (issue 13).
 */
class FeedsApi {
	static void install(ApiServer s) {
	}
}
