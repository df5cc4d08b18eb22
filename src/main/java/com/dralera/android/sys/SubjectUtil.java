/*
 * Static helpers for the user's subject stream and region, reading and writing simple values in
 * the database's hash store.
 */
package com.dralera.android.sys;

import android.text.TextUtils;

import com.dralera.android.AppContext;
import com.dralera.android.storage.Database;
import com.dralera.android.util.ProvinceHelper;

public final class SubjectUtil {

	public static void saveSubjectByName(String subject){
		if(TextUtils.isEmpty(subject)){
			return;
		}
		// The result is 2 when the name has neither character; "文" is checked first, so a name
		// containing both gives 0.
		int subjectIndex = 2;
		if(subject.contains("文")){
			subjectIndex = 0;
		}else if(subject.contains("理")){
			subjectIndex = 1;
		}
		
		Database.putHash("user_subject", String.valueOf(subjectIndex));
	}
	
	public static void saveSubjectFlag(boolean isCurrent){
		Database.putHash("user_subject_flag", String.valueOf(isCurrent));
	}
	
	/**
	 * Always returns 2; the stored "user_subject" value and the trial check are read but do not
	 * change the result.
	 */
	public static int getSubject(){
		Database.getHashInt("user_subject");
		AppContext.config.isTrial();
	
		return 2;
	}
	
	public static boolean isRestrictedRegion() {
		int userYear = Database.getHashInt("user_year");
		String userProvince = ProvinceHelper.getUserProvince();
		// True for the first province in any year, and for the other two only when the stored year
		// is past the cutoff in the condition.
		boolean limitedOpen = ("江苏".equals(userProvince)
				|| ("上海".equals(userProvince) && userYear > 2016) 
				|| ("浙江".equals(userProvince) && userYear > 2016));
		
		return limitedOpen;
	}
	


}
