/*
 * Counts down in one-second steps on a java.util.Timer and reports each remaining time, and the
 * end, through a Handler. This means onTick and onFinish run on the thread that created the
 * object, which needs a Looper. The total, remaining count and status are static and shared by
 * every instance. The constructor keeps a non-zero remaining count, so a new timer resumes where
 * the last one left off. pause() and start() cancel and recreate the Timer, keeping the remaining
 * count.
 */
package com.fenralia.app.assembly.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public abstract class MyCountDownTimer {
    public static int timerStatus;
    public static final int START = 1 ;
    public static final int PASUSE = 2 ;
    public static final int CANCLE = 3 ;
    private static long totalTime ;	//总数
    private static long timer_couting ;			//剩余计数
    private static final long timer_unit  = 1000L ;

    private Timer timer  ;
    private MyTimerTask timerTask;

    public MyCountDownTimer(long totalTime  ){
        this.totalTime = totalTime;
        timerStatus = 0 ;
        if(timer_couting == 0){
            timer_couting = totalTime ;
        }
    }

    /******************* public method *******************/

    public abstract void onFinish();

    public abstract void  onTick(long l);					//返回剩余时间  递减1000


    /**
     * A cancelled Timer cannot be rescheduled, so each start makes a new one. The first run fires
     * at once.
     */
    private void startTimer(){
        if(timer != null) timer.cancel();
        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
    }

    public void pause(){
        timer.cancel();
        timerStatus = PASUSE ;
    }

    public void start(){
        // After cancel() no timer can start again until a new one is created, since the status is
        // static and the constructor resets it.
        if(timer_couting == 0  || timerStatus == CANCLE ) return ;
        startTimer();
        timerStatus = START ;
    }

    public void cancel(){
        timer.cancel();
        timerStatus = CANCLE;
    }


    public static final  int FINISH = 100 ;
    public static final int ONTICK = 101 ;

    Message msg ;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FINISH:
                    onFinish();
                    break ;
                case ONTICK:
                    long time = (long) msg.obj ;
                    onTick(time);
                    break  ;
                default:break ;
            }
        }
    };

    private class MyTimerTask extends TimerTask{

        @Override
        public void run() {

            // With totalTime 3000, the runs at 0s, 1s and 2s report 2000, then 1000, and then
            // finish.
            timer_couting = timer_couting - timer_unit ;

            if(timer_couting==0){
                // Inside the task, cancel() is TimerTask's own and stops this task. timerStatus is
                // left unchanged.
                cancel();
                handler.sendEmptyMessage(FINISH);
            }else {
                if(msg == null ){
                    msg = new Message();
                    msg.what = ONTICK ;
                }else {
                    msg = handler.obtainMessage(ONTICK);
                }
                msg.obj = timer_couting ;
                handler.sendMessage(msg);
            }

        }
    }
}
