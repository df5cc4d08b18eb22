/*
 * Contract for a build's configuration: name, label and description, nine icon groups that
 * BaseConfig.buildMenu chooses among by flag, integer settings and options looked up by name, and
 * a keyed configuration.
 */
package com.dralera.android.sys;

import com.dralera.android.KeyedArrays;
import com.dralera.android.model.IconEntry;

public interface AppConfig {
	String getName();
	String getLabel();
	String getDescription();
	IconEntry[] getGroup1();
	IconEntry[] getGroup2();
	IconEntry[] getGroup3();
	IconEntry[] getGroup4();
	IconEntry[] getGroup5();
	IconEntry[] getGroup6();
	IconEntry[] getGroup7();
	IconEntry[] getGroup8();
	IconEntry[] getGroup9();
	int getIntSetting(String settingName);
	int getIntOption(String optionName);
	KeyedArrays getConfig();
}
