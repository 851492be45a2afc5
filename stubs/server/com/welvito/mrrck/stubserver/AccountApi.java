package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's account endpoints: password, profile, identity, settings (issue 5).
 */
class AccountApi {
	static void install(ApiServer s) {
	}
}
