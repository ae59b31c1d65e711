// A working replacement of the SwipeMenuListView library's SwipeMenuCreator, written from the app's calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	/** Fills the menu of a row. */
	void create(SwipeMenu menu);
}
