package com.dralera.android.message;

/**
 * Style of an in-page message.
 */
public enum MessageType {
	DEFAULT, INFO, ALERT, WARNING, ERROR, SUCCESS, CANCEL, FAILED
}
