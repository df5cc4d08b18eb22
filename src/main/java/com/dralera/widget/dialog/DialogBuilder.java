/*
 * Builds one dialog in code and fills it through chained setters. The title, message, list and
 * buttons start hidden, and each shows once it is given content. The same builder handles clicks
 * on both buttons and on the list rows. Each click first dismisses the dialog and then reports to
 * a ConfirmDialogListener. A positive click goes instead to its own click listener when one is
 * set.
 */
package com.dralera.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.android.view.dialog.ConfirmDialog.ButtonType;
import com.dralera.android.view.dialog.ConfirmDialog.ConfirmDialogListener;

import java.util.List;

/**
 * A dialog put together call by call: title, message, list (optionally with icons) or own view,
 * and a negative (left) and a positive (right) button, each shown once its text is set. A button
 * or list item closes the dialog and is reported to the listener (LEFTBUTTON, RIGHTBUTTON, or
 * LISTITEM with the item's text).
 */
public class DialogBuilder implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Every view below is created in the constructor and placed in this dialog's content, in the
	 * order title, message, list, custom, buttons.
	 */
	private final Dialog dialog;
	private final TextView title;
	private final TextView message;
	private final ListView list;
	private final FrameLayout custom;
	private final Button negative;
	private final Button positive;
	/**
	 * May be null, in which case clicks just close the dialog.
	 */
	private ConfirmDialogListener listener;
	/**
	 * When set, a positive click goes here and not to listener.
	 */
	private View.OnClickListener positiveListener;

	private DialogBuilder(Context context) {
		dialog = new Dialog(context);
		// Drops the window's own title bar, since the title is one of this builder's views.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// Raw pixels, not dp.
		root.setPadding(24, 24, 24, 24);
		title = text(context, 20);
		message = text(context, 16);
		list = new ListView(context);
		list.setOnItemClickListener(this);
		custom = new FrameLayout(context);
		LinearLayout buttons = new LinearLayout(context);
		negative = button(context, buttons);
		positive = button(context, buttons);
		root.addView(title);
		root.addView(message);
		root.addView(list);
		root.addView(custom);
		root.addView(buttons);
		// The list only shows once items are set, and the empty custom frame takes no space.
		list.setVisibility(View.GONE);
		// Full width, and as tall as the content needs.
		dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Makes a text view that stays hidden until reveal shows it.
	 */
	private static TextView text(Context context, int size) {
		TextView view = new TextView(context);
		view.setTextSize(size);
		view.setTextColor(Color.DKGRAY);
		view.setPadding(0, 8, 0, 8);
		view.setVisibility(View.GONE);
		return view;
	}

	private Button button(Context context, LinearLayout buttons) {
		Button button = new Button(context);
		button.setOnClickListener(this);
		button.setVisibility(View.GONE);
		// -2 is WRAP_CONTENT. With zero width and weight 1, the two buttons share the row equally
		// once both are shown.
		buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
		return button;
	}

	/**
	 * Sets the text and shows the view. Buttons use it too, being TextViews.
	 */
	private static DialogBuilder reveal(TextView view, CharSequence text, DialogBuilder builder) {
		view.setText(text);
		view.setVisibility(View.VISIBLE);
		return builder;
	}

	public static DialogBuilder create(Context context) {
		return new DialogBuilder(context);
	}

	public DialogBuilder setTitle(String text) {
		return reveal(title, text, this);
	}

	/**
	 * Hides a title that was shown before. Setting a title later shows it again.
	 */
	public DialogBuilder hideTitle() {
		title.setVisibility(View.GONE);
		return this;
	}

	public DialogBuilder setMessage(String text) {
		return reveal(message, text, this);
	}

	public DialogBuilder setMessage(int textRes) {
		return setMessage(dialog.getContext().getString(textRes));
	}

	public DialogBuilder setNegativeText(String text) {
		return reveal(negative, text, this);
	}

	public DialogBuilder setNegativeText(int textRes) {
		return setNegativeText(dialog.getContext().getString(textRes));
	}

	public DialogBuilder setPositiveText(String text) {
		return reveal(positive, text, this);
	}

	public DialogBuilder setItems(List<String> items) {
		// Plain text rows with no icons.
		return setIconItems(items.toArray(new String[items.size()]), null);
	}

	/** List items, each with the icon of the same position at its left when icons are given. */
	public DialogBuilder setIconItems(String[] items, final int[] icons) {
		list.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				// Icons are looked up by row position, so the array must be at least as long as
				// items. A 0 clears the row's drawables, so recycled rows do not keep an old icon.
				view.setCompoundDrawablesWithIntrinsicBounds(icons == null ? 0 : icons[position], 0, 0, 0);
				return view;
			}
		});
		list.setVisibility(View.VISIBLE);
		return this;
	}

	public DialogBuilder setView(View view) {
		// A new view replaces any view set earlier.
		custom.removeAllViews();
		custom.addView(view);
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public DialogBuilder setListener(ConfirmDialogListener dialogListener) {
		listener = dialogListener;
		return this;
	}

	/** A click on the positive button goes here instead of to the listener. */
	public DialogBuilder setOnPositiveClickListener(View.OnClickListener clickListener) {
		positiveListener = clickListener;
		return this;
	}

	public DialogBuilder show() {
		// Nothing shows until this is called. All the setters can run before it.
		dialog.show();
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Dismisses before reporting, so a listener that opens another dialog is not covered by
		// this one.
		dismiss();
		if (v == positive && positiveListener != null) {
			positiveListener.onClick(v);
		} else if (listener != null) {
			// Anything that is not the negative button reports as RIGHTBUTTON, along with the
			// clicked button's text.
			listener.onButtonClick(v == negative ? ButtonType.LEFTBUTTON : ButtonType.RIGHTBUTTON, ((Button) v).getText().toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			// Reports the text of the tapped row.
			listener.onButtonClick(ButtonType.LISTITEM, (String) parent.getItemAtPosition(position));
		}
	}
}
