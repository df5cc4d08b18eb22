package com.dralera.jlatex.html;

import android.text.Html;

/** The passage's HTML as spans (formulas stay as $...$ text for the view to render). */
public final class LatexHtmlParser {
	public static CharSequence fromHtml(String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
		return Html.fromHtml(html, imageGetter, tagHandler);
	}
}
