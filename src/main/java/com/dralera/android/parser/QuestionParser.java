/*
 * Turns a JSON array of passage items into QuestionItem objects, each tagged with the given
 * question type and filled with its content, gist, lettered choices, one answer id and one
 * analysis, in the array's order.
 */
package com.dralera.android.parser;

import com.dralera.jlatex.question.Choice;
import com.dralera.jlatex.question.QuestionItem;
import com.dralera.jlatex.question.QuestionType;
import com.dralera.jlatex.question.Solution;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The items of a passage: {id, content, options: [text], answer (1-based option), analysis, gist}. */
public final class QuestionParser {
	public static ArrayList<QuestionItem> parseItems(JSONArray children, QuestionType type) {
		ArrayList<QuestionItem> items = new ArrayList<QuestionItem>();
		for (int i = 0; i < children.length(); i++) {
			JSONObject o = children.optJSONObject(i);
			QuestionItem item = new QuestionItem();
			item.id = o.optString("id");
			item.questionType = type;
			item.content = o.optString("content");
			item.gist = o.optString("gist");
			JSONArray options = o.optJSONArray("options");
			for (int j = 0; options != null && j < options.length(); j++) {
				// Choices are numbered from 1 and lettered from A, so the third option gets id 3
				// and label "C"; a missing options array leaves the item with no choices.
				item.choices.add(new Choice(j + 1, String.valueOf((char) ('A' + j)), options.optString(j)));
			}
			// optInt gives 0 when "answer" is absent, so such an item still holds one answer id,
			// 0, which no choice carries.
			item.answerIds.add(o.optInt("answer"));
			item.solutions.add(new Solution(o.optString("analysis")));
			items.add(item);
		}
		return items;
	}
}
