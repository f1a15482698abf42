/*
 * A LinearLayout that shows a star image with a caption and lets the user pick a rating from one
 * to five by touching it. Every constructor runs initView, which inflates the layout and sets the
 * five-star state; each later touch event maps its x position onto one of five equal-width bands,
 * swaps the image and caption, stores the result in star and passes it to the listener if one is
 * set.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 评分控件，按触摸位置选择一到五星
 */
public class ScoreImageView extends LinearLayout {
    /**
     * Robust patch redirect: when PatchProxy reports a call as supported, the method returns the
     * patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView starIcon;
    private TextView des;
    /**
     * Current rating, kept between 1 and 5; it starts at 5 and initView sets it to 5 again.
     */
    private int star = 5;
    private onStarSelectedListener mOnStarSelectedListener;

    public ScoreImageView(Context context) {
        super(context);
        // mContext has to be assigned before initView, because the inflater there is obtained from
        // it.
        mContext = context;
        initView();
    }

    public ScoreImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ScoreImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setmOnStarSelectedListener(onStarSelectedListener mOnStarSelectedListener) {
        this.mOnStarSelectedListener = mOnStarSelectedListener;
    }

    private void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8104,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the root attaches layout_score as children of this view, so the
        // lookups below find iv_score and tv_des inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_score, this);
        starIcon = view.findViewById(R.id.iv_score);
        des = view.findViewById(R.id.tv_des);
        starIcon.setImageResource(R.drawable.ic_star5);
        des.setText("太赞了，值得推荐！");
        star = 5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8105,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (boolean)result.result;
        }
        int measuredWidth = this.getWidth();
        int measuredHeight = this.getHeight();
        // Width of one star band, using integer division; for a width of 500, cx is 100, so x =
        // 250 falls in 200 < x <= 300 and gives three stars. An x exactly on a band edge gets the
        // lower rating.
        int cx = measuredWidth/5;
        float x = event.getX();
        float y = event.getY();
        // A touch outside the view's bounds leaves star unchanged, but the listener below is still
        // called with the current value.
        if(x >= 0.0f && x <= measuredWidth && y >= 0.0f && y <= measuredHeight){
            if(x <= cx){
                star = 1;
                starIcon.setImageResource(R.drawable.ic_star1);
                des.setText("不满意，一星拿好！");
            }else if(cx < x && x <= cx*2){
                star = 2;
                starIcon.setImageResource(R.drawable.ic_star2);
                des.setText("唔……有点弱哦！");
            }else if (cx*2 < x && x<= cx*3){
                star = 3;
                starIcon.setImageResource(R.drawable.ic_star3);
                des.setText("还行，继续努力！");
            }else if (cx*3 < x && x<= cx*4){
                star = 4;
                starIcon.setImageResource(R.drawable.ic_star4);
                des.setText("哎哟，很不错哦！");
            }else{
                star = 5;
                starIcon.setImageResource(R.drawable.ic_star5);
                des.setText("太赞了，值得推荐");
            }
        }
        // Runs for every event type, so one drag reports down, each move and up, possibly with
        // changing values.
        if(mOnStarSelectedListener != null){
            mOnStarSelectedListener.starSelected(star);
        }
        // Consuming every event keeps the whole gesture, including move and up, coming to this
        // view.
        return true;
    }

    public interface onStarSelectedListener{
        void starSelected(int star);
    }
}
