/*
 * A horizontal strip that shows a weekday greeting one character at a time. init builds one
 * invisible child for each greeting character, plus a leading smile icon. startAnim shows the
 * layout and posts a message to the handler, which after 150 ms makes the child at mPosion visible
 * and slides it in. Each slide's start callback advances mPosion and posts the next message, so
 * the reveals chain until every child is shown. After a further 500 ms, llMain slides up from 50
 * dp below while this layout hides and moves up 50 dp, so setMainLayout must be called before that
 * final step. Each method first asks PatchProxy whether it is replaced and returns early if so.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.belsalin.community.utils.AnimationUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;
import com.renvelor.brc.util.DesityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AnimLinearLayout extends LinearLayout {
    /**
     * Read by every PatchProxy.proxy call in this class; each call passes its own constant number
     * with it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<View> mArrayList;
    /**
     * Replaced in init by getGreeting, which picks the greeting for the current weekday.
     */
    private String mGreetings = "业主您好！周一一帆风顺!";
    /**
     * Index of the next child to show; it is advanced only in the slide animation's start callback
     * and is not reset anywhere in this class.
     */
    private int mPosion = 0;
    public Context context;
    public View llMain;

    public AnimLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7461, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.mArrayList = new ArrayList<>();
        this.mGreetings = getGreeting();
        // The loop runs length + 1 times: index 0 is the icon and index i takes character i-1, so
        // a 12-character greeting yields 13 children.
        for (int i = 0; i < this.mGreetings.length() + 1; i++) {
            AppCompatTextView textView = new AppCompatTextView(context);
            //居中
            LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            parames.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(parames);
            textView.setTextSize(14.0f);

            AppCompatImageView imageView = new AppCompatImageView(context);
            LinearLayout.LayoutParams parames2 = new LinearLayout.LayoutParams(DesityUtils.dip2px(context, 19), DesityUtils.dip2px(context, 19));
            parames2.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(parames2);

            // Children start INVISIBLE rather than GONE so they keep their space and later reveals
            // do not shift earlier ones.
            textView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            //先加载微笑图标
            if (i == 0){
                imageView.setImageResource(R.drawable.ic_smile_face);
                this.mArrayList.add(imageView);
            } else {
                textView.setText(String.valueOf(this.mGreetings.charAt(i - 1)));
                this.mArrayList.add(textView);
            }
        }

        // Adding them in list order places the icon first and then the characters left to right,
        // matching the order in which the handler reveals them.
        for (int m = 0; m < this.mArrayList.size(); m++) {
            addView(this.mArrayList.get(m));
        }
    }

    public void startAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
        // setAnimation only attaches the animation; it plays when the view next draws.
        setAnimation(AnimationUtil.ShowAction());
        this.handler.sendMessage(new Message());
    }

    /*这里通过一个handler延时来动态添加数据*/
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7465, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // While positions remain, the next child is shown after 150 ms; once mPosion reaches
            // the size, the ending runs after 500 ms. With 13 children, messages at mPosion 0 to
            // 12 reveal, and the fourteenth message ends the sequence.
            if (mPosion < AnimLinearLayout.this.mArrayList.size()) {
                AnimLinearLayout.this.handler.postDelayed(new Runnable() {

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7466, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // mPosion is read when the runnable runs, but the next message is only
                        // sent from onAnimationStart, so it still equals the index that was
                        // checked.
                        AnimLinearLayout.this.mArrayList.get(mPosion).setVisibility(View.VISIBLE);
                        AnimLinearLayout.this.Translate(AnimLinearLayout.this.mArrayList.get(mPosion), 0);
                    }
                }, 150);
            } else {
                AnimLinearLayout.this.handler.postDelayed(new Runnable() {

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7467, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // llMain slides from 50 dp below its place up to its place over 500 ms.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) Utils.dip2px(AnimLinearLayout.this.context, 50.0f), 0.0f);
                        translateAnimation.setDuration(500);
                        translateAnimation.setRepeatCount(0);
                        AnimLinearLayout.this.llMain.startAnimation(translateAnimation);

                        //从屏幕0距离 渐进到-50的距离 再隐藏
                        AnimLinearLayout.this.setAnimation(AnimationUtil.HiddenAction());
                        AnimLinearLayout.this.setVisibility(View.GONE);
                        // Moves this layout from its place to 50 dp above it over 500 ms.
                        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, (float) Utils.dip2px(AnimLinearLayout.this.context, 0.0f), (float) (-Utils.dip2px(AnimLinearLayout.this.context, 50.0f)));
                        translateAnimation2.setDuration(500);
                        translateAnimation2.setRepeatCount(0);
                        AnimLinearLayout.this.startAnimation(translateAnimation2);
                    }
                }, 500);
            }
            super.handleMessage(msg);
        }
    };

    public void setMainLayout(View llMain){
        this.llMain = llMain;
    }

    //动态加载子布局动画
    public void Translate(final View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 7463, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //从上到下移动
        //如果移动距离为负数，就是从下到上，反之亦然
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, -100f, position);
        anim.setDuration(500);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7468, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnimLinearLayout animLinearLayout = AnimLinearLayout.this;
                // Advancing at the start of the animation rather than the end lets the next
                // character begin 150 ms after this one starts, so the slides overlap.
                animLinearLayout.mPosion = animLinearLayout.mPosion + 1;
                AnimLinearLayout.this.handler.sendMessage(new Message());
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7469, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Detaches the finished animation from the child.
                view.clearAnimation();
            }
        });
    }


    /**
     * 按星期取问候语，下标0为周日，1到6为周一到周六
     */
    private static final String[] GREETINGS = {"业主您好！快乐若是长久时，又岂在周周周末！", "业主您好！周一一帆风顺！",
            "业主您好！周二两全其美！", "业主您好！周三三羊开泰！", "业主您好！周四四季发财！",
            "业主您好！周五五福临门！", "业主您好！周六六六大顺！"};

    private String getGreeting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7464, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6 to
        // index GREETINGS; Wednesday (4), for example, gives 3. The clamp keeps the index at 0 or
        // above.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return GREETINGS[w];
    }
}
