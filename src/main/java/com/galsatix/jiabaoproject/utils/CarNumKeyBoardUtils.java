/*
 * Drives an on-screen keyboard for typing Chinese vehicle plates into an EditText, using a
 * GridView whose keys depend on how many characters are already entered. The constructor copies
 * the current text into a StringBuilder, fills the grid and attaches listeners. Each key press
 * edits that builder and writes it back with setText. The TextWatcher then calls initGvData, which
 * picks the next key set from the new length. The builder and the EditText must stay in step, so
 * text changed outside these methods leaves the builder stale. Deleting, showing, hiding and
 * suppressing the system keyboard are public methods the caller wires to its own views.
 */
package com.galsatix.jiabaoproject.utils;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.adapter.ProviceAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 自定义车牌号键盘工具类
 */
public class CarNumKeyBoardUtils {

    private GridView mGridView;     //键盘的容器
    private EditText mEtCarNum;    //展示输入的键的信息的区域
    private StringBuilder mEtContent;     //展示键盘上键盘对应的数据的信息的容器
    /**
     * Labels of the keys currently on screen, indexed by grid position in the click listener. It
     * must be the same array that was handed to the adapter.
     */
    private String[] mItemContent = null;    //键盘上键盘对应的数据的数组
    private List<String> mItemContentList = null;      //键盘上键盘对应的数据的集合
    private ProviceAdapter mProviceAdapter;      //切换键盘对应的数据的适配器类
    private Activity mActivity;     //内容的上下文UI类
    private static final String CLICK_PROVINCE_ABBREVIATION = "province_abbr";     //具体数据的类型为省份简称
    private static final String CLICK_LETTER = "province_letter";     //具体数据的类型为字母A~Z
    private static final String CLICK_NUMBER_AND_LETTER = "province_number_letter3";     //具体数据的类型为数字加字母
    private static final String CLICK_NUMBER_OR_LETTER = "province_number_letter4";     //具体数据的类型为车牌最后几位的数字、字母和特殊字符
    /**
     * Set together with mItemContent by initGvData from the text length: 0 gives province, 1 gives
     * letter, 2 to 5 give number and letter, 6 to 8 give the tail keys.
     */
    private String isClick = CLICK_PROVINCE_ABBREVIATION;     //默认点击的是省份简称
    /**
     * Only the four-argument constructor sets this, and isShow, showKeyboard and hideKeyboard
     * dereference it.
     */
    private LinearLayout mLinearLayout;     //键盘内容所在的布局

    /**
     * 构造函数
     * @param mActivity 内容的上下文UI类
     * @param  mEtCarNum 展示输入的键的信息的区域
     * @param mGridView  键盘的容器
     */
    public CarNumKeyBoardUtils(Activity mActivity, EditText mEtCarNum, GridView mGridView) {
        this.mActivity = mActivity;
        this.mEtCarNum = mEtCarNum;
        this.mGridView = mGridView;
        initKeyBoardData();
    }

    /**
     * 构造函数
     */
    public CarNumKeyBoardUtils(Activity mActivity, EditText mEtCarNum, GridView gridView, LinearLayout mLinearLayout) {
        this.mActivity = mActivity;
        this.mEtCarNum = mEtCarNum;
        this.mGridView = gridView;
        this.mLinearLayout = mLinearLayout;
        initKeyBoardData();
    }

