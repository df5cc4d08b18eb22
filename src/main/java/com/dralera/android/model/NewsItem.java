package com.dralera.android.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A banner message: its id and the title and image of its content.
 */
public class NewsItem implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String img_url;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg_url() {
		return img_url;
	}
}
