package com.dralera.widget.SideBar;

/**
 * A place of the index list and the letter it is filed under (null: none).
 */
public class CityItem {
	private String name;
	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
