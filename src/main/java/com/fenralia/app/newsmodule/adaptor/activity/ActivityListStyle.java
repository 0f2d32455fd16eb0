/*
 * Integer codes for the activity list. ItemTypeStyleIndex holds the adapter's view types, with
 * AdStyle highest, and DefaultStyle holds catalog style values that use the same 0..3 numbers.
 */
package com.fenralia.app.newsmodule.adaptor.activity;

public class ActivityListStyle {

	public static class ItemTypeStyleIndex {
		public static final int DefaultStyle1 = 0;
		public static final int DefaultStyle2 = 1;
		public static final int DefaultStyle3 = 2;
		public static final int DefaultStyle4 = 3;
		public static final int AdStyle = 4;
	}

	public static class DefaultStyle {
		public static final int DefaultStyle1 = 0;
		public static final int DefaultStyle2 = 1;
		public static final int DefaultStyle3 = 2;
		public static final int DefaultStyle4 = 3;
	}
}
