/*
 * Shows a row of images as pages with a title line and a row of dots, and steps to the next page
 * every 10 seconds while attached to a window. Either setContent overload stores the titles,
 * builds one dot and one ImageView per entry, highlights the first entry and tells the adapter to
 * rebuild. MyAdapter serves the shared imageViews list as pages, and MyPageChangeListener moves
 * the title and dot highlight whenever a page is selected. On attach, ScrollTask runs on a single
 * background thread, advances currentItem and posts to a Handler, which moves the pager on the
 * thread that built the view. Detaching shuts that executor down.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.reslib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**图片自动切换viewpager
 * 
 *
 */
public class AutoSwitchViewPager extends FrameLayout {
	/**
	 * Holds the value inflate returns with attachToRoot true, which is this FrameLayout itself,
	 * not the inflated child.
	 */
	private View view = null;
	private TextView tv_title;
	private LinearLayout horizontalDot;

	private ChildViewPager viewPager;
	private MyAdapter adapter;
	private ScheduledExecutorService scheduledExecutorService;

	private List<String> titles;// 标题 要与图片一一对应
	private List<ImageView> imageViews;
	/**
	 * Filled by the int[] overload of setContent and set to null by the string overload, so only
	 * one image source is current.
	 */
	private int[] imageResId;
	private Context mContext;
	/**
	 * Image sources for the string overload; the int[] overload empties it.
	 */
	private List<String> imgs;
	// 当前页面
	private int currentItem = 0;
	// 小圆点
	private List<View> dots;

	private LayoutInflater inflater = null;

	public AutoSwitchViewPager(Context context) {
		super(context);
		init(context, null);
	}

