/*
 * Renders question text in a TextView: every setText call is parsed as HTML by LatexHtmlParser,
 * fill-in questions get each run of four underscores turned into a numbered clickable blank, and
 * each dollar-delimited segment is replaced by formula drawables. The parsed Spannable is kept in
 * a field, so the next setText can recycle its bitmaps and getBlankPosition can map a blank to
 * window coordinates. Remote images are loaded only after the new text is set. Set the question
 * type before setting text, since blanks are marked during parsing.
 */
package com.dralera.jlatex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import c.c.a.a.ak;
import c.c.a.a.d.g;
import c.c.a.a.dz;
import c.c.a.a.eb;
import c.c.a.a.ed;
import c.c.a.a.q;

import com.dralera.jlatex.drawable.BlankDrawable;
import com.dralera.jlatex.drawable.FormulaDrawable;
import com.dralera.jlatex.image.SpanBuilder;
import com.dralera.jlatex.text.method.LinkMovementHelper;
import com.dralera.jlatex.text.style.BlankSpan;
import com.dralera.jlatex.text.style.DrawableSpan;
import com.dralera.jlatex.text.style.LineBreakSpan;
import com.dralera.jlatex.view.listener.SpanClickListener;
import com.dralera.jlatex.view.listener.URLImageClickListener;
import com.dralera.jlatex.html.LatexHtmlParser;
import com.dralera.jlatex.question.QuestionType;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LatexView extends TextView {
	private Spannable spannable;
	private Pattern formulaPattern;
	private Pattern blankPattern;
	private QuestionType questionType = QuestionType.READ;
	SpanClickListener spanClickListener;
	private SpanClickListener defaultSpanClickListener = new DefaultSpanClickListener(this);
	URLImageClickListener urlImageListener;
	private URLImageClickListener defaultUrlImageListener = new DefaultUrlImageListener(this);


	public LatexView(Context context) {
		super(context);
		initView();
	}

	public LatexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LatexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setLineSpacing(0, 1.25f);
		setMovementMethod(LinkMovementHelper.getInstance());
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}

	public void setQuestionType(QuestionType type) {
		questionType = type;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// All text, including plain strings, goes through the LaTeX path with blank insertion
		// enabled.
		setLatexText(text, true, type);
	}

	public void setText(Spannable spannable) {
		// Bypasses parsing and leaves the stored spannable unchanged, so getBlankPosition still
		// reads the last parsed text.
		super.setText(spannable, BufferType.SPANNABLE);
	}

	public void setLatexText(CharSequence text, boolean insertBlank, BufferType type) {
		// Empty or null text does nothing at all; the previous content stays displayed.
		if (!TextUtils.isEmpty(text)) {
			if (spannable != null) {
				// Bitmaps from the previous text are released before its spans are replaced.
				recycleDrawables(spannable);
			}
			SpanBuilder spanBuilder = new SpanBuilder(this, defaultUrlImageListener);
			String htmlText = text.toString();
			// An escaped dollar (backslash-dollar) becomes an image tag, so it is not taken as a
			// formula delimiter and the later "$" check no longer sees it.
			if (htmlText.contains("\\$")) {
				htmlText = htmlText.replace("\\$", "<img src='http://this.is.a.dollar' />");
			}
			Spanned htmlSpan = (Spanned) LatexHtmlParser.fromHtml(htmlText, spanBuilder.getImageGetter(), null);
			// The cast expects the parser to return a Spannable; this field keeps the parsed text
			// without any newlines that buildFormulas may insert.
			this.spannable = (Spannable) htmlSpan;
			if (questionType == QuestionType.FILL) {
				markBlanks(spannable);
			}
			CharSequence newText;
			if (htmlText.contains("$")) {
				try {
					newText = buildFormulas(spannable, insertBlank);
				} catch (g exception) {
					exception.printStackTrace();
					newText = spannable;
				}
			} else {
				newText = spannable;
			}
			super.setText(newText, type == null ? BufferType.SPANNABLE : type);
			spanBuilder.loadImages();
		}
	}

	private void recycleDrawables(Spannable spannable) {
		DrawableSpan[] drawableSpans = spannable.getSpans(0, spannable.length(), DrawableSpan.class);
		if (drawableSpans != null && drawableSpans.length > 0) {
			for (DrawableSpan span : drawableSpans) {
				Drawable drawable = span.getDrawable();
				if (drawable != null && drawable instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}
	}

	private CharSequence buildFormulas(Spannable spannable, boolean insertBlank) {
		if (formulaPattern == null) {
			// Group 1 is the text between a pair of dollars, with no dollar inside: "a $x+1$ b"
			// matches offsets 2 to 8 with group "x+1", and "$$" gives an empty group.
			formulaPattern = Pattern.compile("\\$([^\\$]*)\\$");
		}
		Matcher mc = formulaPattern.matcher(spannable.toString());
		// init font
		if (c.c.a.a.j.a.a == null) {
			c.c.a.a.j.a.a = new ak(this.getResources().getAssets());
		}
		ArrayList<Integer> linePos = new ArrayList<Integer>();
		final c.c.a.a.g.c color = new c.c.a.a.g.c(getTextColors().getDefaultColor());
		// format equation 格式化等式
		while (mc.find()) {
			int start = mc.start();
			int end = mc.end();
			String group = mc.group(1);
			dz tex = new dz(group);
			eb builder = new eb(tex);
			int limit = getWidth() - getPaddingLeft() - getPaddingRight();
				//font size is 文本大小
			ed[] formula = builder.a(0).a(getTextSize()).a(color).a(2, getWidth() == 0 ? getTextSize() * 3
					: getWidth(), 0).a(2, 1).a();
			for (int i = 0; i < formula.length; i++) {
				ed f = formula[i];
				f.a(color); // set color 字体颜色
					//FormulaDrawable是设置的每个drawable
				FormulaDrawable formulaDrawable = new FormulaDrawable(f);
				//如果有空格
				if (insertBlank && formulaDrawable.hasSpace()) {
					//判断是否有一行答案
					if (((q) f.c()).h() == '=') {
						// mc.start() equals start here, so the recorded offset is the same
						// character that gets the LineBreakSpan.
						linePos.add(mc.start() + i);

						spannable.setSpan(new LineBreakSpan(), start + i, start + i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					Log.d("icon", "char:" + f.c().toString());
				}
				formulaDrawable.setBounds(0, 0, f.b(), f.a());
				int nextPosition = start + i;
				// Each piece covers one source character and the last piece absorbs the rest of
				// the match: a match from 2 to 8 split into three pieces gives spans 2-3, 3-4 and
				// 4-8.
				int endPosition = i < formula.length - 1 ? (start + i + 1) : end;
				
				spannable.setSpan(new DrawableSpan(formulaDrawable), nextPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		Spannable breakSpan = spannable;
		// Offsets were recorded in match order, so they ascend and the running shift keeps each
		// insert aligned: recorded offsets 5 and 12 become inserts at 5 and 13.
		if (insertBlank && linePos.size() > 0) {
			SpannableStringBuilder lineBuilder = new SpannableStringBuilder(spannable);
			int shift = 0;
			for (Integer p: linePos) {
				// Inserting shifts later text, so each recorded offset is moved right by the
				// number of earlier inserts.
				lineBuilder.insert(p + shift, "\n");
				shift++;
			}
			breakSpan = lineBuilder;
		}
		return breakSpan;
	}

	private Spannable markBlanks(Spannable sb) {
		if (blankPattern == null) {
			// Matches exactly four underscores without overlap: eight in a row make two blanks,
			// and five make one plus a leftover underscore.
			blankPattern = Pattern.compile("[_]{4}");
		}
		Matcher blankMatcher = blankPattern.matcher(sb.toString());
		int blankIndex = 0;
		int textHeight = getLineHeight();
		while (blankMatcher.find()) {
			int start = blankMatcher.start();
			int end = blankMatcher.end();
			// The drawable label is one-based while the span index stays zero-based, so the first
			// blank shows "1" and has index 0.
			BlankDrawable blankDrawable = new BlankDrawable(String.valueOf(blankIndex+1), textHeight, getResources());
			BlankSpan span = new BlankSpan(blankDrawable);
			span.setIndex(blankIndex);
			// Blanks report clicks to the internal default listener, not directly to the one set
			// through setOnSpanClickListener.
			span.setSpanClickListener(defaultSpanClickListener);
			sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			blankIndex++;
		}
		return sb;
	}

	public Spannable getSpannable() {
		return spannable;
	}

	public Point getBlankPosition(int blankId) {
		Point position;
		Spannable sb = getSpannable();
		if (sb == null) {
			// Without parsed text, or with no layout, no blanks, or an index past the last blank,
			// the result is (0, 0).
			return new Point();
		}
		BlankSpan[] spans = sb.getSpans(0, sb.length(), BlankSpan.class);
		Layout layout = getLayout();
		if (spans.length > 0 && layout != null && blankId < spans.length) {
			BlankSpan span = spans[blankId];
			boolean back = false;
			int blankStart = sb.getSpanStart(span);
			int blankEnd = sb.getSpanEnd(span);
			float offsetStart = layout.getPrimaryHorizontal(blankStart);
			float offsetEnd = layout.getPrimaryHorizontal(blankEnd);

			Rect r = new Rect();
			int line = layout.getLineForOffset(blankStart);
			int endLine = layout.getLineForOffset(blankEnd);
			if (line != endLine) {
				// A blank that wraps onto another line is anchored at its start instead of its
				// midpoint.
				back = true;
			}
			layout.getLineBounds(line, r); // Rect contains line bounds, might
			// be outside of TextView bounds

			int[] location = new int[] { 0, 0 };
			getLocationInWindow(location);

			// Calculate top and bottom edges of the rectangle
			int top = location[1] - getScrollY() + getCompoundPaddingTop();
			r.top += top;
			r.bottom += top;

			// Shift to window X of the view plus the blank's start offset,
			// subtracting the view's scroll amount
			r.left += (location[0] + offsetStart + getCompoundPaddingLeft() - getScrollX());
			r.right = (int) (r.left + offsetEnd - offsetStart);

			// Example: window location (100, 300), no scroll, compound padding top 10 and left 8,
			// line bounds top 40, bottom 80 and left 0, and blank offsets 50 to 130 give top 350,
			// bottom 390, left 158 and right 238, so the point is (198, 390).
			int x = (r.left + r.right) / 2;
			int y = r.bottom;
			if (back) {
				x = r.left;
			}
			position = new Point(x, y);
		} else {
			position = new Point();
		}
		return position;
	}

	public void setOnSpanClickListener(SpanClickListener listener) {
		this.spanClickListener = listener;
	}

	public void setOnURLImageClickListener(URLImageClickListener listener) {
		this.urlImageListener = listener;
	}
}
