/*
 * An ImageView that draws one frame from an array of drawable resource IDs and steps through the
 * frames on a Timer thread to animate them. open() and close() set the direction and, when nothing
 * is playing, schedule a single PicturePlayTask after playTime. That task loops while isRunning,
 * moving mCurrentId and requesting a redraw, and onDraw decodes the current frame and centres it
 * in a fixed 400x160 box. Calling open() during a close, or the reverse, only flips action, so the
 * running loop changes direction. After cancel(), any later open() or close() that tries to
 * schedule throws IllegalStateException from Timer.
 */
package com.peldelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 逐张播放图片、可以实现动画效果
 */

public class MorePicturePlay extends ImageView {

    private static long DEFAULT_DELAY = 300;

    private int[] mBitmapIds;
    private Timer timer = new Timer();
    private int mCurrentId = 0;
    private long playTime = DEFAULT_DELAY;
    private boolean isRunning = false;
    private Action action;

    public MorePicturePlay(Context context) {
        super(context);
    }

    public MorePicturePlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 得到当前播放到第几张
     */
    public int getCurrentBitmapId() {
        return mCurrentId;
    }

    /**
     * 设置当前播放的位置
     */
    public void setCurrentBitmapId(int currentId) {
        mCurrentId = currentId;
        postInvalidate();
    }

    public void setBitmapIds(int[] bitmapIds) {
        mBitmapIds = bitmapIds;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is always 400x160 px whatever the layout asks for. onDraw centres with the same
        // two numbers, so change them together.
        setMeasuredDimension(400, 160);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBitmapIds == null) {
            return;
        }

        int i = mCurrentId;
        // The frame is decoded again on every draw. mCurrentId must be a valid index, and
        // setCurrentBitmapId does not check this.
        Bitmap mBitmap = BitmapFactory.decodeResource(
                getContext().getResources(), mBitmapIds[i]);
        //使图片居中显示
        canvas.drawBitmap(mBitmap, (400-mBitmap.getWidth())/2, (160-mBitmap.getHeight())/2, null);

    }

    /**
     * 打开窗帘
     */
    public void open() {
        action = Action.OPEN;
        if (!isRunning){
            isRunning = true;
            // Scheduling happens only when no loop is running, so repeated calls never start a
            // second task.
            timer.schedule(new PicturePlayTask(), playTime);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        action = Action.STOP;
        isRunning = false;
    }

    /**
     * 关闭窗帘
     */
    public void close() {
        action = Action.CLOSE;
        if (!isRunning) {
            isRunning = true;
            timer.schedule(new PicturePlayTask(), playTime);
        }
    }

    /**
     * 取消定时器
     */
    public void cancel() {
        timer.cancel();
    }

    /**
     * 定义三种动作
     */
    public enum Action {
        OPEN, STOP, CLOSE;
    }

    /**
     * 播放任务
     */
    private class PicturePlayTask extends TimerTask {

        @Override
        public void run() {

            if (mBitmapIds == null || mBitmapIds.length == 0) {
                return;
            }

            int num = mBitmapIds.length;
            // isRunning is checked only between sleeps, so stop() takes effect up to one playTime
            // later.
            while (isRunning) {
                if (action == Action.OPEN) {
                    // Opening stops on the last index; with 10 frames it stops once mCurrentId is
                    // 9.
                    if (mCurrentId + 1 == num) {
                        stop();
                    } else {
                        mCurrentId++;
                    }
                }
                else if (action == Action.CLOSE) {
                    // Closing decrements first, then clamps at 0 and stops, so frame 0 is the
                    // final frame drawn.
                    mCurrentId--;
                    if (mCurrentId < 0) {
                        mCurrentId = 0;
                        stop();
                    }
                }
                // run executes on the timer thread, so it must use postInvalidate rather than
                // invalidate.
                postInvalidate();
                try {
                    Thread.sleep(playTime);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
