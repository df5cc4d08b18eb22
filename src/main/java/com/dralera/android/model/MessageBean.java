/*
 * A serializable record of one message, mapped by Gson. kind, userName, headIcon, imgUrl,
 * questionId, solutionId and kemu have getters but no setters, so they are filled only by
 * deserialization. The other fields can also be set directly. getTime formats its value, and every
 * other getter returns the stored string unchanged.
 */
package com.dralera.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dralera.android.util.SessionInfo;

import java.io.Serializable;

/**
 * A stored message: its id, type, read flag and time plus the fields of its content object
 * (title and text, a link, or the Q&A notice of a solution, comment or favour).
 */
public class MessageBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized messages readable after compatible field
	 * changes; a field added later reads back as null.
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	@Expose
	private String type;
	@Expose
	private String read;
	@Expose
	private String time;
	@Expose
	private String title;
	@Expose
	private String content;
	@Expose
	@SerializedName("url")
	private String link;
	@Expose
	private String kind;
	@Expose
	@SerializedName("username")
	private String userName;
	@Expose
	@SerializedName("avatar_url")
	private String headIcon;
	@Expose
	@SerializedName("img_url")
	private String imgUrl;
	@Expose
	@SerializedName("problem_id")
	private String problemId;
	@Expose
	@SerializedName("question_id")
	private String questionId;
	@Expose
	@SerializedName("solution_id")
	private String solutionId;
	@Expose
	private String kemu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	/** The time for display; the stored value is in milliseconds. */
	public String getTime() {
		return SessionInfo.formatTime(time);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getKind() {
		return kind;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getProblemId() {
		return problemId;
	}

	public void setProblemId(String problemId) {
		this.problemId = problemId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getSolutionId() {
		return solutionId;
	}

	/**
	 * Returns kemu exactly as stored, with no formatting applied.
	 */
	public String getRawKemu() {
		return kemu;
	}
}
