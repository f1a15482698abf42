package com.belsalin.community.dialog;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.base.BaseDialog;

/**
 * @description 人面识别免责声明
 */
public class FaceDisclaimerDialog extends BaseDialog {

    /**
     * Optional. Confirm still dismisses when no listener is set.
     */
    private OnConfirmListener mOnConfirmListener;

    /**
     * 1是业主
     * 2是游客
     */
    private int mType = 1;

    public void setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    /**
     * initView reads mType once, so call this before the view is built. Any value other than 1
     * gets the visitor text.
     */
    public void setType(int type) {
        this.mType = type;
    }


    @Override
    public void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getResources().getString(mType == 1 ? R.string.face_disclaimer_owner_content : R.string.face_disclaimer_visitor_content));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissSelf());
        Button confirmBtn = view.findViewById(R.id.btn_confirm);
        // On API 23 and up, confirm is enabled once the text is scrolled to its end, or at once when
        // the text fits the viewport and cannot scroll. For example, with 1200px of text in a 400px
        // viewport it is enabled at scrollY 800 and never disabled again. Older versions lack this
        // listener, so confirm is enabled at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScrollView content = view.findViewById(R.id.sv_content);
            content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!content.canScrollVertically(1)) {
                        confirmBtn.setEnabled(true);
                    }
                }
            });
            content.post(() -> {
                if (!content.canScrollVertically(1)) {
                    confirmBtn.setEnabled(true);
                }
            });
        } else {
            confirmBtn.setEnabled(true);
        }
        confirmBtn.setOnClickListener(v -> {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.confirm();
            }
            dismissSelf();
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_jiadou_disclaimer;
    }

    public interface OnConfirmListener {
        void confirm();
    }
}
