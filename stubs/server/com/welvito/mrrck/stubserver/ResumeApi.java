package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's resume endpoints (issue 10).
 */
class ResumeApi {
	static void install(ApiServer s) {
	}
}
