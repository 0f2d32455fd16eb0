/*
 * Top-bar weather widget: a RelativeLayout that holds a lazily inflated layout showing a tinted
 * weather icon and a temperature fetched for the stored coordinates. initWeather must run before
 * anything is shown. Without a latitude it shows a placeholder, and a tap starts the
 * location-permission flow, whose listeners call getWeather once a fix arrives. Each successful
 * response is cached in a static field shared by all instances, so widgets created later draw it
 * at once. Once weather is drawn, a tap opens a detail activity instead.
 */
package com.fenralia.app.reslib.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.common.BaseIJsonParseable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.eventbus.mdoel.WeatherRefreshEvent;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.TopBarItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WeatherView extends RelativeLayout {
   /**
    * Last successful weather data, shared by every WeatherView so a newly initialised one can draw
    * it before its own fetch returns.
    */
   static JSONObject buffer;
   /**
    * Counts initWeather calls across all instances and is never reset; above zero it lets a new
    * widget reuse buffer.
    */
   static int createTimes;

    protected ImageView weatherIcon;
    /**
     * Starts as a ViewStub and is replaced by the inflated layout on the first initWeather call.
     */
    protected   View weatherContentView=null;
    TopBarItem topBarItem;
    TextView txtTemperature;

    /**
     * Icon width computed in the Glide callback and kept in a field so the pre-draw listener can
     * read it.
     */
    private int newW;

    public WeatherView(Context context)
    {
        super(context);
        initWeatherResId(context);

    }

    public WeatherView(Context context,  AttributeSet attrs) {
        this(context);

    }

    public WeatherView(Context context,  AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);

    }

