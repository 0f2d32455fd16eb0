/*
 * Shows onboarding pages in a ViewPager and leads on to the home activity. onCreate calls
 * loadNativieGuide, which uses bundled drawables only if every configured guide image name
 * resolves to one; otherwise loadServerGuide loads each configured path into a network image view.
 * Both paths build an ImageView array and hand it to setAdaptor. setAdaptor installs a pager
 * adapter over that array and a touch listener that calls goHome on a long enough left swipe on
 * the last page. currentItem, updated by the page-change listener, is the state the touch listener
 * reads to know it is on the last page.
 */
package com.fenralia.app.appfactory.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.activity.FragmentActivity4ChangeTheme;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity4ChangeTheme
{
	protected ViewPager guideSwitch;
	protected TextView mashangtiyan;
     protected  Handler handler = new Handler();
     boolean isNative = false;
	@Override
	public int getLayoutResID() {
		return R.layout.activity_guide;
	}

	/*
	 * 判断上次保存的引导页图与当前的是否一致
	 */
	public static boolean compareGuideImage(String lastImages,
			String currtImages) {
		// An empty previous value becomes "old", and an empty current value compares "last"
		// against it. So ("", "a") gives false, ("a", "a") gives true, and an empty or null
		// current value always gives false.
		if (TextUtils.isEmpty(lastImages)) {
			lastImages = "old";
		}

		String compared = TextUtils.isEmpty(currtImages) ? "last" : lastImages;

		boolean result = compared.equals(currtImages);
		return result;
	}


	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(0,0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		//去除底部多余导航栏
		getWindow().setFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION ,WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		
		

		guideSwitch = (ViewPager) Utility.findViewById(mRootView,
				R.id.guideSwitch);

		mashangtiyan = (TextView) findViewById(R.id.mashangtiyan);

		guideSwitch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Read in setAdaptor's touch listener to tell whether the last page is showing.
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		mashangtiyan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		 loadNativieGuide();
	}

	protected void goHome()
	{
		// Stores a flag in MMKV marking the guide as passed before the home activity starts.
		MMKV.defaultMMKV().encode("GUIDE_PAGE_TAG", true);

		Intent intent = HomePageEntrance.getHomeActivity(this);
		startActivity(intent);

		Runnable r = new Runnable() {
			public void run() {
				GuideActivity.this.finish();
			}
		}; // 延迟关闭引导页
		// Home starts at once, and this activity finishes 1000 ms later on the main-thread
		// handler.
		handler.postDelayed(r, 1000);
	}
	
	
	protected void loadNativieGuide() {
		ArrayList<Integer> drawables = new ArrayList<Integer>();
		
		for (String img : 
				AppFactoryGlobalConfig
				.getAppServerConfigInfo(this).getGuide_img()) 
		{
			// Strips the file suffix from each configured name and looks up a drawable with that
			// name. Ids of 0 or less (not found) are dropped.
			int resIdByName = Utility.getResId(this, FileUtil.getFileNameNoSuffix(img),"drawable");
			if (resIdByName > 0) {
				drawables.add(resIdByName);
			}
		}
			
		// Local images are used only when every configured name matched: for example, three names
		// with two found drawables falls through to server loading.
		if (drawables.size() > 0 && 
				AppFactoryGlobalConfig
					.getAppServerConfigInfo(this).getGuide_img().size() == 	drawables.size()) {
			List<Drawable> list = new ArrayList<Drawable>();
			for (int res : drawables) {
				Drawable mdrawable = getResources().getDrawable(res);
				if(mdrawable!=null)
				{
					list.add(mdrawable);	
				}
			}

			isNative = true;
			showNativeGuideImages(list);

		} else // 服务器
		{
			isNative = false;

			loadServerGuide();
		}

	}

	protected void showNativeGuideImages(List<Drawable> images)
	{
		// One full-screen view is made per drawable, and FIT_XY stretches each image to the page
		// size.
		ImageView[] imageViews = new ImageView[images.size()];

	    int j = 0;
	    for (Drawable image : images) 
	    {
	    	NetImageView nit = new NetImageView(this);
	    	ViewGroup.LayoutParams lp;
	    	lp = new ViewGroup.LayoutParams(
	    			ViewGroup.LayoutParams.MATCH_PARENT,
	    			ViewGroup.LayoutParams.MATCH_PARENT);
	    	nit.setImageDrawable(image);
	    	nit.setScaleType(ImageView.ScaleType.FIT_XY);
	    		
	    	nit.setLayoutParams(lp);
	    	imageViews[j++] = nit;
	    }
	    setAdaptor(imageViews);
	    // With a single page, the mashangtiyan button is shown as a way to go home.
	    if(images.size() == 1)
	    {
			mashangtiyan.setVisibility(View.VISIBLE); 	
	    }
	}
	int currentItem = 0;
	protected final void setAdaptor(final ImageView[] imageViews)
	{
		guideSwitch.setOnTouchListener(new View.OnTouchListener()
		{
			// These fields keep the press position from ACTION_DOWN so ACTION_UP can measure the
			// swipe.
			float startX, startY, endX, endY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					startX = event.getX();
					startY = event.getY();
					break;

				}
				case MotionEvent.ACTION_UP: {

					endX = event.getX();
					endY = event.getY();
					WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					Point point = new Point();
					display.getSize(point);
					int  width = point.x;
					// 最后一页向左滑动超过屏宽十分之一时进入首页
					if (currentItem == imageViews.length - 1) {
						if (startX - endX > 0) {
							if (startX - endX < width / 10) {
								break;
							}

							// Removing the listener first keeps a further swipe from calling
							// goHome a second time.
							guideSwitch.setOnTouchListener(null);
							goHome();
						}
					}
					break;
				}
				}

				// Returning false lets the ViewPager still handle the touch for normal paging.
				return false;

			}
		});

		guideSwitch.setAdapter(new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {

				try {
					// A View can have only one parent, so each page is detached from any previous
					// parent (loadServerGuide adds them to the pager directly) before being added.
					// Exceptions here are swallowed.
					ViewParent parent = imageViews[position].getParent();
					if (parent != null) {
						((ViewGroup) parent).removeView(imageViews[position]);
					}
					container.addView(imageViews[position]);

				} catch (Exception e) {

				}
				imageViews[position].requestLayout();
				imageViews[position].invalidate();
				return imageViews[position];
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page is keyed by its view object, which instantiateItem returns.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {

				return imageViews.length;
			}
		});

		// The off-screen limit equals the page count, so every page stays alive once created.
		guideSwitch.setOffscreenPageLimit(imageViews.length);
	}

	protected void loadServerGuide()
	{
		// Server mode builds one GuideImage per configured path, in order, and gives the last one
		// a tap-to-home listener.
		int imgSize = AppFactoryGlobalConfig
				.getAppServerConfigInfo(this).getGuide_img().size();
		
		ImageView[] imageViews = new ImageView[imgSize];

		int j = 0;
		
		for (String path : AppFactoryGlobalConfig
				.getAppServerConfigInfo(this).getGuide_img()) {
			
			GuideImage  nit = new GuideImage(this);
			ViewGroup.LayoutParams lp;
			lp = new ViewGroup.LayoutParams(
        			ViewGroup.LayoutParams.MATCH_PARENT,
        			ViewGroup.LayoutParams.MATCH_PARENT);
			nit.setLayoutParams(lp);
			guideSwitch.addView(nit);
			
			nit.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
			nit.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
			// The default background and drawable show until loading finishes, and
			// onLoadingComplete clears the background.
			nit.setDefaultRes();
			nit.load(path);

			imageViews[j] = nit; 

			if(j == imgSize - 1)
			{
				nit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goHome();
					}
				});	
			}
			j ++;
		}
		
		setAdaptor(imageViews);
	    if(imgSize == 1)
	    {
			mashangtiyan.setVisibility(View.VISIBLE); 	
	    }
	}

	@Override
	public void onBackPressed() {
		// Back on the guide ends the whole process rather than just this screen.
		super.onBackPressed();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	@Override
	protected boolean getFitSystemWindow()
	{
		return false;
	}
	
	protected class GuideImage extends NetImageViewX
	{
		
		public GuideImage(Context context) {
			super(context);
		}
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Background colour 0 (transparent) removes the placeholder once the real image has
			// loaded.
			this.setBackgroundColor(0);
			this.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
	@Override
	public int getStatusBarColor()
	{
		// 0x00000000
		return 0;
	}
}
