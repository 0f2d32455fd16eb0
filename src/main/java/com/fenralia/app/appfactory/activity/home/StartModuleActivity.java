/*
 * Start screen with five module buttons and a circular countdown. Tapping a button, or waiting out
 * delays (5000 ms), opens the home activity with a navigation index: the tapped button's index, or
 * 0 on timeout. mHandler ticks every 100 ms to advance the progress ring. onResume posts this
 * Runnable on the decor view, and onClick removes it. actionFlag stops the timeout from being
 * reposted once a jump has happened, and a double back press within two seconds exits the app.
 */
package com.fenralia.app.appfactory.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.views.RoundProgressBar;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.HomePageEntrance;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class StartModuleActivity extends AppCompatActivity implements View.OnClickListener, Runnable {
    boolean actionFlag = true;
    /**
     * onClick finds the tapped index with Arrays.binarySearch, which needs this array in ascending
     * order. The index found is the navigation index sent to home.
     */
    int[] viewIds = new int[]{R.id.model1, R.id.model2, R.id.model3, R.id.model4, R.id.model5};
    int delays = 5000;
    int timesFlag = 0;
    protected RoundProgressBar splash_adv_ship;
    /**
     * Used only as the message "what" code for the countdown ticks, not as a duration.
     */
    int TIME_MSG = 2200;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds 100 to timesFlag, so about 50 ticks fill the ring to delays. The tick
            // that reaches 5100 resets the progress to 0 and stops the loop.
            timesFlag = timesFlag + 100;
            Log.e("test", "timesFlag:" + timesFlag);
            splash_adv_ship.setTextContnet("\u3000");

            if (timesFlag <= delays) {
                splash_adv_ship.setProgress(timesFlag);
                mHandler.sendEmptyMessageDelayed(TIME_MSG, 100);
            } else {
                splash_adv_ship.setProgress(0);
                mHandler.removeMessages(TIME_MSG);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_module);

        splash_adv_ship = findViewById(R.id.splash_adv_ship);
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(this);
        }

        String color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getColor();
        splash_adv_ship.setCricleProgressColor(Color.parseColor(color));
        splash_adv_ship.setTextContnet("");
        splash_adv_ship.setMax(delays);
        // Starts the first tick. Each later tick schedules the next one itself.
        mHandler.sendEmptyMessageDelayed(TIME_MSG, 100);
        splash_adv_ship.setProgress(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The timeout is posted on each resume while actionFlag is true, and never again after
        // jump2Nav has cleared it.
        if (actionFlag) {
            View decorView = getWindow().getDecorView();
            decorView.postDelayed(this, delays);
        }
    }

    @Override
    public void onClick(View v) {

        // A click outside viewIds gives a negative result: the timeout is still cancelled below,
        // but no jump happens.
        int num = Arrays.binarySearch(viewIds, v.getId());

        View decorView = getWindow().getDecorView();
        decorView.removeCallbacks(this);
        if (num >= 0) {
            Log.w("SBBENXI", "position:" + num);
            jump2Nav(num);
        }
    }

    public void jump2Nav(int position) {
        splash_adv_ship.setProgress(0);
        // Clearing actionFlag stops onResume from re-arming the auto-jump when the user comes back
        // to this screen.
        actionFlag = false;

        splash_adv_ship.setVisibility(View.GONE);
        mHandler.removeMessages(TIME_MSG);

        Intent intent = HomePageEntrance.getHomeActivity2(this);
        intent.putExtra("HOME_ARGS_FROM_BENXI", true);
        intent.putExtra("HOME_ARGS_BENXI_NAV_INDEX", position);
        startActivity(intent);
    }

    @Override
    public void run() {
        // The timeout path always opens navigation index 0.
        jump2Nav(0);
    }

    boolean isExit;

    @Override
    public void onBackPressed() {
        exitCallBack();
    }

    protected void exitCallBack() {
        if (!isExit) {
            // The first back press arms exit for 2000 ms, and a Timer thread clears the flag
            // afterwards. A second press inside that window records analytics and kills the
            // process.
            isExit = true;
            Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();

            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        } else {
            AnalysisUtils.killAppAnalysis(this);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
