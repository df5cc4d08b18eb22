/*
 * Process-wide uncaught-exception handler that turns a crash into a prefilled feedback email.
 * install saves the previously set default handler and puts this one in its place. On a crash, the
 * handler writes the stack trace and cause chain into the email body and opens the mail composer.
 * It then lets the saved handler run and kills the process.
 */
package com.dralera.android.sys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {

		if (instance == null) {
			instance = new CrashHandler();
		}

		return instance;
	}

	public final void install(Context context) {
		// Skips a second install, which would otherwise save this handler as its own predecessor
		// and chain into itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			this.context = context;
			this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			System.out.println(defaultHandler);
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable exception) {
		exception.printStackTrace();
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		exception.printStackTrace(printWriter);
		Throwable cause = exception.getCause();
		// Appends each cause's trace after the main one; the loop ends when getCause returns null.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		String errorInfo = info.toString();
		printWriter.close();


        StringBuilder sb = new StringBuilder();
        sb.append("EXEPTION")
                .append(exception.getLocalizedMessage())
                .append("STACK_TRACE")
                .append(errorInfo);
		String exceptionMessage = sb.toString();

		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:support@feedback.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "程序不小心出了一些问题，感谢反馈");
		intent.putExtra(Intent.EXTRA_TEXT, exceptionMessage);

		// Needed because the stored context is the application context, not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The previous handler runs after the email is on its way, as it may end the process.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		}

		// Ends the process, with exit code 10 as a fallback, even when the saved handler returned,
		// so the app does not keep running after the crash.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}
