/*
 * Sets the given switch button to the opposite of the state captured at construction, so building
 * it with the current state and running it flips the switch.
 */
package com.dralera.android.view;

final class CheckRunnable implements Runnable {
	final SwitchButton button;
	final boolean checked;

	CheckRunnable(SwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		this.button.setChecked(!this.checked);
	}
}
