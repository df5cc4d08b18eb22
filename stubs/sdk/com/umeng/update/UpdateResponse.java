// Stand-in for the Umeng update response: the newer version the update service offers.
package com.umeng.update;

public class UpdateResponse {
	final String version;
	final String updateLog;
	final String path;

	UpdateResponse(String version, String updateLog, String path) {
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}
