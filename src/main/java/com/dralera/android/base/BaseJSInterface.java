/*
 * Exposes app data and actions to JavaScript in web views. The annotated methods read the current
 * subject and server address, forward analytics events, read and write cached question and
 * knowledge content, and record answers in the item history. Cache calls swallow failures, so the
 * page gets null or nothing back instead of an exception. Answer recording either adds a row
 * through ItemHistoryProxy or edits the newest itemhistory row in the database directly, and both
 * paths map the page's answer code to the same stored correctness value.
 */
package com.dralera.android.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dralera.android.Subjects;
import com.dralera.android.CommonUtils;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.proxy.ExerciseStats;
import com.dralera.android.proxy.ItemHistoryProxy;
import com.dralera.android.proxy.TalkProxy;
import com.dralera.android.storage.Database;
import com.dralera.android.storage.KeyValueCache;
import com.dralera.android.storage.KnowCache;
import com.dralera.android.storage.QuestionCache;
import com.dralera.android.sys.BaseConfig;

/**
 * This class manages common Javascript interface methods used in different
 * web views.
 */
public class BaseJSInterface implements Cloneable {
  private static final String TAG = "[BaseJSInterface]";
  
  /**
   * The class has no instance fields, so a fresh instance is an equivalent copy.
   */
  @Override
  protected Object clone() {
    return new BaseJSInterface();
  }
  
  @JavascriptInterface
  public final String getKemu() {
    return Subjects.getCurrentSubjectName();
  }
  
  @JavascriptInterface
  public final String getHostAddress() {
    return BaseConfig.getBaseUrl();
  }
  
  @JavascriptInterface
  public final void onEvent(String type, String label, String value) {
    Analytics.trackEvent(type, label, value, 3);
  }
  
  @JavascriptInterface
  public final void onKVEvent(String category, String type, String value, int count) {
    Analytics.trackEventWithCount(category, type, value, count);
  }
  
  @JavascriptInterface
  public final void reportError(String msg) {
    Analytics.logError("[WebView]" + msg);
  }
  
  /**
   * Gets a question's content
   * @param qid question id
   */
  @JavascriptInterface
  public final String getQuestionDetail(String qid) {
    // Stays null when the cache throws, so the page receives null for a missing or unreadable
    // question.
    String content = null;
    try {
      content = QuestionCache.getQuestion(qid);
    } catch (Exception e) {
      // pass
    }
    
    return content;
  }
  
  @JavascriptInterface
  public final String getKnowData(String kid) {
    String content = null;
    try {
      // Knowledge data is read under the key prefix "know_" followed by the id.
      content = KeyValueCache.get("know_" + kid);
    } catch (Exception ex) {
      // pass
    }
    return content;
  }
  
  @JavascriptInterface
  public final void updateKnowData(String kid, String content) {
    try {
      KnowCache.saveKnowData(kid, content);
    } catch (Exception ex) {
      // pass
    }
  }
  
  @JavascriptInterface
  public void updateItemResponse(String qid, int value) {
    String log = "update item response, qid:" + qid + ", answer:" + value;
    // Only answer codes 2 to 4 are accepted; anything else is logged, and the method returns
    // without touching the database.
    if (value < 2 || value > 4) {
      Log.e("[ItemHistoryProxy]", "Invalid answer" + " value in update item response: " + value);
      return;
    }
    try {
      int correct = 0;
      // Maps the answer code to the stored correct value: 2 becomes 0, 3 becomes 2 and 4 becomes
      // 1. For example, value 3 writes answer 3 and correct 2.
      switch (value) {
      case 2:
        correct = 0;
        break;
      case 3:
        correct = 2;
        break;
      case 4:
        correct = 1;
        break;
      default:
        /* Do nothing */
      }
      SQLiteDatabase db = Database.getDatabase();
      String[] selectionArgs = new String[1];
      selectionArgs[0] = qid;
      // Ordered by id descending, so the first row is the most recent attempt at this question;
      // only that row is updated.
      Cursor cursor = db.query("itemhistory",
          new String[] {"id", "elapsed", "eid"}, "qid=?", selectionArgs, null,
          null, "id desc");
      try {
      if (cursor.moveToNext()) {
        int id = cursor.getInt(0);
        @SuppressWarnings("unused")
        int elapsed = cursor.getInt(1);
        @SuppressWarnings("unused")
        String eid = cursor.getString(2);

        String[] args = {Integer.toString(id)};

        ContentValues cv = new ContentValues();
        cv.put("answer", value);
        cv.put("correct",correct);

        int affectCount = db.update("itemhistory", cv, "id=?", args);

        String result = "update " + affectCount + " records' response to " + value;
      } else {
        // can not find a record
        Log.e("[ItemHistoryProxy]", "cannot find an existing record with a qid of " + qid);
      }
      } finally {
        // Closed in finally so the cursor is released even when the update throws.
        cursor.close();
      }
    } catch (Exception e) {
      Analytics.logException("[ItemHistoryProxy](updateItemResponse)", e);
    }
  }
  
