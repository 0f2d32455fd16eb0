/*
 * Banner whose pages are NetImageViewX4VR views. Each addItem builds one view, sets its
 * background, its placeholder drawable or resource, starts loading the URL when one is given, and
 * appends an ImageItem to mItems. initPagerExtraPrev_End then puts copies of the last and first
 * pages at the two ends of the list. NetImageViewX4VR draws a scaled label bitmap over its image
 * when newsType is 9, and below API 24 it can free that bitmap when detached.
 */
package com.fenralia.app.assembly.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.reslib.R;

public class NetImageBannerX extends NetImageBanner {


	public NetImageBannerX(Context context) {
		super(context);
	}

	public NetImageBannerX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Placeholder colour, used only when defaultBackGroundResId is zero or negative.
	 */
	public int defaultLoadBackground = 0xFF888888;

	/**
	 * A positive resource id here takes the place of defaultLoadBackground for every page created
	 * after it is set.
	 */
	public int defaultBackGroundResId;

	@Override
	public void addItem(String url, CharSequence text, Drawable drawable) {
		// Returns without adding a page when mItems is null, so this only works once the list
		// exists.
		if (mItems == null) return;
		NetImageViewX4VR vr = new NetImageViewX4VR(getContext());
		if (defaultBackGroundResId > 0) {
			vr.defaultBackGroundResId = defaultBackGroundResId;
		} else {
			vr.defaultBackGroundColor = defaultLoadBackground;
		}
		vr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A supplied drawable becomes the placeholder; otherwise the default thumbnail is stored
		// as defaultRes and also shown at once.
		if (drawable != null) {
			vr.defaultDrawable = drawable;
			vr.setDefaultRes(true);
		} else {
			vr.defaultRes = R.drawable.default_thumbnail_banner;
			vr.setImageResource(R.drawable.default_thumbnail_banner);
		}
		// A null or empty URL skips loading and leaves only the placeholder.
		if (!TextUtils.isEmpty(url)) {
			vr.load(url);
		}
		mItems.add(new ImageItem(vr, text, null));
	}

	@Override
	public void addItem(String url, CharSequence text, int drawable) {
		if (mItems == null) return;
		NetImageViewX4VR vr = new NetImageViewX4VR(getContext());
		if (defaultBackGroundResId > 0) {
			vr.defaultBackGroundResId = defaultBackGroundResId;
		} else {
			vr.defaultBackGroundColor = defaultLoadBackground;
		}
		vr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (drawable > 0) {
			vr.defaultRes = drawable;
			vr.setDefaultRes(true);
		} else {
			vr.defaultRes = R.drawable.default_thumbnail_banner;
			vr.setImageResource(R.drawable.default_thumbnail_banner);
		}
		if (!TextUtils.isEmpty(url)) {
			vr.load(url);
		}
		mItems.add(new ImageItem(vr, text, null));
	}


	/**
	 * Also records newsType, which decides in onDraw whether the label bitmap is drawn.
	 */
	public void addItem(String url, CharSequence text, Drawable drawable, int newsType) {
		if (mItems == null) return;
		NetImageViewX4VR vr = new NetImageViewX4VR(getContext());
		vr.newsType = newsType;
		if (defaultBackGroundResId > 0) {
			vr.defaultBackGroundResId = defaultBackGroundResId;
		} else {
			vr.defaultBackGroundColor = defaultLoadBackground;
		}
		vr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (drawable != null) {
			vr.defaultDrawable = drawable;
			vr.setDefaultRes(true);
		} else {
			vr.defaultRes = R.drawable.default_thumbnail_banner;
			vr.setImageResource(R.drawable.default_thumbnail_banner);
		}
		if (!TextUtils.isEmpty(url)) {
			vr.load(url);
		}
		mItems.add(new ImageItem(vr, text, null));
	}

	/**
	 * Unlike the other overloads, this returns the created view so callers can adjust it after it
	 * is queued, or returns null when mItems is null.
	 */
	public NetImageViewX4VR addItem(String url, String text, int drawable, int newsType) {
		if (mItems == null) return null;
		NetImageViewX4VR vr = new NetImageViewX4VR(getContext());
		vr.newsType = newsType;
		if (defaultBackGroundResId > 0) {
			vr.defaultBackGroundResId = defaultBackGroundResId;
		} else {
			vr.defaultBackGroundColor = defaultLoadBackground;
		}
		vr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (drawable > 0) {
			vr.defaultRes = drawable;
			vr.setDefaultRes(true);
		} else {
			vr.defaultRes = R.drawable.default_thumbnail_banner;
			vr.setImageResource(R.drawable.default_thumbnail_banner);
		}
		if (!TextUtils.isEmpty(url)) {
			vr.load(url);
		}
		mItems.add(new ImageItem(vr, text, null));
		return vr;
	}

	@Override
	protected int getBannerDotFocusRes() {
		return R.drawable.bannerx_dot_focus;
	}

	@Override
	protected int getBannerDotNormalRes() {
		return R.drawable.bannerx_dot_normal;
	}

