/*
 * Builds a centered TextView as the header and attaches an anonymous PtrUIHandler that rewrites
 * its text as the frame reports a reset, the start of a refresh, its completion and each position
 * change.
 */
package com.renvelor.brc.widget.mainptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.renvelor.brc.R;

/** PtrFrameLayout with a built-in text header telling the pull state. */
public class ClassicPtrFrameLayout extends PtrFrameLayout {

    public ClassicPtrFrameLayout(Context context) {
        this(context, null);
    }

    public ClassicPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Gives 16 dp of vertical padding, converted to pixels with the screen density.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        header.setText(R.string.ptr_pull_down);
        setHeaderView(header);
        addPtrUIHandler(new PtrUIHandler() {
            // Set on completion and cleared on reset, so the completion text stays while the
            // header closes instead of position updates replacing it.
            private boolean mComplete;

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                mComplete = false;
                header.setText(R.string.ptr_pull_down);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                header.setText(R.string.ptr_refreshing);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                mComplete = true;
                header.setText(R.string.ptr_refresh_complete);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, int offset, int headerHeight) {
                if (!frame.isRefreshing() && !mComplete && offset > 0) {
                    // Example with a 100 px header: an offset of 99 shows the pull text, and 100
                    // or more shows the release text; nothing changes while refreshing or at
                    // offset 0.
                    header.setText(offset >= headerHeight ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down);
                }
            }
        });
    }
}
