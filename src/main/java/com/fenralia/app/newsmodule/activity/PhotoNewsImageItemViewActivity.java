/*
 * Shows one image full screen, opened through startActivity with the article, catalog and image
 * URL stored under Intent constant strings used as extra keys. The pager holds a single PhotoView
 * whose attacher scales the image to the view height and centers it. While the activity is
 * resumed, an accelerometer listener drags the image horizontally in proportion to the x-axis
 * reading, so tilting pans across an image wider than the screen. The first touch on the image
 * sets tiltStopped and unregisters the listener, and onResume never re-registers it afterwards.
 * The more button opens the share grid for the article.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.view.HackyViewPager;
import com.fenralia.app.newsmodule.view.PhotoViewAttacher4AppFactory;
import com.fenralia.app.newsmodule.view.PictureView;
import com.fenralia.app.newsmodule.view.PictureViewX;

import java.util.ArrayList;
import java.util.List;

public class PhotoNewsImageItemViewActivity extends BaseBackActivity {
    HackyViewPager viewPager;
    ArticleItem articleItem;
    CatalogItem catalogItem;

    String currentImage;

    float lastX = 0;//x轴方向的重力加速度，向右为正
    float lastY = 0;//y轴方向的重力加速度，向前为正
    float lastZ = 0;//z轴方向的重力加速度，向上为正
    /**
     * Minimum number of milliseconds between processed sensor samples; events that arrive sooner
     * are dropped.
     */
    private static final int UPTATE_INTERVAL_TIME = 10;
    /**
     * Starts at 0, so the first sensor event always passes the throttle.
     */
    private long lastUpdateTime;
    private SensorManager sensorMag;
    private Sensor gravitySensor;
    /**
     * Set by the first touch on the image. Once true, onResume no longer registers the tilt
     * listener.
     */
    private boolean tiltStopped;

    /**
     * The same three Intent constants are read back as keys in onCreate.
     */
    public static void startActivity(Context context, ArticleItem item, CatalogItem catalog, String image) {
        Intent it = new Intent(context, PhotoNewsImageItemViewActivity.class);
        it.putExtra(Intent.ACTION_ATTACH_DATA, item);
        it.putExtra(Intent.EXTRA_REFERRER, catalog);
        it.putExtra(Intent.ACTION_OPEN_DOCUMENT, image);
        context.startActivity(it);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.photonews_imageitem_view;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        viewPager.setBackgroundColor(Color.BLACK);
        articleItem = getIntent().getParcelableExtra(Intent.ACTION_ATTACH_DATA);
        catalogItem = getIntent().getParcelableExtra(Intent.EXTRA_REFERRER);
        currentImage = getIntent().getStringExtra(Intent.ACTION_OPEN_DOCUMENT);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // The list holds a single URL, so the pager has exactly one page.
        List<String> photos = new ArrayList<>();
        photos.add (currentImage);
        viewPager.setAdapter(new SamplePagerAdapter(photos));

        initGravitySensor();
    }

    private void initGravitySensor(){
        sensorMag = (SensorManager)getSystemService(SENSOR_SERVICE);
        gravitySensor = sensorMag.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens at UI rate only until a touch has stopped tilt panning.
        if (!tiltStopped)
            sensorMag.registerListener(sensorLis,gravitySensor,SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        sensorMag.unregisterListener(sensorLis);
        super.onPause();
    }

    private SensorEventListener sensorLis = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
                return;
            long currentTime = System.currentTimeMillis();
            long timeInterval = currentTime - lastUpdateTime;
            if (timeInterval < UPTATE_INTERVAL_TIME)
                return;
            lastUpdateTime = currentTime;
            //的到当前三轴的重力加速度
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // The deltas feed only the logged speed value and do not affect panning.
            float xDelta = x - lastX;
            float yDelta = y - lastY;
            float zDelta = z - lastZ;
            lastX = x;
            lastY = y;
            lastZ = z;
            Log.w("APPTAG", String.format("x:%.2f , deltaX:%.2f ",x,xDelta));
            // For example, deltas of (0.3, 0.4, 0) over 20 ms give 0.5 / 20 * 10000 = 250.
            double speed = Math.sqrt(xDelta * xDelta + yDelta * yDelta + zDelta * zDelta) / timeInterval * 10000;
            Log.w("APPTAG", String.format("speed:%.2f",speed));
            if (viewPager.getChildCount() == 0)
                return;
            // Panning applies only when the pager's child is a PictureView that has a drawable.
            if (viewPager.getChildAt(0) instanceof PictureView){
                PictureView pictureView = (PictureView) viewPager.getChildAt(0);
                Drawable drawable = pictureView.getDrawable();
                if (drawable == null)
                    return;
                float viewWidth = pictureView.getWidth();
                float viewHeight = pictureView.getHeight();
                float heightScale = viewHeight / (float)drawable.getIntrinsicHeight();
                float imageWidth = drawable.getIntrinsicWidth()*heightScale;
                // This is half the overflow between the height-fitted image width and the view
                // width, divided by standard gravity. For a 1080x1920 view and a 2000x1000
                // drawable, the scale is 1.92, the image width is 3840 and the margin is 1380 /
                // 9.80665 ≈ 140.7. An x reading of 2 then drags by about -281.4 pixels, so
                // positive x moves the image left.
                float margin = Math.abs((viewWidth - imageWidth) / 2) /9.80665f;
                pictureView.mAttacher.onDrag(margin * x * -1,0);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    @Override
    public void finish() {
        // The listener is unregistered in finish as well as in onPause.
        sensorMag.unregisterListener(sensorLis);
        super.finish();
    }

    @Override
    protected void moreClicked() {

        super.moreClicked();
        ShareGridPopUtils.show(this, articleItem, catalogItem, false, false, getWindow().getDecorView());
    }

    private class SamplePagerAdapter extends PagerAdapter {

        private List<String> urls;

        public SamplePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (urls == null) return 0;
            return urls.size();
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {

            if (position >= getCount()) return null;

            // Built in code with a generated id and full-size layout, then given the URL to load.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setId(View.generateViewId());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setImageURL(urls.get(position));
            container.addView(photoView, 0);
            return photoView;
        }


        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

    }

    /**
     * Differs from PictureViewX only in installing the height-fitting attacher below.
     */
    class PhotoView extends PictureViewX {

        public PhotoView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public PhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PhotoView(Context context) {
            super(context);
        }

        @Override
        protected void initAttacher() {
            mAttacher = new PhotoViewAttacher4BigImage(this);
        }
    }

    /**
     * Holds the last fit scale computed by updateBaseMatrix.
     */
    public float currentScale = 1;

    class PhotoViewAttacher4BigImage extends PhotoViewAttacher4AppFactory {


        public PhotoViewAttacher4BigImage(ImageView imageView) {
            super(imageView);
        }

        /**
         * The image is scaled to the view height and centered both ways. For a 1080x1920 view and
         * a 2000x1000 drawable, the scale is 1.92, the x offset is (1080 - 3840) / 2 = -1380 and
         * the y offset is 0. This leaves 1380 pixels hidden on each side, the same overflow the
         * tilt margin is based on.
         */
        @Override
        protected void updateBaseMatrix(Drawable drawable) {
            ImageView imageView = getImageView();
            if (null == imageView || null == drawable) {
                return;
            }
            int viewHeight = imageView.getHeight();
            int viewWidth = imageView.getWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            mBaseMatrix.reset();
            // scale the image to fit the view height and center it
            float widthScale = viewHeight / (float)drawableHeight;
            currentScale = widthScale;
            mBaseMatrix.postScale(widthScale, widthScale);
            mBaseMatrix.postTranslate((viewWidth - drawableWidth * widthScale) / 2F,
                    (viewHeight - drawableHeight * widthScale) / 2F);
            // Applies the newly built base matrix to the image view.
            resetMatrix();
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Any touch ends tilt panning for the rest of this activity. The event still reaches
            // the parent attacher for normal zoom and drag.
            tiltStopped = true;
            sensorMag.unregisterListener(sensorLis);
            return super.onTouch(view, event);
        }
    }

}
