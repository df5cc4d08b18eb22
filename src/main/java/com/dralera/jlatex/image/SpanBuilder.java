/*
 * Handles a passage's images in two steps. During Html.fromHtml, getDrawable hands back an empty
 * zero-size LevelListDrawable for each image, so the text lays out without waiting. Once that text
 * is on the view, loadImages walks its ImageSpans, makes each one tappable and loads its picture
 * into the placeholder. It re-sets the text as each picture arrives, so layout picks up the new
 * size.
 */
package com.dralera.jlatex.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.dralera.jlatex.view.listener.URLImageClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Images of a passage: empty placeholders while parsing, then loaded into the text and made tappable. */
public class SpanBuilder implements Html.ImageGetter {
	final TextView view;
	final URLImageClickListener listener;

	public SpanBuilder(TextView view, URLImageClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	public Html.ImageGetter getImageGetter() {
		return this;
	}

	@Override
	public Drawable getDrawable(String source) {
		LevelListDrawable drawable = new LevelListDrawable();
		drawable.setBounds(0, 0, 0, 0);
		return drawable;
	}

	public void loadImages() {
		// Skips when the text carries no spans or the shared Universal-Image-Loader instance has
		// not been set up.
		if (!(view.getText() instanceof Spannable) || !ImageLoader.getInstance().isInited()) {
			return;
		}
		Spannable text = (Spannable) view.getText();
		for (final ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
			// Only spans that have a source URL and still hold a placeholder from getDrawable are
			// handled.
			if (span.getSource() == null || !(span.getDrawable() instanceof LevelListDrawable)) {
				continue;
			}
			text.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// The tap reports the image URL, with 0, 0 for the coordinates.
					listener.onUrlImageClick(0, 0, span.getSource());
				}
			}, text.getSpanStart(span), text.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			final LevelListDrawable drawable = (LevelListDrawable) span.getDrawable();
			ImageLoader.getInstance().loadImage(span.getSource(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
					// Level 1 maps to the loaded bitmap. Switching to that level and widening the
					// bounds from 0 by 0 to the bitmap's size makes the span draw it.
					drawable.addLevel(1, 1, new BitmapDrawable(view.getResources(), bitmap));
					drawable.setLevel(1);
					drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					// Setting the same text again makes the TextView lay out with the new bounds.
					view.setText(view.getText());
				}
			});
		}
	}
}
