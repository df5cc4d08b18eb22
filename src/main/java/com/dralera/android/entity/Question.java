/*
 * Gson model of a community post that adds the post fields to those of Comment. Each field's JSON
 * key comes from @SerializedName, and nested comments are read as Questions of the same shape.
 */
package com.dralera.android.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dralera.android.model.Comment;

import java.util.ArrayList;

/**
 * A community post (problem, solution or comment): the Comment fields plus title, tag and state.
 */
public class Question extends Comment {
	/**
	 * Fixed serial version for the Serializable form that comes through Comment.
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("tag")
	private String tag;

	@Expose
	@SerializedName("problem_type")
	private String problemType;

	@Expose
	@SerializedName("solved")
	private boolean solved;

	@Expose
	@SerializedName("accepted")
	private boolean accepted;

	@Expose
	@SerializedName("comments")
	private ArrayList<Question> comments;

	/**
	 * Kept as the string the server sends; no number is parsed here.
	 */
	@Expose
	@SerializedName("wenda_score")
	private String wendaScore;

	/** Set once the full post has been fetched. */
	private boolean init;

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public String getProblemType() {
		return problemType;
	}

	public boolean isSolved() {
		return solved;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public ArrayList<Question> getComments() {
		return comments;
	}

	public String getWendaScore() {
		return wendaScore;
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}
}
