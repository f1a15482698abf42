/*
 * Shows a full-window sheet of share, jubao, guanzhu and delete actions for a photo detail page,
 * and forwards each tap to a DetailDialogMenuDelegate. The constructor inflates the layout, makes
 * the dialog itself the click listener for each action view, and sets the tv_jubao and tv_guanzhu
 * views from its arguments. onClick then dismisses the dialog and dispatches by view id. A caller
 * supplies the delegate with setDelegate and opens the dialog with show(boolean), which also picks
 * which of two edit containers is shown.
 */
package com.belsalin.community.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.BaseDialog;
import com.renvelor.brc.R;

public class EasyPhotoDetailShareDialog extends BaseDialog {

    private DetailDialogMenuDelegate mDelegate;

    private View mEditLine;

    private LinearLayout mEditContainerLl;
    private LinearLayout mEditContainerL2;

    private TextView tv_jubao, tv_guanzhu;


    public EasyPhotoDetailShareDialog(Context context, int isjubao, boolean isguanzhu) {
        super(context);
        setContentView(R.layout.dialog_share_photodetail);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap on v_transparent, like one on the cancel view, reaches onClick only to dismiss the
        // dialog, because neither id has a case in the switch.
        getViewById(R.id.v_transparent).setOnClickListener(this);
        getViewById(R.id.tv_share_xlwb).setOnClickListener(this);
        getViewById(R.id.tv_share_pyq).setOnClickListener(this);
        getViewById(R.id.tv_share_QQhy).setOnClickListener(this);
        getViewById(R.id.tv_share_weixin).setOnClickListener(this);
        getViewById(R.id.tv_share_qqkj).setOnClickListener(this);
        tv_jubao = (TextView) getViewById(R.id.tv_jubao);
        tv_guanzhu = (TextView) getViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(this);
        getViewById(R.id.tv_card).setOnClickListener(this);
        getViewById(R.id.tv_answerdetail_menu_cancel).setOnClickListener(this);

        tv_jubao.setOnClickListener(this);
        // Only the value 1 hides tv_jubao; 0, 2 or any other value leaves it visible.
        if (isjubao == 1) {
            tv_jubao.setVisibility(View.GONE);
        } else {
            tv_jubao.setVisibility(View.VISIBLE);
        }
        // The label is set once, from the state passed in, and nothing here changes it after
        // guanzhu() runs, so showing the other label takes a new dialog.
        if (isguanzhu) {
            tv_guanzhu.setText("取消关注");
        } else {
            tv_guanzhu.setText("关注");
        }

        // These views are looked up once here and used only by show(boolean), so show(boolean)
        // depends on this constructor having run.
        mEditLine = getViewById(R.id.v_answerdetail_menu_edit);
        mEditContainerLl = (LinearLayout) getViewById(R.id.ll_answerdetail_menu_edit);
        mEditContainerL2 = (LinearLayout) getViewById(R.id.ll_answerdetail_menu_edit1);

    }


    @Override
    public void onClick(View v) {
        // Dismissing comes first, so every tap closes the dialog, even when no delegate is set or
        // the id has no case.
        dismiss();

        if (mDelegate == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_share_xlwb:
                mDelegate.sharexlwb();
                break;
            case R.id.tv_share_pyq:
                mDelegate.sharepyq();
                break;
            case R.id.tv_share_QQhy:
                mDelegate.shareQQhy();
                break;
            case R.id.tv_share_weixin:
                mDelegate.shareweixin();
                break;
            case R.id.tv_share_qqkj:
                mDelegate.shareQQkj();
                break;
            case R.id.tv_jubao:
                //举报
                mDelegate.jubao();
                break;
            case R.id.tv_guanzhu:
                mDelegate.guanzhu();
                break;
            // tv_card is routed to delete().
            case R.id.tv_card:
                mDelegate.delete();
                break;
        }
    }

    public void setDelegate(DetailDialogMenuDelegate delegate) {
        mDelegate = delegate;
    }

    public interface DetailDialogMenuDelegate extends ShareDelegate {

        /**
         * 举报
         */
        void jubao();

        /**
         * 关注
         */
        void guanzhu();

        /**
         * 删除
         */
        void delete();
    }

    /**
     * super.show() runs before the visibility changes. mEditLine ends visible in both modes, and
     * exactly one container is shown: ll_answerdetail_menu_edit when isEditMode is false,
     * ll_answerdetail_menu_edit1 when it is true.
     */
    public void show(boolean isEditMode) {
        super.show();

        if (!isEditMode) {
            mEditLine.setVisibility(View.VISIBLE);
            mEditContainerLl.setVisibility(View.VISIBLE);
            mEditContainerL2.setVisibility(View.GONE);

        } else {
            mEditLine.setVisibility(View.VISIBLE);
            mEditContainerLl.setVisibility(View.GONE);
            mEditContainerL2.setVisibility(View.VISIBLE);
        }
    }
}
