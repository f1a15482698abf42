/*
 * Shows a popup with one button per video quality level the camera offers, hiding the level it is
 * already playing at. setQualityInfo first hides all four buttons and then reveals those that
 * match the camera's quality list. show() reruns it for the given camera, measures the content and
 * places the popup directly above the anchor. onViewClicked turns the tapped button's id into an
 * EZVideoLevel constant and hands it to the QualityModeListener.
 */
package com.belsalin.iot.iot_library.ezviz.wight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.ezviz.utils.QualityModeListener;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.List;

public class QualityPopupWindow extends PopupWindow {

    /**
     * Filled in by init from the inflated layout; they stay null on instances built by the two
     * constructors that do not call init.
     */
    Button qualitySuperHdBtn;
    Button qualityHdBtn;
    Button qualityBalancedBtn;
    Button qualityFlunetBtn;

    /**
     * Camera whose quality list and current level decide which buttons appear; show() replaces it
     * on every call.
     */
    private EZCameraInfo mCameraInfo;
    QualityModeListener listener;

    public QualityPopupWindow(Context context,EZCameraInfo mCameraInfo,QualityModeListener listener) {
        super(context);
        this.mCameraInfo = mCameraInfo;
        this.listener = listener;
        init(context);
    }

    public QualityPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QualityPopupWindow() {
    }

    /**
     * Runs only from the three-argument constructor. The buttons must be found before
     * setQualityInfo, which dereferences all four. Focusable so the popup takes focus while it is
     * shown.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.realplay_quality_items, null);
        setContentView(view);

        qualitySuperHdBtn = view.findViewById(R.id.quality_super_hd_btn);
        qualityHdBtn = view.findViewById(R.id.quality_hd_btn);
        qualityBalancedBtn = view.findViewById(R.id.quality_balanced_btn);
        qualityFlunetBtn = view.findViewById(R.id.quality_flunet_btn);

        ButterKnife.bind(this, view);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        setQualityInfo();
    }

    private void setQualityInfo() {
        // Starting from all hidden keeps a level that the camera no longer offers from staying
        // visible after a previous call.
        qualityFlunetBtn.setVisibility(View.GONE);
        qualityBalancedBtn.setVisibility(View.GONE);
        qualityHdBtn.setVisibility(View.GONE);
        qualitySuperHdBtn.setVisibility(View.GONE);

        // Any exception, such as a null camera info or quality list, is caught and logged. Buttons
        // made visible before the failure stay visible and the rest stay hidden.
        try {
            List<EZVideoQualityInfo> qualityInfos = mCameraInfo.getVideoQualityInfos();
            for (EZVideoQualityInfo info : qualityInfos) {
                Log.i("QualityPopupWindow", mCameraInfo.getVideoLevel().getVideoLevel() + "," + info.getVideoLevel());
                // Skips the level that is currently playing. With levels 0 to 3 offered and
                // current level 2, the fluent, balanced and super HD buttons show and the HD
                // button stays hidden.
                if(mCameraInfo.getVideoLevel().getVideoLevel()==info.getVideoLevel()){
                    continue;
                }
                switch (info.getVideoLevel()) {
                    case 1:
                        qualityBalancedBtn.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        qualityHdBtn.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        qualitySuperHdBtn.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        qualityFlunetBtn.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();

        }

    }


    public void show(View anchor, EZCameraInfo cameraInfo){
        this.mCameraInfo = cameraInfo;
        setQualityInfo();
        // UNSPECIFIED specs let the content report its natural size even though it has not been
        // laid out yet. Measuring after setQualityInfo means hidden buttons count as zero height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(w, h);//计算好w,h的值，下面会用到这两个值
        int height =  anchor.getHeight();
        int measuredHeight = getContentView().getMeasuredHeight();
        // The y offset counts from the anchor's bottom edge, so subtracting both heights puts the
        // popup's bottom on the anchor's top. With a 120 px anchor and 300 px of content, offy is
        // -420 and the popup spans from 300 px above the anchor's top down to that top.
        int offy = -(height+measuredHeight);//这个offy是以y轴为基准，当popupWindow的底部处于offy，popupWindow的顶部没有完全显示所以应该是offy -= h +anchor的高度。
        //因此这种方法实现的关键是需要在anchor之前测量好popupWindow高度属性值
        this.showAsDropDown(anchor, 0, offy);

    }

    /**
     * Only the four quality button ids produce a callback; any other id is ignored. The listener
     * set by the constructor must be non-null here.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.quality_super_hd_btn) {
            listener.qualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);
        } else if (id == R.id.quality_hd_btn) {
            listener.qualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
        } else if (id == R.id.quality_balanced_btn) {
            listener.qualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
        } else if (id == R.id.quality_flunet_btn) {
            listener.qualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
        }
    }
}
