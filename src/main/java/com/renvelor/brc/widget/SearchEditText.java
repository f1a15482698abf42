/*
 * An EditText styled as a one-line search box, with a search icon on the left and a clear icon on
 * the right that shows only while there is text. init sets the style and registers four handlers
 * that share the two drawables and mSearchListener. Touching the clear icon empties the text, the
 * text watcher then calls clear or keyChanged, and the IME search action calls search with a
 * non-empty key. The cursor is hidden until the view is touched or gains focus.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.util.DesityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 简单的搜索框，右边带一个关闭按钮编辑的时候出来
 */
public class SearchEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int LEFT = 0;
    /**
     * Index of the right-hand entry in the array returned by getCompoundDrawables, which is
     * ordered left, top, right, bottom.
     */
    private final int RIGHT = 2;

    private SearchListener mSearchListener;
    private Drawable mClearDrawable = null;
    private Drawable mSearchDrawable = null;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化样式
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8112,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.drawable.shape_bg_search3);
        setCompoundDrawablePadding(DesityUtils.dip2px(getContext(), 10));
        setGravity(Gravity.CENTER_VERTICAL);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setMaxLines(1);
        setPadding(DesityUtils.dip2px(getContext(), 10), DesityUtils.dip2px(getContext(), 5), DesityUtils.dip2px(getContext(), 10), DesityUtils.dip2px(getContext(), 5));
        setTextColor(Color.parseColor("#333333"));
        setTextSize(12);
        setHintTextColor(Color.parseColor("#999999"));
        // A default hint is set only when the layout supplied none or an empty one.
        if (getHint() == null || ((String) getHint()).length() == 0) {
            setHint(getResources().getString(R.string.common_search));
        }
        mClearDrawable = getResources().getDrawable(R.drawable.ic_close);
        mSearchDrawable = getResources().getDrawable(R.drawable.ic_search3);
        // setCompoundDrawables draws a drawable within its own bounds, so both need bounds before
        // use; here they are sized from each drawable's minimum width and height.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getMinimumWidth(), mClearDrawable.getMinimumHeight());
        mSearchDrawable.setBounds(0, 0, mSearchDrawable.getMinimumWidth(), mSearchDrawable.getMinimumHeight());
        setCompoundDrawables(mSearchDrawable, null, null, null);
        // Any touch makes the cursor visible. On ACTION_UP, the clear icon counts as tapped when x
        // lies within the icon's intrinsic width, measured left from the right padding. For
        // example, with a width of 300, right padding 30 and icon width 48, that means x > 222.
        setOnTouchListener((view, motionEvent) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this,
                    changeQuickRedirect, false, 8115,
                    new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
            setCursorVisible(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                Drawable drawable = getCompoundDrawables()[RIGHT];
                if (drawable != null && motionEvent.getX() > getWidth() - getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // Clearing the text also fires afterTextChanged, which drops the clear icon
                    // and calls clear on the listener.
                    setText("");
                    setCompoundDrawables(mSearchDrawable, null, null, null);
                    // Consuming the event here keeps the tap on the clear icon from also being
                    // handled as an ordinary touch.
                    return true;
                }
            }
            // Any other touch falls through to normal EditText handling, which places the cursor
            // and opens the keyboard.
            return false;
        });
        addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 8116,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String key = editable.toString();
                // Keeps the search icon on the left, and shows the clear icon on the right only
                // while the text is non-empty.
                setCompoundDrawables(mSearchDrawable, null, key.length() != 0 ? mClearDrawable : null, null);
                if (mSearchListener != null) {
                    if (key.length() == 0) {
                        mSearchListener.clear();
                    } else {
                        mSearchListener.keyChanged(key);
                    }
                }
            }
        });
        setOnEditorActionListener((textView, i, keyEvent) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, i, keyEvent}, this,
                    changeQuickRedirect, false, 8114,
                    new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
            String key = getText().toString();
            // Only the search action with non-empty text is handled; an empty search returns false
            // and is left to default processing.
            if (i == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(key)) {
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                //搜索
                if (mSearchListener != null) {
                    mSearchListener.search(key);
                    // The cursor is hidden only when a listener received the search.
                    setCursorVisible(false);
                }
                // Returning true consumes the action after the keyboard has been hidden.
                return true;
            }
            return false;
        });
        setOnFocusChangeListener((view, hasFocus) -> {
            if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    8113, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            //非焦点隐藏光标
            if (!hasFocus) {
                // Losing focus hides both the cursor and the soft keyboard; gaining focus shows
                // the cursor again.
                setCursorVisible(false);
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                setCursorVisible(true);
            }
        });
        // Starts with the cursor hidden; the touch and focus handlers make it visible later.
        setCursorVisible(false);
    }

    public void setSearchListener(SearchListener listener) {
        this.mSearchListener = listener;
    }

    public interface SearchListener {
        void keyChanged(String key);

        void clear();

        void search(String keyword);
    }
}
