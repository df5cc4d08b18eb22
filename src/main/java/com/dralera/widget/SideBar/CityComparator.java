/*
 * Orders places by their index letter. A place with no letter counts as "#" and sorts after every
 * letter.
 */
package com.dralera.widget.SideBar;

import java.util.Comparator;

/**
 * By letter, places without one last.
 */
public class CityComparator implements Comparator<CityItem> {
	@Override
	public int compare(CityItem a, CityItem b) {
		String x = a.getLetter() == null ? "#" : a.getLetter();
		String y = b.getLetter() == null ? "#" : b.getLetter();
		// For example, "B" against "#" gives -1, and "#" against "A" gives 1. Any two other
		// letters compare as strings.
		return x.equals(y) ? 0 : "#".equals(x) ? 1 : "#".equals(y) ? -1 : x.compareTo(y);
	}
}
