package com.dralera.jlatex;

import android.content.Context;
import android.graphics.Point;
import android.text.Spannable;

import com.dralera.jlatex.drawable.BlankDrawable;
import com.dralera.jlatex.question.QuestionItem;
import com.dralera.jlatex.text.style.BlankSpan;

import java.util.ArrayList;

/** The passage view: a LatexView whose blanks show the answers given and mark the one reviewed. */
public class JLatexTextView extends LatexView {
	public JLatexTextView(Context context) {
		super(context);
	}

	/** Each blank shows its item's answer (else its number); blank index shows choice when given and is highlighted. */
	public void highlight(int index, String choice, ArrayList<QuestionItem> items, boolean resetColor) {
		Spannable text = getSpannable();
		if (text == null) {
			return;
		}
		BlankSpan[] spans = text.getSpans(0, text.length(), BlankSpan.class);
		for (int i = 0; i < spans.length; i++) {
			BlankDrawable blank = (BlankDrawable) spans[i].getDrawable();
			String answer = i < items.size() ? items.get(i).userAnswer : null;
			blank.setText(i == index && choice != null ? choice : answer != null ? answer : String.valueOf(i + 1));
			blank.setHighlighted(i == index && !resetColor);
		}
		invalidate();
	}

	public Point getItemPosition(int index) {
		return getBlankPosition(index);
	}
}
