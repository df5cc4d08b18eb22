/*
 * Holds one item's data and answer state and carries it across a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and the four flags travel together
 * as one boolean array. The three helpers just read back fields: isSubmitted returns checked,
 * isReviewing returns finished, and isCorrect also needs a non-null answer.
 */
package com.dralera.jlatex.question;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One item of a passage with the user's answer; checked once the answers are handed in. */
public class QuestionItem implements Parcelable {
	public String id;
	public QuestionType questionType;
	public String content;
	public String gist;
	/**
	 * Created empty so the Parcel constructor can fill them with readTypedList and readList.
	 */
	public ArrayList<Choice> choices = new ArrayList<Choice>();
	public ArrayList<Integer> answerIds = new ArrayList<Integer>();
	public ArrayList<Solution> solutions = new ArrayList<Solution>();
	public String userAnswer;
	public boolean answeredCorrectly;
	public int selectedChoiceId;
	public String selectedChoiceContent;
	public boolean showAnalysis;
	public boolean finished;
	public boolean checked;

	public QuestionItem() {
	}

	public boolean isSubmitted() {
		return checked;
	}

	public boolean isCorrect() {
		// Even if answeredCorrectly is still set, this returns false once userAnswer is null.
		return userAnswer != null && answeredCorrectly;
	}

	public boolean isReviewing() {
		return finished;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeSerializable(questionType);
		dest.writeString(content);
		dest.writeString(gist);
		dest.writeTypedList(choices);
		dest.writeList(answerIds);
		dest.writeTypedList(solutions);
		dest.writeString(userAnswer);
		// selectedChoiceContent comes before selectedChoiceId, both here and in the read.
		dest.writeString(selectedChoiceContent);
		dest.writeInt(selectedChoiceId);
		dest.writeBooleanArray(new boolean[] { answeredCorrectly, showAnalysis, finished, checked });
	}

	QuestionItem(Parcel in) {
		id = in.readString();
		questionType = (QuestionType) in.readSerializable();
		content = in.readString();
		gist = in.readString();
		in.readTypedList(choices, Choice.CREATOR);
		in.readList(answerIds, Integer.class.getClassLoader());
		in.readTypedList(solutions, Solution.CREATOR);
		userAnswer = in.readString();
		selectedChoiceContent = in.readString();
		selectedChoiceId = in.readInt();
		// The array must match the written length of 4; Parcel.readBooleanArray throws when the
		// lengths differ.
		boolean[] flags = new boolean[4];
		in.readBooleanArray(flags);
		answeredCorrectly = flags[0];
		showAnalysis = flags[1];
		finished = flags[2];
		checked = flags[3];
	}

	public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
		@Override
		public QuestionItem createFromParcel(Parcel in) {
			return new QuestionItem(in);
		}

		@Override
		public QuestionItem[] newArray(int size) {
			return new QuestionItem[size];
		}
	};
}
