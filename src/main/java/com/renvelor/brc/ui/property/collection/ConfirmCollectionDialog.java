/*
 * Confirmation dialog that shows the project, resource and type strings supplied at construction.
 * Pressing the next button notifies the optional listener and then closes the dialog; the close
 * icon and a touch outside close it without notifying.
 */
package com.renvelor.brc.ui.property.collection;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.base.BaseDialog;

public class ConfirmCollectionDialog extends BaseDialog {

    private String mProject;
    private String mResource;
    private String mTypes;
    private OnConfirmListener mOnConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    public void initView(View view) {
        final TextView tvProject = (TextView) view.findViewById(R.id.tv_project);
        final TextView tvResource = (TextView) view.findViewById(R.id.tv_resource);
        final TextView tvTypes = (TextView) view.findViewById(R.id.tv_types);
        // The types text can be long, so it scrolls inside its own view.
        tvTypes.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvProject.setText(mProject);
        tvResource.setText(mResource);
        tvTypes.setText(mTypes);
        view.findViewById(R.id.btn_next).setOnClickListener(v->{
            // Without a listener, next still closes the dialog; the listener is called before the
            // dialog closes.
            if (mOnConfirmListener != null)
                mOnConfirmListener.confirm();
            dismissSelf();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v->dismissSelf());
    }

    public ConfirmCollectionDialog(String mProject, String mResource, String mTypes) {
        this.mProject = mProject;
        this.mResource = mResource;
        this.mTypes = mTypes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_collection_confirm;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Touching outside closes the dialog without calling confirm.
        return true;
    }

    public interface OnConfirmListener{
        void confirm();
    }
}
