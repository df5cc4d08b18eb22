package com.dralera.android;

import com.dralera.lib.R;

/**
 * Home screen faces and tips, one set for a user who came back today and one for a user who
 * stayed away.
 */
public final class Constants2 {
	public static final int[] comeonEmojiResIds = { R.drawable.home_emoji_comeon };
	public static final int[] nocomeEmojiResIds = { R.drawable.home_emoji_nocome };
	public static final int[] comenoTipResIds = { R.string.home_tip_comeon };
	public static final int[] nocomeTipResIds = { R.string.home_tip_nocome };
}
