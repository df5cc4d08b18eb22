package com.dralera.android.entity;

/**
 * A node of the textbook tree: its id, the ids of its tree root and parent, its name, subject and
 * textbook.
 */
public class Chapter {
	private final String id;
	private final String rootId;
	private final String parentId;
	private final String chapter;
	private final String kemu;
	private final String jiaocai;

	public Chapter(String id, String rootId, String parentId, String chapter, String kemu, String jiaocai) {
		this.id = id;
		this.rootId = rootId;
		this.parentId = parentId;
		this.chapter = chapter;
		this.kemu = kemu;
		this.jiaocai = jiaocai;
	}

	public String getId() {
		return id;
	}

	public String getRootId() {
		return rootId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getChapter() {
		return chapter;
	}

	public String getKemu() {
		return kemu;
	}

	public String getJiaocai() {
		return jiaocai;
	}

	@Override
	public String toString() {
		return kemu + "/" + jiaocai + "/" + chapter + " (" + id + ")";
	}
}
