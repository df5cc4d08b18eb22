/*
 * Builds the app's dialog in code as a vertical column of title, message, list, custom content and
 * a two-button row. All of these are created in the constructor and shown or hidden by the fluent
 * setters, each of which returns the dialog for chaining. Button taps, list taps and cancels all
 * go through send to one listener, with a ButtonType and the text shown. When a listener is set,
 * the dialog stays open until the listener dismisses it; with none, any choice just dismisses it.
 */
package com.dralera.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The app's dialog: a title, a message or a list or a custom view, and up to two buttons; every
 * choice goes to one ConfirmDialogListener. The first (left) button is the positive one.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * LEFTBUTTON and RIGHTBUTTON carry the tapped button's text, LISTITEM the item's text, and
	 * CANCEL null.
	 */
	public enum ButtonType {
		LEFTBUTTON, RIGHTBUTTON, LISTITEM, CANCEL
	}

	public interface ConfirmDialogListener {
		void onButtonClick(ButtonType type, String text);
	}

	private final TextView titleView;
	private final TextView messageView;
	private final ListView listView;
	private final LinearLayout content;
	private final LinearLayout buttons;
	private final Button leftButton;
	private final Button rightButton;
	/**
	 * Kept so a list tap can report the item's text, not just its position.
	 */
	private String[] items;
	private ConfirmDialogListener listener;

	protected ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(24, 24, 24, 24);
		titleView = text(context, 20);
		messageView = text(context, 16);
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		content = new LinearLayout(context);
		buttons = new LinearLayout(context);
		leftButton = new Button(context);
		rightButton = new Button(context);
		leftButton.setText("确定");
		rightButton.setText("取消");
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Width 0 with weight 1 splits the row evenly between the two buttons; -2 is WRAP_CONTENT
		// for height.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, -2, 1));
		root.addView(titleView);
		root.addView(messageView);
		root.addView(listView);
		root.addView(content);
		root.addView(buttons);
		// Message and list stay hidden until message or items is called. The title view is visible
		// from the start but empty until set, and the buttons show their default texts.
		listView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static TextView text(Context context, int size) {
		TextView view = new TextView(context);
		view.setTextSize(size);
		view.setTextColor(Color.DKGRAY);
		view.setPadding(0, 8, 0, 8);
		return view;
	}

	public static ConfirmDialog create(Context context) {
		return new ConfirmDialog(context);
	}

	public ConfirmDialog title(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ConfirmDialog message(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Setting either button's text also shows the button row again, so calling this after
	 * withoutButtons undoes the hiding.
	 */
	public ConfirmDialog positiveButton(String text) {
		leftButton.setText(text);
		return withButtons();
	}

	public ConfirmDialog negativeButton(String text) {
		rightButton.setText(text);
		return withButtons();
	}

	public ConfirmDialog firstButton(int textRes) {
		return positiveButton(getContext().getString(textRes));
	}

	public ConfirmDialog secondButton(int textRes) {
		return negativeButton(getContext().getString(textRes));
	}

	/**
	 * Calling items again replaces the adapter and the stored array together, keeping positions
	 * and texts in step.
	 */
	public ConfirmDialog items(String[] list) {
		items = list;
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list));
		listView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Any earlier custom view is removed, so the content area holds at most one view.
	 */
	public ConfirmDialog contentView(View view) {
		content.removeAllViews();
		content.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public ConfirmDialog listener(ConfirmDialogListener dialogListener) {
		listener = dialogListener;
		return this;
	}

	public ConfirmDialog withoutTitle() {
		titleView.setVisibility(View.GONE);
		return this;
	}

	public ConfirmDialog withoutButtons() {
		buttons.setVisibility(View.GONE);
		return this;
	}

	public ConfirmDialog withButtons() {
		buttons.setVisibility(View.VISIBLE);
		return this;
	}

	public ConfirmDialog notCancelable() {
		setCancelable(false);
		return this;
	}

	/**
	 * setDefaults and build change nothing; they return the dialog as it is.
	 */
	public ConfirmDialog setDefaults() {
		return this;
	}

	public ConfirmDialog build() {
		return this;
	}

	/**
	 * These four setters are aliases of listener; they all write the one field, so whichever is
	 * called last wins.
	 */
	public ConfirmDialog buttonListener(ConfirmDialogListener l) {
		return listener(l);
	}

	public ConfirmDialog setListener(ConfirmDialogListener l) {
		return listener(l);
	}

	public ConfirmDialog setOnConfirmListener(ConfirmDialogListener l) {
		return listener(l);
	}

	public ConfirmDialog setOnItemSelectedListener(ConfirmDialogListener l) {
		return listener(l);
	}

	public ConfirmDialog setTitle(String title) {
		return title(title);
	}

	public ConfirmDialog setMessage(String message) {
		return message(message);
	}

	public ConfirmDialog setPositiveText(String text) {
		return positiveButton(text);
	}

	public ConfirmDialog setNegativeText(String text) {
		return negativeButton(text);
	}

	public ConfirmDialog setItems(String[] list) {
		return items(list);
	}

	public ConfirmDialog setItems(List<String> list) {
		return items(list.toArray(new String[list.size()]));
	}

	public ConfirmDialog setView(View view) {
		return contentView(view);
	}

	public ConfirmDialog hideButtons() {
		return withoutButtons();
	}

	/**
	 * Any button other than the left one reports as RIGHTBUTTON, with its current text.
	 */
	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		send(v == leftButton ? ButtonType.LEFTBUTTON : ButtonType.RIGHTBUTTON, button.getText().toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		send(ButtonType.LISTITEM, items[position]);
	}

	@Override
	public void cancel() {
		// super.cancel already dismisses the dialog, so the listener hears CANCEL after the dialog
		// has closed. notCancelable stops back-key cancels from reaching here.
		super.cancel();
		send(ButtonType.CANCEL, null);
	}

	/**
	 * With a listener set, nothing is dismissed here, so the listener must call dismiss itself to
	 * close the dialog after a tap.
	 */
	private void send(ButtonType type, String text) {
		if (listener != null) {
			listener.onButtonClick(type, text);
		} else {
			dismiss();
		}
	}
}
