/*
 * Push-to-talk popup for a device's two-way audio. Holding the control button shows the ring view
 * and reports true to the TalkListener; lifting or cancelling the touch reports false and hides
 * the ring. For full-duplex devices the ring is shown from the start, and the button is disabled
 * and labelled as talking. show() drops the popup below the anchor, stretching it to the bottom of
 * the screen on API 24 and later, and sizes the ring once the button has a height.
 */
package com.belsalin.iot.iot_library.ezviz.wight;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.RingView;

public class TalkPopupWindow extends PopupWindow {

    RingView talkbackRv;
    ImageView talkbackCloseBtn;
    Button talkbackControlBtn;


    private Context context;
    EZDeviceInfo mDeviceInfo;
    TalkListener listener;
    /**
     * Receives true when holding starts and false when the touch ends or is cancelled.
     */
    public interface TalkListener {

        void voiceTalkStatus(boolean isTalk);
    }

    public TalkPopupWindow(Context context,EZDeviceInfo mDeviceInfo,TalkListener listener) {
        super(context);
        this.context = context;
        this.mDeviceInfo = mDeviceInfo;
        this.listener = listener;
        init();

    }

    public TalkPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the context, device info and listener set by the three-argument constructor;
     * mDeviceInfo is dereferenced at the capability check below.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.realplay_talkback_wnd, null);
        setContentView(view);

        talkbackRv = view.findViewById(R.id.talkback_rv);
        talkbackCloseBtn = view.findViewById(R.id.talkback_close_btn);
        talkbackControlBtn = view.findViewById(R.id.talkback_control_btn);

        ButterKnife.bind(this, view);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dismisses on any event that carries the back key code. Returning false leaves the event
        // unconsumed.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LogUtil.i("", "KEYCODE_BACK DOWN");
                    dismiss();
                }
                return false;
            }
        });

        // Returning false leaves the touch unconsumed, so the button still gets its normal
        // pressed-state handling.
        talkbackControlBtn.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    talkbackRv.setVisibility(View.VISIBLE);
                    listener.voiceTalkStatus (true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.voiceTalkStatus (false);
                    talkbackRv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        });

        if (mDeviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex) {

            talkbackRv.setVisibility(View.VISIBLE);
            talkbackControlBtn.setEnabled(false);
            talkbackControlBtn.setText(R.string.talking);
        }

        // Not focusable and not outside-touchable, so touches outside the popup do not dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);

    }


    @OnClick(value = {R.id.talkback_close_btn})
    public void onViewClicked() {
        dismiss();
    }

    public void show(View anchor) {
        update();
        this.showAsDropDown(anchor);
        // The button height is only known after layout, so the ring is sized in a posted runnable.
        // A 120 px button gives a 60 px minimum radius, and the 22 dp distance is converted to
        // pixels for the screen density.
        talkbackRv.post(new Runnable() {
            @Override
            public void run() {
                if (talkbackRv!=null){
                    talkbackRv.setMinRadiusAndDistance(talkbackControlBtn.getHeight() / 2.0f, Utils.dip2px(context, 22));
                }

            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {

        // On API 24 and later, the height becomes the space from the anchor's visible bottom to
        // the screen bottom. For example, a 1920 px screen and a rect.bottom of 800 give 1120 px.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


}
