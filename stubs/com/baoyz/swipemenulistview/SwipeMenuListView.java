// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (SwipeMenuListView library): a ListView
// whose rows slide sideways to uncover a menu of buttons built by a SwipeMenuCreator. A horizontal
// drag on a row slides it; on release it opens when more than half the menu shows. A touch outside
// the open menu closes it. A menu button reports (row position, menu, button index) and the row
// closes unless the listener returns true.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int IDLE = 0, SWIPING = 1, SCROLLING = 2, SWALLOWED = 3;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;
    private final int mTouchSlop;
    private int mState;
    private float mDownX, mDownY;
    private int mStartOffset;
    private MenuRow mTouchRow, mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mState = IDLE;
                View v = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = v instanceof MenuRow ? (MenuRow) v : null;
                if (mOpenRow != null && mOpenRow.mOpen
                        && (mOpenRow != mTouchRow || !mOpenRow.inMenu(mDownX - mOpenRow.getLeft()))) {
                    mOpenRow.smoothTo(0);
                    mOpenRow = null;
                    mState = SWALLOWED;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == SWALLOWED) {
                    return true;
                }
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                if (mState == IDLE && Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
                    mState = SCROLLING;
                } else if (mState == IDLE && Math.abs(dx) > mTouchSlop && mTouchRow != null && mTouchRow.mMenuWidth > 0) {
                    mState = SWIPING;
                    mDownX = ev.getX();
                    dx = 0;
                    mStartOffset = mTouchRow.mOffset;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mState == SWIPING) {
                    mTouchRow.setOffset((int) (mStartOffset - dx * mDirection));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == SWALLOWED) {
                    return true;
                }
                if (mState == SWIPING) {
                    // Only the row's offset at release decides here: past half the menu width it
                    // opens. The library's SwipeMenuListView also opens on a fast fling in the
                    // swipe direction; this stub ignores fling speed.
                    boolean open = mTouchRow.mOffset > mTouchRow.mMenuWidth / 2;
                    mTouchRow.smoothTo(open ? mTouchRow.mMenuWidth : 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A list row: the adapter's view with the menu laid beside it, shown by scrolling the row. */
    private class MenuRow extends ViewGroup {
        View mContent;
        final SwipeMenu mMenu;
        final LinearLayout mMenuView;
        int mPosition, mOffset, mMenuWidth;
        boolean mOpen;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            mContent = content;
            mMenu = menu;
            mMenuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                LinearLayout button = new LinearLayout(getContext());
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.getBackground());
                if (item.getIcon() != null) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(item.getIcon());
                    button.addView(icon);
                }
                if (item.getTitle() != null) {
                    TextView title = new TextView(getContext());
                    title.setText(item.getTitle());
                    title.setTextColor(item.getTitleColor());
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    title.setGravity(Gravity.CENTER);
                    button.addView(title);
                }
                final int index = i;
                button.setOnClickListener(v -> {
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    if (!keepOpen) {
                        smoothTo(0);
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            addView(content);
            addView(mMenuView);
        }

        void setContent(View content) {
            if (content != mContent) {
                removeView(mContent);
                addView(content, 0);
                mContent = content;
            }
        }

        boolean inMenu(float x) {
            return mDirection == DIRECTION_LEFT ? x >= getWidth() - mOffset : x <= mOffset;
        }

        void setOffset(int offset) {
            mOffset = Math.max(0, Math.min(mMenuWidth, offset));
            scrollTo(mOffset * mDirection, 0);
        }

        void smoothTo(int target) {
            mOpen = target > 0;
            ValueAnimator animator = ValueAnimator.ofInt(mOffset, target);
            animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = mContent.getLayoutParams();
            int lpHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l, h = b - t;
            mContent.layout(0, 0, w, h);
            int menuLeft = mDirection == DIRECTION_LEFT ? w : -mMenuWidth;
            mMenuView.layout(menuLeft, 0, menuLeft + mMenuWidth, h);
        }
    }

    /** Wraps the caller's adapter, putting each of its row views into a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.mOpen = false;
                row.setOffset(0);
                row.setContent(mAdapter.getView(position, row.mContent, parent));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext(), mAdapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new MenuRow(mAdapter.getView(position, null, parent), menu);
            }
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
