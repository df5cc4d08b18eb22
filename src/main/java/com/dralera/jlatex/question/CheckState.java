/*
 * A fixed set of five states; each constant's ordinal follows the declared order.
 */
package com.dralera.jlatex.question;

public enum CheckState {
	CHECK, UN_CHECK, RIGHT, INCORRECT, OMIT
}
