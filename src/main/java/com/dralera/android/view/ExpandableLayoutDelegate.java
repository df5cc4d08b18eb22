/*
 * Holds two constant arrays that pair, index by index, nine subject display names with lowercase
 * subject codes.
 */
package com.dralera.android.view;

public class ExpandableLayoutDelegate {
	private static final String[] subjectNames = { "数学", "语文", "英语", "政治",
		"物理", "历史", "生物", "化学", "地理" };
private static final String[] subjectCodes = { "shuxue", "yuwen",
		"yingyu", "zhengzhi", "wuli", "lishi", "shengwu", "huaxue",
		"dili" };
}
