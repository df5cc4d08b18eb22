/*
 * Builds the indicator strips and the switch from Robolectric attribute sets at xhdpi, then checks
 * one tab per colon-separated title, text size in pixels, the selected colour, and that titles set
 * later replace the earlier tabs.
 */
package com.dralera.android.view;

import android.util.AttributeSet;
import android.widget.TextView;

import com.dralera.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The title strips and the switch as a layout declares them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class IndicatorViewsTest {

	@Test
	public void titlesFromTheLayoutTakeItsSizeAndColour() {
		// ShortIndicatorView reads the styleable's first entry as its titles and the second as its size in sp
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ti_textSize, "精华:最新")
				.addAttribute(R.attr.ti_titles, "18").addAttribute(R.attr.ti_color, "#ff00aa00").build();
		ShortIndicatorView strip = new ShortIndicatorView(RuntimeEnvironment.getApplication(), attrs);
		TextView first = (TextView) strip.getChildAt(0);
		assertEquals(2, strip.getChildCount());
		// 18 sp at xhdpi, where the scale is 2, comes to 36 px; the 0.5 delta absorbs rounding.
		assertEquals(36f, first.getTextSize(), 0.5f);
		// The colour is the one the text takes in the selected state; 0 is returned only if no
		// state entry matches.
		assertEquals(0xff00aa00, first.getTextColors().getColorForState(new int[] { android.R.attr.state_selected }, 0));

		// with no size in the layout, the titles take the default 22 as sp
		attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ti_titles, "最新:待解决:最热门").build();
		TitleIndicatorView titles = new TitleIndicatorView(RuntimeEnvironment.getApplication(), attrs);
		assertEquals(3, titles.getChildCount());
		// 22 sp at a scale of 2 is 44 px.
		assertEquals(44f, ((TextView) titles.getChildAt(0)).getTextSize(), 0.5f);
	}

	@Test
	public void newTitlesReplaceTheOldTabs() {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ti_titles, "A:B:C").build();
		TitleIndicatorView titles = new TitleIndicatorView(RuntimeEnvironment.getApplication(), attrs);
		// Two titles set on a strip that started with A:B:C leave two tabs, so the old three are
		// removed, not kept.
		titles.setTitles("系统通知", "问答消息");
		assertEquals(2, titles.getChildCount());
		assertEquals("系统通知", ((TextView) titles.getChildAt(0)).getText().toString());

		ShortIndicatorView strip = new ShortIndicatorView(RuntimeEnvironment.getApplication());
		strip.setupTitles("精华", "最新", "未回答");
		// The same three titles twice still give three tabs, not six.
		strip.setupTitles("精华", "最新", "未回答");
		assertEquals(3, strip.getChildCount());
	}

	@Test
	public void aSwitchDeclaredCheckedStartsChecked() {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build();
		assertTrue(new SwitchButton(RuntimeEnvironment.getApplication(), attrs).isChecked());
		// Null attributes leave the switch unchecked.
		assertTrue(!new SwitchButton(RuntimeEnvironment.getApplication(), null).isChecked());
	}
}
