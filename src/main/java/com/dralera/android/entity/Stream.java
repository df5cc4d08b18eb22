/*
 * Gson model of a banner, whose picture url, link and title sit in a nested detail object of the
 * JSON.
 */
package com.dralera.android.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A banner of the study tab: its picture, link and title.
 */
public class Stream implements Serializable {
	/**
	 * Starts non-null, so getDetail gives an empty Detail when the JSON has no detail key.
	 */
	@SerializedName("detail")
	private Detail detail = new Detail();

	public Detail getDetail() {
		return detail;
	}

	public static class Detail implements Serializable {
		@SerializedName("pic_url")
		private String picUrl;

		@SerializedName("url")
		private String url;

		@SerializedName("title")
		private String title;

		public String getPicUrl() {
			return picUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}
	}
}
