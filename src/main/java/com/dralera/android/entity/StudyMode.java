package com.dralera.android.entity;

/**
 * How the study tab lists courses: by textbook chapter, by subject module, or by knowledge point.
 */
public enum StudyMode {
	TONGBU, ZONGHE, MODULE
}
