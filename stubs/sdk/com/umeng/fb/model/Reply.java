// Stand-in for the Umeng feedback reply: one message of a conversation written by the user.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {
	private final String content;
	private final Date datetime;
	boolean synced;

	Reply(String content, Date datetime, boolean synced) {
		this.content = content;
		this.datetime = datetime;
		this.synced = synced;
	}

	public String getContent() {
		return content;
	}

	public Date getDatetime() {
		return datetime;
	}
}
