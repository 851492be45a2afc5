package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's home page, chat and notification endpoints (issue 6).
 */
class HomeChatApi {
	static void install(ApiServer s) {
	}
}
