/*
 * Header layout refresh states; only PULL_TO_REFRESH is declared.
 */
package com.dralera.android.pullrefreshmechanism.headerlayout;

enum RefreshState {
	PULL_TO_REFRESH
}
