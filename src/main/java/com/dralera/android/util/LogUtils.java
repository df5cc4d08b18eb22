/*
 * Every method follows the same shape: it picks a level from the nested LogLevel enum, usually
 * builds a Throwable, and returns -1. The Throwable is never thrown, and logInfo3 skips it.
 */
package com.dralera.android.util;

// Logging stubs: output is disabled and every call returns -1.
public final class LogUtils {
   public static int logDebug1() {
      LogLevel level = LogLevel.DEBUG;
      // The Throwable is created and discarded, so callers get no stack trace or output from it.
      new Throwable("IlogThrowable");
      return -1;
   }

   public static int logDebug2() {
      LogLevel level = LogLevel.DEBUG;
      new Throwable("IlogThrowable");
      return -1;
   }

   public static int logDebug3() {
      LogLevel level = LogLevel.DEBUG;
      new Throwable("IlogThrowable");
      return -1;
   }

   public static int logInfo1() {
      LogLevel level = LogLevel.INFO;
      new Throwable("IlogThrowable");
      return -1;
   }

   public static int logInfo2() {
      LogLevel level = LogLevel.INFO;
      new Throwable("IlogThrowable");
      return -1;
   }

   public static int logInfo3() {
      LogLevel level = LogLevel.INFO;
      return -1;
   }

   public static int logInfo4() {
      LogLevel level = LogLevel.INFO;
      new Throwable("IlogThrowable");
      return -1;
   }

   public static int logError1() {
      LogLevel level = LogLevel.ERROR;
      new Throwable("IlogThrowable");
      return -1;
   }

   public static int logError2() {
      LogLevel level = LogLevel.ERROR;
      new Throwable("IlogThrowable");
      return -1;
   }

   /**
    * Severity levels in ascending order; the methods above use only DEBUG, INFO and ERROR.
    */
   enum LogLevel {
      VERBOSE,
      DEBUG,
      INFO,
      WARN,
      ERROR,
      ASSERT;
   }
}
