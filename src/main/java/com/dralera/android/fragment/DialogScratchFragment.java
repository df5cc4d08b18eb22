/*
 * Shows a full-screen translucent dialog built around a GuaGuaKa view for one lottery card taken
 * from the fragment arguments. The card's image is read from a local cache file, and the labels of
 * the two action buttons are chosen by the card's status. Listener objects receive this fragment
 * together with the views they need. getCloseAnimation supplies the exit animation, whose listener
 * also gets this fragment.
 */
package com.dralera.android.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.android.proxy.LotteryManager;
import com.dralera.android.sys.DraleraApp;
import com.dralera.android.view.DrawableBuilder;
import com.dralera.android.view.GuaGuaKa;
import com.dralera.lib.R;

import java.io.File;

public class DialogScratchFragment extends DialogFragment {
	private final String hintText = "赶快刮开刮奖区\n看看幸运卡里藏着神马";
	private Bitmap lotteryBitmap;
	/**
	 * Created along with the fragment, so it posts to the looper of the thread that built it.
	 */
	final Handler handler = new Handler();
	GuaGuaKa guaguaView;
	RelativeLayout guaguaLayout;
	FrameLayout guaguaContainer;

	public static DialogScratchFragment newInstance(Bundle args) {
		DialogScratchFragment ds = new DialogScratchFragment();
		if (args != null) {
			ds.setArguments(args);
		}
		return ds;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		final View v = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_scratch, null);
		guaguaLayout = (RelativeLayout) v.findViewById(R.id.guagua_layout);
		LinearLayout controlLayout = (LinearLayout) v
				.findViewById(R.id.control_layout);
		guaguaContainer = (FrameLayout) v.findViewById(R.id.guagua_container);
		controlLayout.setVisibility(View.GONE);
		LinearLayout goshareLayout = (LinearLayout) v
				.findViewById(R.id.goshare);
		TextView descText = (TextView) v.findViewById(R.id.textdesc);
		TextView goshareText = (TextView) v.findViewById(R.id.goshare_tv);
		TextView cashText = (TextView) v.findViewById(R.id.gocash);
		descText.setText(hintText);
		guaguaView = (GuaGuaKa) v.findViewById(R.id.guagua);
		final Bundle args = getArguments();
		// The arguments must hold a serializable Lottery under "Lottery"; without it the image URL
		// lookup fails.
		final LotteryManager.Lottery lottery = (LotteryManager.Lottery) args.getSerializable("Lottery");
		String urlStr = lottery.getImageUrl();
		// The file name is the URL's tail from its last slash on, kept under a lottery folder in
		// the image loader's cache directory; for a URL ending in /card.png the tail is /card.png.
		File file = new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(DraleraApp.getAppContext())
				+ "/lottery/"
				+ urlStr.substring(urlStr.lastIndexOf("/")));
		// decodeFile gives null when the file is missing or can't be decoded, and the view then
		// keeps its own background.
		lotteryBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (lotteryBitmap != null)
			guaguaView.setBackgroundDrawable(new BitmapDrawable(lotteryBitmap));
		guaguaView.setListener(new DialogScratchCompleteCallback(this, descText,
				lottery, controlLayout));
		final DrawableBuilder db = DrawableBuilder.create();
		// The last argument is 28 dp in pixels, rounded by adding 0.5 before the cast; at density
		// 2.0 that is 56.5, giving 56.
		Drawable gocash = db.build("", Color.parseColor("#00CB9D"), (int) (28 * getResources()
				.getDisplayMetrics().density + 0.5f));
		goshareLayout.setBackgroundDrawable(gocash);
		// The same drawable instance backs both buttons.
		cashText.setBackgroundDrawable(gocash);
		// Status 1 gets the first pair of labels; any other status gets the second.
		if (lottery.getStatus() == 1) {
			goshareText.setText("去炫耀");
			cashText.setText("马上兑换");
		} else {
			goshareText.setText("提升中奖");
			cashText.setText("刷题赚卡");
		}
		cashText.setOnClickListener(new DialogScratchPrizeClickListener(this,
				cashText, lottery));
		goshareLayout.setOnClickListener(new DialogScratchShareListener(this,v));
		final ImageView closeImage = (ImageView) v
				.findViewById(R.id.guagua_close);
		closeImage.setOnClickListener(new DialogScratchCloseListener(this));
		ColorDrawable cd = new ColorDrawable(Color.BLACK);
		// An alpha of 130 out of 255 dims the screen behind the dialog to roughly half.
		cd.setAlpha(130);
		dialog.getWindow().setBackgroundDrawable(cd);
		dialog.getWindow().setContentView(v);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		// With this and the outside-touch setting both off, neither back nor a tap outside
		// dismisses the dialog; the close image has its own listener.
		this.setCancelable(false);
		return dialog;
	}
	/**
	 * Shrinks the view to nothing about its centre while turning it twice (720 degrees) and fading
	 * it out, all over 500 ms.
	 */
	final AnimationSet getCloseAnimation() {
		// Passing true makes the set's accelerating interpolator apply to all three child
		// animations.
		final AnimationSet as = new AnimationSet(true);
		as.setInterpolator(new AccelerateInterpolator());
		final ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		as.addAnimation(sa);
		final RotateAnimation ra = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		as.addAnimation(ra);
		final AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
		as.addAnimation(aa);
		as.setDuration(500);
		as.setAnimationListener(new CloseAnimationListener(this));
		return as;
	}
}
