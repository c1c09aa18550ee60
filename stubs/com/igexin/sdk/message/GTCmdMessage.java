// Stand-in for the Getui push SDK's GTCmdMessage (not served by any registry): a command result
// handed to GTIntentService.onReceiveCommandResult, with its action code.
package com.igexin.sdk.message;

public class GTCmdMessage {

	private final int action;

	public GTCmdMessage(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{action=" + action + "}";
	}
}
