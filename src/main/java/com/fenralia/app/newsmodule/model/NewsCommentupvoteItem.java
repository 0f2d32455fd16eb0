/*
 * Holds a comment's support state as two ints and carries them through a Parcel. writeToParcel and
 * CREATOR must use the same order, supports first and then is_support.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsCommentupvoteItem implements Parcelable {

	public int is_support, supports;

	public int getIs_support() {
		return is_support;

	}

	public void setIs_support(int issupport) {
		this.is_support = issupport;
	}

	public int getSupports() {
		return supports;
	}

	public void setSupports(int supports) {
		this.supports = supports;
	}

	public static Parcelable.Creator<NewsCommentupvoteItem> CREATOR=new Parcelable.Creator<NewsCommentupvoteItem>() {
		
		@Override
		public NewsCommentupvoteItem[] newArray(int size) {
			return new NewsCommentupvoteItem[size];
		}
		
		@Override
		public NewsCommentupvoteItem createFromParcel(Parcel source) {
			NewsCommentupvoteItem item = new NewsCommentupvoteItem();
			
			// These reads follow writeToParcel's order, not the order the fields are declared in.
			// Swapping either side alone would swap the two values.
			item.supports= source.readInt();
			item.is_support= source.readInt();
	
			return item;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(supports);
		dest.writeInt(is_support);
	}

}
