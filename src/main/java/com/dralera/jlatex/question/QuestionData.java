package com.dralera.jlatex.question;

/** A passage as the server sends it (its items are read separately from "children"). */
public class QuestionData {
	public String title;
	public String content;
	public String score;
	public boolean hasShadow;
	public QuestionType type;
}
