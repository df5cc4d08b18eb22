// Stand-in for the Umeng feedback developer reply: a message from the developer side.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {
	DevReply(String content, Date datetime, boolean synced) {
		super(content, datetime, synced);
	}
}
