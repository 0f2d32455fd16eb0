/*
 * Named index entry that supplies name as its adapter title and travels through a Parcel as an int
 * followed by a string.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.assembly.adapter.IAdapterTitle;

public class SimpleNavigateItem implements Parcelable,IAdapterTitle {

	public int index = 0;
	public String name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(name);
	}


	@Override
	public CharSequence getTitle() {
		return name;
	}
	
	public static Parcelable.Creator<SimpleNavigateItem> CREATOR=new Parcelable.Creator<SimpleNavigateItem>() {
		
		@Override
		public SimpleNavigateItem[] newArray(int size) {
			return new SimpleNavigateItem[size];
		}
		
		@Override
		public SimpleNavigateItem createFromParcel(Parcel source) {
			// Reads index and then name, matching writeToParcel. name comes back null if null was
			// written, so getTitle can return null.
			SimpleNavigateItem item = new SimpleNavigateItem();
			item.index = source.readInt();
			item.name = source.readString();
			return item;
		}
	};
}
