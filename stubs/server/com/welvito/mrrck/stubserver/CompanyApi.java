package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's company and recruiting endpoints (issue 11).
 */
class CompanyApi {
	static void install(ApiServer s) {
	}
}
