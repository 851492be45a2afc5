package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's job search, job detail, applying and company pages (issue 9).
 */
class JobsApi {
	static void install(ApiServer s) {
	}
}
