/*
 * Tip dialog with two variants chosen by HouseStatus, BLANK_COLLECTION by default. NO_HOUSE swaps
 * the title text and hides the content line, and the other variant keeps the layout's own text.
 * The next button runs the optional confirm listener and then dismisses. The close icon and
 * touches outside the dialog only dismiss it.
 */
package com.renvelor.brc.ui.property.collection;

import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.base.BaseDialog;

public class TipCollectionDialog extends BaseDialog {
    private HouseStatus mHouseStatus;
    private OnConfirmListener mOnConfirmListener;
    public enum HouseStatus{
        BLANK_COLLECTION,
        NO_HOUSE // 当前房源无租户使用
    }

    public TipCollectionDialog() {
       this(HouseStatus.BLANK_COLLECTION);
    }

    public TipCollectionDialog(HouseStatus houseStatus) {
        mHouseStatus = houseStatus;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_collection_tip;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void initView(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // Only NO_HOUSE changes the views; BLANK_COLLECTION leaves both as the layout defines
        // them.
        if(mHouseStatus == HouseStatus.NO_HOUSE){
            tvTitle.setText(R.string.tip_bank_collection_no_house_content);
            tvContent.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_next).setOnClickListener(v -> {
            // With no listener set, the button only dismisses the dialog.
            if(mOnConfirmListener != null){
                mOnConfirmListener.confirm();
            }
            dismissSelf();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissSelf());
    }

    /**
     * Set this before the user can tap next, because the listener is read at click time.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener{
        void confirm();
    }
}