    /**
     * 初始化键盘的数据并给出相应的事件监听
     */
    private void initKeyBoardData() {
        String etContent = mEtCarNum.getText().toString(); //或取当前输入框的内容
        // Hyphens are stripped so that the length-driven key choice counts only plate characters,
        // e.g. "粤-B12345" becomes 7 characters.
        if (!StringUtils.isEmpty(etContent) && etContent.contains("-")) {  //去除输入框原本的数据中的无用的字符
            etContent = etContent.replace("-", "");
        }
        mEtContent = new StringBuilder(etContent);   //将原有的数据放在StringBuilder容器里面
        // Builds the first key set before any listener is attached, so the grid matches the text
        // already in the field.
        initGvData(mEtContent.toString());    //设置键盘里面的数据信息

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //键盘中数据的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch follows isClick as last set by initGvData, so the position is read
                // from the key array that is actually displayed.
                switch (isClick) {
                    case CLICK_PROVINCE_ABBREVIATION:  //点击的是省份简称
                        if (!StringUtils.isEmpty(mItemContent[position])) { //获取点击的键盘数据不为空
                            mEtContent.append(mItemContent[position]); //将点击的数据拼接进展示的数据
                        }
                        break;
                    case CLICK_LETTER:  //点击的是特殊的单独字母
                        mEtContent.append(mItemContent[position]); //将点击的数据拼接进展示的数据
                        break;
                    case CLICK_NUMBER_AND_LETTER:  //点击的是特殊的单独数字和字母
                        mEtContent.append(mItemContent[position]); //将点击的数据拼接进展示的数据
                        break;
                    case CLICK_NUMBER_OR_LETTER:    //点击的是车牌最后几位的数字和字母
                        mEtCarNum.getSelectionStart(); //获取光标的位置
                        // Tail mode caps the plate at 8 characters. Below 7 the key is appended.
                        // At 7, a key from isContain's set replaces the last character, and so
                        // does any key when the last character is from that set; otherwise the key
                        // is appended. At 8 the last character is replaced. E.g. "粤B12345" plus
                        // "港" gives "粤B1234港", then "6" gives "粤B12346", while "6" on "粤B12345"
                        // gives "粤B123456".
                        if (mEtContent.length() < 7) {     //当输入车牌号小于7位时
                            mEtContent.append(mItemContent[position]); //直接将点击的数据拼接进展示的数据
                        } else if (mEtContent.length() == 7) {   //当输入车牌号长度等于7时
                            String lastChar = mEtContent.toString().substring(mEtContent.length() - 1, mEtContent.length());  //获取上次输入的最后一位键的内容
                            if (isContain(mItemContent[position])) {  //判断当前输入的键后续是否还能继续输入
                                mEtContent.replace(mEtContent.length() - 1, mEtContent.length(), mItemContent[position]); //不能输入，替换数据
                            } else {
                                if (isContain(lastChar)) { //判断上次点击的最后一位键是否能继续输入
                                    mEtContent.replace(mEtContent.length() - 1, mEtContent.length(), mItemContent[position]); //不能输入时，替换数据
                                } else { //能输入
                                    mEtContent.append(mItemContent[position]); //将点击的数据拼接进展示的数据
                                }
                            }
                        } else if (mEtContent.length() == 8) {  //当输入车牌号长度等于8位时
                            mEtContent.replace(mEtContent.length() - 1, mEtContent.length(), mItemContent[position]); //替换点击键的最后一位数据
                        }
                        break;
                }

                // setText fires the TextWatcher below, which recomputes the key set for the new
                // length.
                mEtCarNum.setText(mEtContent.toString()); //设置输入框内容
            }
        });

        mEtCarNum.addTextChangedListener(new TextWatcher() { //设置输入框数据改变监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cursor is hidden once the text is non-blank; nothing here shows it again.
                if (s.toString().trim().length() > 0) { //输入框的内容不为空时
                    mEtCarNum.setCursorVisible(false); //隐藏光标
                }
                // Runs on every change, including those made by this class's own setText calls,
                // and rebuilds the grid adapter each time.
                initGvData(s.toString()); //设置键的数据信息
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false from onCreateActionMode cancels the selection action mode, so no copy or
        // paste menu appears on the field.
        mEtCarNum.setCustomSelectionActionModeCallback(new ActionMode.Callback() {  //禁止长按出现的菜单事件
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        mEtCarNum.setLongClickable(false); //禁止长按功能
    }

    /**
     * 数组转集合
     */
    private List arrayToList(String[] str) {
        for (int i = 0; i < str.length; i++) {
            mItemContentList.add(str[i]);
        }
        return mItemContentList;
    }

    /**
     * 重新设置键盘的参数
     */
    private void resetGvParameters() {
        // initGvData calls this for lengths 0 to 5, which restores the 6-column layout after
        // deleting back from the 7-column tail layout.
        mGridView.setHorizontalSpacing(ScreenUtils.px2dip(mActivity, 6)); //设置键之间的水平间距
        mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, 6)); //设置键之间的竖直间距
        mGridView.setNumColumns(6); //设置每行展示的键的数量
    }

    /**
     * 删除键对应的功能
     */
    public void deleteEtData() {
        try {
            // The guard checks the field's text, then the last character is removed from the
            // builder and written back. That setText also triggers the TextWatcher refresh.
            if (!StringUtils.isEmpty(mEtCarNum.getText().toString())) {   //当输入框内容不为空时
                mEtContent.delete(mEtContent.length() - 1, mEtContent.length());  //删除最后一位输入的数据
                mEtCarNum.setText(mEtContent.toString()); //设置输入框的内容
                initGvData(mEtContent.toString());    //刷新键盘的内容
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除键的长按删除全部的功能
     */
    public void deleteEtAllData() {
        try {
            if (!StringUtils.isEmpty(mEtCarNum.getText().toString())) {   //当输入框内容不为空时
                // Clears both the builder and the field, which returns the grid to the province
                // keys for length 0.
                mEtContent.delete(0, mEtContent.length());  //delete容器里的所有数据
                mEtCarNum.setText(""); //设置输入框的内容为空
                initGvData(mEtContent.toString());    //刷新键盘的内容
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据输入信息初始化键盘的数据信息
     */
    private void initGvData(String mEtContentStr) {
        // Lengths above 8 match no case, so the previous key array and mode stay in place while
        // the adapter is still rebuilt.
        switch (mEtContentStr.length()) { //根据输入车牌号数据的长度设置键盘不同的数据
            case 0: //车牌号无任何输入
                mItemContent = mActivity.getResources().getStringArray(R.array.province_abbr); //根据文件id设置数据数组
                isClick = CLICK_PROVINCE_ABBREVIATION; //修改点击的类型为省份简拼
                resetGvParameters();    //重新设置键盘的基本信息
                break;
            case 1://车牌号输入一位时
                mItemContent = mActivity.getResources().getStringArray(R.array.province_letter); //根据文件id设置数据数组
                isClick = CLICK_LETTER; //点击的类型为字母A~Z
                resetGvParameters();    //重新设置键盘的基本信息
                break;
            case 2: //车牌号输入两位时
                // Lengths 2 to 5 share one key set. Only lengths 0 to 5 reset the spacing and
                // column count.
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter); //根据文件id设置数据数组
                isClick = CLICK_NUMBER_AND_LETTER; //点击的类型为数字和字母
                resetGvParameters();    //重新设置键盘的基本信息
                break;
            case 3: //车牌号输入三位时
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter); //根据文件id设置数据数组
                isClick = CLICK_NUMBER_AND_LETTER; //点击的类型为数字和字母
                resetGvParameters();    //重新设置键盘的基本信息
                break;
            case 4: //车牌号输入四位时
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter); //根据文件id设置数据数组
                isClick = CLICK_NUMBER_AND_LETTER; //点击的类型为数字和字母
                resetGvParameters();    //重新设置键盘的基本信息
                break;
            case 5: //车牌号输入五位时
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter); //根据文件id设置数据数组
                isClick = CLICK_NUMBER_AND_LETTER; //点击的类型为数字和字母
                resetGvParameters();    //重新设置键盘的基本信息
                break;
            case 6: //车牌号输入六位时
                // Lengths 6 to 8 use the tail key set laid out in 7 columns.
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_2_letter); //根据文件id设置数据数组
                isClick = CLICK_NUMBER_OR_LETTER; //点击的类型为符合规则的数字和字母
                mGridView.setNumColumns(7); //设置键盘的列数
                mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, mGridView.getHorizontalSpacing())); //设置键盘的竖直方向间距
                break;
            case 7: //车牌号输入七位时
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_2_letter); //根据文件id设置数据数组
                isClick = CLICK_NUMBER_OR_LETTER; //点击的类型为符合规则的数字和字母
                mGridView.setNumColumns(7); //设置键盘的列数
                mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, mGridView.getHorizontalSpacing())); //设置键盘的竖直方向间距
                break;
            case 8: //车牌号输入八位时
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_2_letter); //根据文件id设置数据数组
                isClick = CLICK_NUMBER_OR_LETTER; //点击的类型为符合规则的数字和字母
                mGridView.setNumColumns(7); //设置键盘的列数
                mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, mGridView.getHorizontalSpacing())); //设置键盘的竖直方向间距
                break;
        }

        // A new adapter is created on every call and replaces the grid's previous one.
        mProviceAdapter = new ProviceAdapter(mActivity, mItemContent);   //设置键盘的适配器
        mGridView.setAdapter(mProviceAdapter);  //绑定数据
    }

    /**
     * 判断拖入的键盘上的字符串是否包含在定义的特殊的字符串里面
     * @param str 点击的键盘上的key的数据
     * @return 是否包含
     */
    private boolean isContain(String str) {
        // Keys found in this string act as plate endings: at length 7 they replace the last
        // character instead of extending the plate to 8. The test is whether the whole key text
        // occurs in this string.
        String nempstr = "港澳学警"; // 只能作为车牌最后一位的特殊字符
        if (nempstr.indexOf(str) > -1) { //当选择的点击数据在定义的特殊字符串里面时
            return true; //为特殊字符
        } else {
            return false; //不是特殊字符
        }
    }

    /**
     * 判断当前键盘是否展示
     */
    public boolean isShow() {
        // Throws NullPointerException if the object was built with the three-argument constructor,
        // because mLinearLayout is then null.
        return mLinearLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 展示键盘
     */
    public void showKeyboard() {
        int visibility = mLinearLayout.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        int visibility = mLinearLayout.getVisibility();
        if (visibility == View.VISIBLE) {
            // INVISIBLE keeps the layout's space reserved. showKeyboard restores the view from
            // either INVISIBLE or GONE.
            mLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 清除Et自带的输入法
     */
    public void hideSoftInputMethod() {
        String methodName = null;
        // Keeps the system keyboard from opening when the window appears.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // The focus switch is looked up by name through reflection: setShowSoftInputOnFocus from
        // API 16, setSoftInputShownOnFocus on API 14 and 15. Below 14, or when the lookup fails,
        // the field falls back to TYPE_NULL input.
        if (currentapiVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentapiVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            mEtCarNum.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                // Passing false stops the system keyboard from showing when the field gains focus,
                // while the field itself can still be focused.
                setShowSoftInputOnFocus.invoke(mEtCarNum, false);
            } catch (NoSuchMethodException e) {
                mEtCarNum.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                // The remaining reflection failures are only printed and leave the input type
                // unchanged.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