  @JavascriptInterface
  public final void reportItemResponse(String qid, String kemu) {
    String log = "report item response, qid:" + qid;
    // The page passes a subject name, which is turned into a subject index before syncing.
    ItemHistoryProxy.syncItem(qid, Subjects.indexOfSubject(kemu));
  }
  
  @JavascriptInterface
  public final void saveQuestionDetail(String qid, String content) {
    try {
      QuestionCache.saveQuestion(qid, content);
    } catch (Exception e) {
      // pass
    }
  }
  
  /**
   * 保存一道题目的作答信息
   */
  @JavascriptInterface
  public final void saveItemHistory(String qid, int type, int answer, boolean correct, int elapsed,
      String eid, String kemu) {
    String logStr = "try to save item histry, qid: %s, type: %d, answer: %d, correct: %s, elapsed: %d, eid: %s, kemu: %s";
    String log = String.format(logStr, qid, type, answer, correct, elapsed, eid, kemu);
    
    try {
      int subjectId = Subjects.indexOfSubject(kemu);
      // The page sends the literal string "undefined" when it has no exam id; that case is stored
      // as null instead.
      if(eid.equals("undefined")){
        eid = null;
      }
      // The type decides how the answer is stored; types other than 1, 2 and 3 are ignored without
      // a log entry.
      switch (type) {
      case 1:
        // For type 1 the page's boolean is stored as 1 or 0, the answer is kept as given, and the
        // flag argument is true.
        int isCorrect = correct ? 1 : 0;
        if (answer > 0
            && answer <= 4) {
          ItemHistoryProxy.addItem(qid,
              1, answer, isCorrect, elapsed, eid,
              true, subjectId);
        } else {
          Log.e("[ItemHistoryProxy]", "Invalid answer value: "
                  + answer);
        }
        break;
      case 2:
        if (answer > 0
            && answer <= 4) {
          int savedCorrect = 3;
          // Same mapping as updateItemResponse, except that answer 1 falls to the default and
          // stores 3. For example, type 2 with answer 4 stores correct 1.
          switch (answer) {
          case 2:
            savedCorrect = 0;
            break;
          case 3:
            savedCorrect = 2;
            break;
          case 4:
            savedCorrect = 1;
            break;
          default:
            savedCorrect = 3;
          }
          ItemHistoryProxy.addItem(qid, 2,
              answer, savedCorrect, elapsed, eid, false,
              subjectId);
        } else {
          Log.e("[ItemHistoryProxy]", "Invalid answer value: "
              + answer);
        }
        break;
      case 3:
        if (answer > 0
            && answer <= 4) {
          int savedCorrect = 3;
          switch (answer) {
          case 2:
            savedCorrect = 0;
            break;
          case 3:
            savedCorrect = 2;
            break;
          case 4:
            savedCorrect = 1;
            break;
          default:
            savedCorrect = 3;
          }
          // Identical to type 2 apart from the type value passed on.
          ItemHistoryProxy.addItem(qid, 3,
              answer, savedCorrect, elapsed, eid, false,
              subjectId);
        } else {
          Log.e("[ItemHistoryProxy]", "Invalid answer value: "
              + answer);
        }
        break;
      default:
        break;
      }
    } catch (Exception e) {
      // Any failure, including one from the proxy, is reported to analytics rather than thrown
      // back into JavaScript.
      Analytics.logException("[BaseJSInterface] saveItemHistory error", e);
    }
  }
  
  @JavascriptInterface
  public String getBasicStats() {
    return ExerciseStats.getBasicStats(0).toString();
  }
  
  @JavascriptInterface
  public String getKaodianStats() {
    return ExerciseStats.getKaodianStats().toString();
  }
  
  @JavascriptInterface
  public String getTalk() {
    return TalkProxy.pickRandomContent();
  }
  
  @JavascriptInterface
  public int getAndroidAPI() {
    return CommonUtils.getSdkVersion();
  }
}
