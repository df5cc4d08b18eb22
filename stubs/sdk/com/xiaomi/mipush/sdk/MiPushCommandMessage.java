// Stand-in for a Xiaomi push command result as handed to PushMessageReceiver.onCommandResult.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
	private final String command;
	private final long resultCode;
	private final String reason;
	private final ArrayList<String> arguments;

	MiPushCommandMessage(String command, long resultCode, String reason, ArrayList<String> arguments) {
		this.command = command;
		this.resultCode = resultCode;
		this.reason = reason;
		this.arguments = arguments;
	}

	public String getCommand() {
		return command;
	}

	public long getResultCode() {
		return resultCode;
	}

	public String getReason() {
		return reason;
	}

	public List<String> getCommandArguments() {
		return arguments;
	}
}
