package com.dralera.widget.SideBar;

import android.icu.text.Transliterator;

/**
 * Chinese text in pinyin without tones or spaces, e.g. "北京" gives "beijing".
 */
public class PinyinConverter {
	private static PinyinConverter instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	public String toPinyin(String text) {
		return transliterator.transliterate(text).replace(" ", "").toLowerCase();
	}
}
