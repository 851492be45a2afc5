package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's bar and group endpoints (issue 12).
 */
class BarsApi {
	static void install(ApiServer s) {
	}
}
