package com.dralera.android.util;

/**
 * Province names as the province list writes them.
 */
public final class LocationUtil {

	/** The province of the stored location, null when there is none. */
	public static String getLocatedProvince() {
		return ProvinceHelper.getProvinceByLBS();
	}

	/** "广东省" gives "广东", "广西壮族自治区" gives "广西"; null stays null. */
	public static String normalizeProvince(String province) {
		return province == null ? null : province.replaceAll("(省|市|壮族自治区|回族自治区|维吾尔自治区|自治区|特别行政区)$", "");
	}
}