	public AutoSwitchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AutoSwitchViewPager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.mContext = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.xlistview_header_pager1, this, true);

		horizontalDot = (LinearLayout) view.findViewById(R.id.linear_dot);
		tv_title = (TextView) findViewById(R.id.tv_title);
		viewPager = (ChildViewPager) findViewById(R.id.vp);

		// Must run before the adapter is created, because getCount reads imageViews and would fail
		// on null.
		initData();
		adapter = new MyAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * Only creates lists that are still null, so calling it again keeps existing contents.
	 */
	private void initData() {
		if (imgs == null) {
			imgs = new ArrayList<String>();
		}
		if (imageViews == null) {
			imageViews = new ArrayList<ImageView>();
		}

		if (titles == null) {
			titles = new ArrayList<String>();
		}
		if (dots == null) {
			dots = new ArrayList<View>();
		}
	}

	/**
	 * A null or empty argument leaves the previous titles in place. For example, setContent(null,
	 * ids) checks ids against the old titles.
	 */
	private void setTitles(List<String> titles) {
		if (titles == null || titles.size() <= 0)
			return;

		this.titles.clear();
		this.titles.addAll(titles);
	}

	private void setImageResId(int[] imgResIds) {
		imageResId = imgResIds;
	}

	/**
	 * Same rule as setTitles: null or empty input keeps the old image list.
	 */
	private void setImages(List<String> imgs) {
		if (imgs == null || imgs.size() <= 0)
			return;
		this.imgs.clear();
		this.imgs.addAll(imgs);
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot drawn as focused. It starts at 0 to match setContent, which focuses dot
		 * 0.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			// Bounds check, so a page without a matching title keeps the previous text.
			if (position < titles.size()) {
				tv_title.setText(titles.get(position));
			}
			Log
					.e("", "horizontalDot========"
							+ horizontalDot.getChildCount());
			// getChildAt returns null for an index outside the dot row, so the old dot is only
			// reset when it exists.
			View oldDot = horizontalDot.getChildAt(oldPosition);
			if (oldDot != null) {
				oldDot.setBackgroundResource(R.drawable.dot_normal);
			}
			horizontalDot.getChildAt(position).setBackgroundResource(
					R.drawable.dot_focused);
			oldPosition = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * banner适配器
	 */
	private class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the ViewPager drop and recreate every page on
			// notifyDataSetChanged, so a freshly rebuilt imageViews list is shown.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View contain, int position) {
			((ViewPager) contain).addView(imageViews.get(position));
			// The page key is the ImageView itself, which isViewFromObject matches by identity.
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View contain, int position, Object arg2) {
			((ViewPager) contain).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns null, so no pager state is saved or restored.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * 展示标题和内容
	 * 
	 * @param titles
	 *            标题
	 * @param imgResIds
	 *            图片
	 */
	public void setContent(List<String> titles, int[] imgResIds) {
		setTitles(titles);
		setImageResId(imgResIds);
		imgs.clear();// 清空图片
		// With 3 titles and 2 ids this logs and returns. Dots, pages and the adapter stay as
		// before, while titles and imageResId already hold the new values.
		if (this.titles.size() != imageResId.length) {
			Log.e("", "图片与标题数量不对应,请检查图片与标签对应情况");
			return;
		}
		horizontalDot.removeAllViews();
		dots.clear();
		imageViews.clear();
		// 滑点
		for (int i = 0; i < this.titles.size(); i++) {
			View view = inflater.inflate(R.layout.header_dot, null);
			view.setId(i);
			// Each dot is 8×8 pixels with 3 pixels on each side; these LayoutParams values are raw
			// pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
			params.leftMargin = 3;
			params.rightMargin = 3;
			view.setLayoutParams(params);
			horizontalDot.addView(view);
			dots.add(view);
		}
		// 图片
		for (int i = 0; i < imageResId.length; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(imageResId[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		// Focuses dot 0 to match the listener's starting oldPosition of 0.
		if (dots.size() > 0) {
			dots.get(0).setBackgroundResource(R.drawable.dot_focused);
		}
		if (this.titles.size() > 0) {
			tv_title.setText(this.titles.get(0));
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * 展示标题和内容
	 * 
	 * @param titles
	 *            标题
	 * @param imgs
	 *            图片
	 */
	public void setContent(List<String> titles, List<String> imgs) {
		setTitles(titles);
		setImages(imgs);
		// Clears the resource ids so that only imgs describes the current pages.
		imageResId = null;// 清空图片
		if (this.titles.size() != this.imgs.size()) {
			Log.e("", "图片与标题数量不对应,请检查图片与标签对应情况");
			return;
		}
		horizontalDot.removeAllViews();
		dots.clear();
		imageViews.clear();

		for (int i = 0; i < this.titles.size(); i++) {
			// Inflated without a parent and given no LayoutParams, so addView applies the
			// LinearLayout's default params instead of the fixed 8×8 size used by the other
			// overload.
			View view = inflater.inflate(R.layout.header_dot, null);
			view.setId(i);
			horizontalDot.addView(view);
			dots.add(view);
		}
		// 图片
		for (int i = 0; i < this.imgs.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			// Hands each source string to FunKt.load for its ImageView.
			FunKt.load(imageView, this.imgs.get(i));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		if (dots.size() > 0) {
			dots.get(0).setBackgroundResource(R.drawable.dot_focused);
		}
		if (this.titles.size() > 0) {
			tv_title.setText(this.titles.get(0));
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	protected void dispatchVisibilityChanged(View changedView, int visibility) {
		super.dispatchVisibilityChanged(changedView, visibility);
		Log.e("", "dispatchVisibilityChanged========" + visibility);

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		Log.e("", "onVisibilityChanged========" + visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.e("", "onAttachedToWindow========");
		// A new executor is made on every attach, because detaching shuts down the previous one
		// and a shut-down executor rejects new tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔10s钟切换图片
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 10,
				TimeUnit.SECONDS);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.e("", "onFinishInflate========");

	}

	/**
	 * ScrollTask runs off the UI thread, so the page change is posted here and runs on the looper
	 * of the thread that built this view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// setCurrentItem triggers onPageSelected, which updates the title and the dots.
			viewPager.setCurrentItem(currentItem);
		};
	};

	/**
	 * 自动更换图片线程 每隔10s钟自动切换图片
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				if (imageViews.size() == 0) {
					return;
				}
				// Wraps back to the first page. With 3 pages and currentItem 2, (2 + 1) % 3 = 0.
				// The size check above avoids a modulo by zero.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.e("", "onDetachedFromWindow========");
		// 从窗口移除时停止切换
		if (scheduledExecutorService != null
				&& !scheduledExecutorService.isShutdown()) {
			// Stops future runs of ScrollTask. The null check covers a detach that came without an
			// attach.
			scheduledExecutorService.shutdown();
		}
	}

}
