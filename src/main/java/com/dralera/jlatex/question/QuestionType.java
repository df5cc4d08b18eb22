package com.dralera.jlatex.question;

/** READ: choices under a passage; FILL: numbered blanks in the passage. */
public enum QuestionType {
	READ, FILL
}
