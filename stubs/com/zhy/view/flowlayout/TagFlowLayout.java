// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (flowlayout-lib): a FlowLayout filled from a
// TagAdapter; tapping a tag toggles its checked state and reports the click and the selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * No max_select limit and no getSelectedList here, so every tap toggles its own tag; the library
 * caps how many tags can be checked, and with a limit of 1 a tap moves the single check.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        mSelectedView.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            if (tag.getLayoutParams() != null) {
                tagView.setLayoutParams(tag.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = (int) (5 * density + 0.5f);
                lp.setMargins(m, m, m, m);
                tagView.setLayoutParams(lp);
            }
            tag.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag);
            addView(tagView);
            if (mTagAdapter.mCheckedPosList.contains(i)) {
                tagView.setChecked(true);
                mSelectedView.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(v -> {
                tagView.toggle();
                if (tagView.isChecked()) {
                    mSelectedView.add(position);
                } else {
                    mSelectedView.remove(position);
                }
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
                }
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
        }
    }
}