	/**
	 * Needs at least one item, since get(size - 1) throws on an empty list. Example: pages A, B, C
	 * become C', A, B, C, A', where C' and A' are new views copied from C and A.
	 */
	@Override
	protected void initPagerExtraPrev_End() {
		// The cast relies on every page having been added through this class's addItem methods.
		NetImageViewX4VR lastImage = (NetImageViewX4VR) mItems.get(mItems.size() - 1).image;
		NetImageViewX4VR imageLastNew = new NetImageView4EndOrPev(getContext());
		imageLastNew.newsType = lastImage.newsType;
		if (defaultBackGroundResId > 0) {
			imageLastNew.defaultBackGroundResId = defaultBackGroundResId;
		} else {
			imageLastNew.defaultBackGroundColor = defaultLoadBackground;
		}
		imageLastNew.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The placeholder is copied in order of preference: a new Drawable from the constant state
		// so the two views do not share one instance, else the same resource id, else the default
		// thumbnail.
		if (lastImage.defaultDrawable != null) {
			imageLastNew.defaultDrawable = lastImage.defaultDrawable.getConstantState().newDrawable();
		} else if (lastImage.defaultRes > 0) {
			imageLastNew.defaultRes = lastImage.defaultRes;
		} else imageLastNew.setImageResource(R.drawable.default_thumbnail_banner);

		if (!TextUtils.isEmpty(lastImage.imageUrl)) {
			imageLastNew.load(lastImage.imageUrl);
		}
		imageLastNew.setDefaultRes(true);

		// The title is carried over so the copy shows the same caption as the page it mirrors.
		ImageItem itemEnd = new ImageItem(imageLastNew, mItems.get(mItems.size() - 1).title, null);

		NetImageViewX4VR image = (NetImageViewX4VR) mItems.get(0).image;
		NetImageViewX4VR netImage = new NetImageView4EndOrPev(getContext());
		netImage.newsType = image.newsType;
		if (defaultBackGroundResId > 0) {
			netImage.defaultBackGroundResId = defaultBackGroundResId;
		} else {
			netImage.defaultBackGroundColor = defaultLoadBackground;
		}
		netImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (image.defaultDrawable != null) {
			netImage.defaultDrawable = image.defaultDrawable.getConstantState().newDrawable();
		} else if (image.defaultRes > 0) {
			netImage.defaultRes = image.defaultRes;
		} else netImage.setImageResource(R.drawable.default_thumbnail_banner);
		netImage.setDefaultRes(true);
		if (!TextUtils.isEmpty(image.imageUrl)) {
			netImage.load(image.imageUrl);
		}
		ImageItem itemFirst = new ImageItem(netImage, mItems.get(0).title, null);
		// Both copies were built from the original first and last items before the list changes;
		// inserting at index 0 first and then appending keeps them at opposite ends.
		mItems.add(0, itemEnd);
		mItems.add(itemFirst);
	}

	/**
	 * View for the copied end pages, and its onLoadingCancelled only delegates to the parent.
	 */
	protected class NetImageView4EndOrPev extends NetImageViewX4VR {

		public NetImageView4EndOrPev(Context context) {
			super(context);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}
	}

	/**
	 * Network image view that can overlay a label bitmap scaled to the vr_banner_size dimension.
	 */
	public static class NetImageViewX4VR extends NetImageViewX {

		public NetImageViewX4VR(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			initVr(context);
		}

		public NetImageViewX4VR(Context context, AttributeSet attrs) {
			super(context, attrs);
			initVr(context);
		}

		public NetImageViewX4VR(Context context) {
			super(context);
			initVr(context);
		}

		public int newsType = 0;
		protected BitmapDrawable vrBitmapDrawable;
		/**
		 * Initial value only; initVr replaces it with vr_banner_size in pixels.
		 */
		protected float size = 156f;//vr标记原图片大小
		/**
		 * Scaled copy that this view owns, and disposeMark recycles it.
		 */
		Bitmap bitmap;
		Paint paint = new Paint();

		protected void initVr(Context context) {
			// The cast assumes the resource is a bitmap drawable; a null or recycled source leaves
			// bitmap null, so no label is drawn.
			vrBitmapDrawable = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.virtual_bigvideo_list_label));
			size = context.getResources().getDimensionPixelSize(R.dimen.vr_banner_size);
			if (vrBitmapDrawable != null && vrBitmapDrawable.getBitmap() != null && !vrBitmapDrawable.getBitmap().isRecycled()) {
				bitmap = BitmapUtil.zoomBitmap(vrBitmapDrawable.getBitmap(), size, size);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The image is drawn in both branches, and the label is only considered when the view
			// is not disposed and has a drawable.
			if (!isDispose && getDrawable() != null) {
				super.onDraw(canvas);
				if (newsType == 9) {
					// A missing or recycled label is rebuilt from resources before drawing, so the
					// label comes back after an earlier disposeMark.
					if(bitmap==null||bitmap.isRecycled()){
						disposeMark();
						initVr(getContext());
					}
					if(bitmap!=null){
						// With an identity matrix the label is drawn at its scaled size in the
						// view's top-left corner.
						canvas.drawBitmap(bitmap, new Matrix(), paint);
					}
				}
			}else {
				super.onDraw(canvas);
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// The label is freed only when whenDisopsedClear is set, the API level is below 24 and
			// the view is not used in a RecyclerView; isDispose then stops onDraw from drawing the
			// label.
			if (whenDisopsedClear && Build.VERSION.SDK_INT < 24 && !isRecyclerViewUse) {
				isDispose = true;
				disposeMark();
			}
		}

		protected void disposeMark() {
			// The resource drawable is only detached and dropped, and only the scaled copy this
			// view made is recycled.
			if (vrBitmapDrawable != null && vrBitmapDrawable.getBitmap() != null && !vrBitmapDrawable.getBitmap().isRecycled()) {
				vrBitmapDrawable.setCallback(null);
				vrBitmapDrawable = null;
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// bitmap is set to null even if it was already recycled, so a later onDraw sees null
			// and rebuilds it.
			bitmap = null;
		}

	}
}
