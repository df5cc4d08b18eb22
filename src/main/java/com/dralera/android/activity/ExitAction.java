package com.dralera.android.activity;

/**
 * What the user chose in the exit options: leave, rate the app, or send feedback.
 */
enum ExitAction {
	EXIT, MARKAPP, FEEDBACK
}
