package com.dralera.android;

import android.util.SparseArray;

/**
 * Ten tables of module names keyed by chapter id, one per subject group, filled by populate().
 */
public abstract class KeyedArrays {
	public final SparseArray<String[]> slotA = new SparseArray<String[]>();
	public final SparseArray<String[]> slotB = new SparseArray<String[]>();
	public final SparseArray<String[]> slotC = new SparseArray<String[]>();
	public final SparseArray<String[]> slotD = new SparseArray<String[]>();
	public final SparseArray<String[]> slotE = new SparseArray<String[]>();
	public final SparseArray<String[]> slotF = new SparseArray<String[]>();
	public final SparseArray<String[]> slotG = new SparseArray<String[]>();
	public final SparseArray<String[]> slotH = new SparseArray<String[]>();
	public final SparseArray<String[]> slotI = new SparseArray<String[]>();
	public final SparseArray<String[]> slotJ = new SparseArray<String[]>();

	protected KeyedArrays() {
		populate();
	}

	protected abstract void populate();
}