protected  void initWeatherResId(Context context){

    // The layout is only a stub here; initWeather inflates it, so the icon and text views stay
    // null until then.
    weatherContentView=new ViewStub(context, R.layout.layout_weather);
    RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.alignWithParent = true;
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    addView(weatherContentView, layoutParams);
}
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attached instance registers on the default EventBus so a WeatherRefreshEvent
        // refetches the weather for all of them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops delivery to off-screen views; the isRegistered check on
        // attach lets the view be reattached without registering twice.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWeather(WeatherRefreshEvent event){
        // Skips views that initWeather has not yet set up, since their text view would still be
        // null.
        if (txtTemperature == null) {
            return;
        }
        getWeather();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public void initWeather(TopBarItem barItem){
        this.topBarItem = barItem;

  // Only the first call inflates: the stub is replaced by its inflated layout, so later calls skip
  // this block and reuse the icon and temperature views found here.
  if (weatherContentView!=null&&(weatherContentView instanceof ViewStub)){
      ViewStub stub = (ViewStub) weatherContentView;
       weatherContentView = stub.inflate();//获取到了view了
         weatherIcon=(ImageView) Utility.findViewById(weatherContentView,R.id.weatherIcon);
        txtTemperature= (TextView) Utility.findViewById(weatherContentView,R.id.temperature);


  }
        // From the second initWeather call on, any cached response is drawn right away. The
        // location branch below may then overwrite it with a placeholder or replace it with a
        // fresh fetch.
        if (createTimes>0&&buffer!=null){
            updateWeather(buffer);
        }

        // An empty latitude means no location yet: show the no-data icon and a prompt text in the
        // bar's font colour, and make a tap start the permission flow. A colour that fails to
        // parse only prints a stack trace and keeps the default colour.
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.getLatitude())){
             weatherIcon.setImageResource(R.drawable.weather_no_data);

             txtTemperature.setText("未获取位置");
            try {
                int fontColor = Color.parseColor(barItem.getFont_color());
                txtTemperature.setTextColor(fontColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setOnClickListener(v -> {
                // The context is cast to FragmentActivity, so this view must sit in one;
                // WeatherPermissionAgree then requests a location and refetches weather once a fix
                // arrives.
                PermissionUtil.INSTANCE.invokeLocationPermission((FragmentActivity) getContext(),new WeatherPermissionAgree(this));

            });
        }else {
            getWeather();
        }
        createTimes++;
    }

 /**
  * Requests weather for the stored latitude and longitude, passing the bar style as text, or an
  * empty string when no bar is set. Only a response whose state is true is drawn; failures and
  * other data are ignored, so the current display stays as it is.
  */
 public void getWeather(){
        //定位完成请求网络
        DataInvokeUtil.getWeather(AppFactoryGlobalConfig.getLatitude(),
                AppFactoryGlobalConfig.getLongitude(), topBarItem != null ? topBarItem.getStyle() + "" : "", "xinzhi", new LoadNetworkBack<BaseIJsonParseable>() {
                    @Override
                    public void Success(BaseIJsonParseable iJsonParseable) {

                        if(iJsonParseable.state){
                            // optJSONObject gives null when "data" is absent or not an object; the
                            // shared cache then becomes null and updateWeather shows an empty
                            // reading.
                            buffer =iJsonParseable.orginData.optJSONObject("data");
                            updateWeather(buffer);

                        }

                    }


                    @Override
                    public void Failure(Object o) {

                    }

                    @Override
                    public void otherData(String s) {

                    }
                }, new BaseIJsonParseable());
    }


    /**
     * Draws one response: it loads the icon from today.weather_icon through Glide, sizes and tints
     * it, and sets the temperature text. It also makes a tap open the detail page with xz_weather
     * as its URL. Null data or a missing today object gives an empty icon URL and a bare ℃ label.
     */
    void updateWeather( JSONObject data) {
        JSONObject today=null;
        if ( data !=null) {
           today= data.optJSONObject("today");
        }
        String iconUrl = "";
        if (today != null) {
            iconUrl = today.optString("weather_icon");
        }

        FunKt.otherLoad(getContext(), iconUrl, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                // The width follows the icon's aspect ratio. Square icons get the dimen20 width.
                // Wider ones get dimen24 times w/h, so a 40x20 icon with dimen24 at 48 px becomes
                // 96 px wide. Taller ones get dimen22 times w/h, truncated to int.
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                if (w == h) {
                    newW = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen20);
                } else if (w > h) {
                    newW = (int) (getContext().getResources().getDimensionPixelOffset(R.dimen.dimen24) * ((float) w / h));
                } else {
                    newW = (int) (getContext().getResources().getDimensionPixelOffset(R.dimen.dimen22) * ((float) w / h));
                }

                // Any failure to parse the bar colour leaves the icon untinted, but it is still
                // shown.
                try {
                    int fontColor = Color.parseColor(topBarItem.getFont_color());
                    resource = Utility.tintDrawable(fontColor, resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                weatherIcon.setImageDrawable(resource);

                if (weatherIcon.getLayoutParams() != null) {
                    weatherIcon.getLayoutParams().width = newW;
                    weatherIcon.requestLayout();
                }else {
                    // layout params are not set yet; apply the width right before the first draw
                    weatherIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {

                            // Removed first so the width is applied on one pre-draw pass only;
                            // returning true lets that draw go ahead.
                            weatherIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                            weatherIcon.getLayoutParams().width = newW;
                            weatherIcon.requestLayout();
                            return true;
                        }
                    });
                }


                return false;
            }
        });

        String tem = "";
        String weather = "";
        if (today != null) {
            tem = today.optString("temperature");
            weather = today.optString("weather");
        }
        // detail stays null without data, and optString gives an empty string when xz_weather is
        // absent; either value is passed on as the URL extra.
        String detail =null;
        if (data != null) {
            detail = data.optString("xz_weather");
        }
        try {
            int fontColor = Color.parseColor(topBarItem.getFont_color());
            txtTemperature.setTextColor(fontColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no today object, tem is empty and the label reads only ℃.
        txtTemperature.setText(tem+"℃");

        String finalDetail = detail;
        // Replaces the permission-prompt listener set in initWeather, so once weather is drawn a
        // tap opens the detail activity by its class name.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClassName(getContext(),"com.fenralia.app.newsmodule.activity.WeatherDetailH5Activity");
                intent.putExtra("WEATHER_URL",finalDetail);
                getContext().startActivity(intent);
            }
        });

    }
}
