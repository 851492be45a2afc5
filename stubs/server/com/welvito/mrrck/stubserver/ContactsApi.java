package com.welvito.mrrck.stubserver;

/**
 * Stands in for the backend's contacts, friends and privacy endpoints (issue 7).
 */
class ContactsApi {
	static void install(ApiServer s) {
	}
}
