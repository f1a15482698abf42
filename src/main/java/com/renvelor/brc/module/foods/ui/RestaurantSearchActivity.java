/*
 * Runs a restaurant search screen. A keyword typed in the edit box, or picked from a history popup
 * shown under the header, becomes mLastKey and is passed to the inherited loadData. The overridden
 * queryData hook hides the keyboard and popup, records the key in history and starts a paged GET
 * request. Its reply comes back through mOkHttpJsonCallback to parseData, which fills the list
 * behind the adapter and picks the empty, success or failure page. History is read from a file in
 * the app files directory when the list is set up and saved back in onDestroy.
 */
package com.renvelor.brc.module.foods.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.adapter.RestaurantAdapter;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SerilizableUtil;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestaurantSearchActivity extends BaseActivity3 {
    private static final String TAG = RestaurantSearchActivity.class.getSimpleName();

    @BindView(R.id.cl_header)
    View clHeader;

    @BindView(R.id.et_key_word)
    EditText etKeyWord;

    @BindView(R.id.prlv_list)
    PullToRefreshListView prlvList;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    private SearchHistoryPopupWindow mSearchHistoryPopupWindow;
    private ArrayList<String> mHistoryList;
    private RestaurantAdapter mRestaurantAdapter;

    /**
     * Indexes into the array from getCompoundDrawables, which is ordered left, top, right, bottom,
     * so RIGHT (2) picks the trailing clear icon.
     */
    private final int LEFT = 0;
    private final int RIGHT = 2;
    /**
     * Trimmed keyword of the current search; while it is empty, refreshData skips the request.
     */
    protected String mLastKey = "";

    private final static String HISTORY_FILE = "history";
    /**
     * History keyed first by user id, then by search type; mHistoryList is the same list object
     * stored inside it, so edits to that list are what gets saved.
     */
    private HashMap<String, HashMap<String, ArrayList<String>>> mSearchHistory;
    private String mUsrId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_restauant_search;
    }

    @Override
    public View getWrapView() {
        return prlvList;
    }

    @Override
    public void initView() {
        initInput();
        initList();
    }

    private Drawable mClearDrawable = null;
    private Drawable mSearchDrawable = null;


    private void initInput() {
        mClearDrawable = getResources().getDrawable(R.drawable.ic_close);
        mSearchDrawable = getResources().getDrawable(R.drawable.ic_search2);
        // setCompoundDrawables draws with each drawable's own bounds, so bounds must be set here
        // or the icons get no drawing area.
        mClearDrawable.setBounds(0,0,mClearDrawable.getMinimumWidth(),mClearDrawable.getMinimumHeight());
        mSearchDrawable.setBounds(0,0,mSearchDrawable.getMinimumWidth(),mSearchDrawable.getMinimumHeight());
        etKeyWord.setCompoundDrawables(mSearchDrawable, null, null, null);
        etKeyWord.setOnClickListener((view) -> {
            setCursorVisible(true);
            showHistory();
        }
        );
        // A touch released past width minus right padding minus icon width landed on the clear
        // icon; e.g. width 600, padding 20, icon 40 means any x above 540. Returning true consumes
        // that touch.
        etKeyWord.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Drawable drawable = etKeyWord.getCompoundDrawables()[RIGHT];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                if (event.getX() > etKeyWord.getWidth()
                        - etKeyWord.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    etKeyWord.setText("");
                    etKeyWord.setCompoundDrawables(mSearchDrawable, null, null, null);
                    setCursorVisible(true);
                    showHistory();
                    return true;
                }
            }
            return false;
        });
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text; the search icon always stays
                // on the left.
                etKeyWord.setCompoundDrawables(mSearchDrawable, null, s.toString().length() == 0
                        ? null : mClearDrawable, null);
            }
        });
        // Only the IME search action with non-empty text is handled; whitespace-only input shows a
        // prompt instead of searching. Empty text returns false, so the IME keeps its default
        // handling.
        etKeyWord.setOnEditorActionListener((v, actionId, event) -> {
            String key = etKeyWord.getText().toString();
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(key.trim()))
                    toast("输入商铺名进行搜索");
                else {
                    mLastKey = key.trim();
                    loadData();
                }
                return true;
            }
            return false;
        });
    }

    private void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(etKeyWord.getWindowToken(), 2);
    }

    /**
     * Shared with the adapter; parseData changes this list in place, so notifyDataSetChanged is
     * enough to show new rows.
     */
    private ArrayList<Restaurant> mRestaurantList = new ArrayList<>(16);

    private void initList() {
        mRestaurantAdapter = new RestaurantAdapter(mRestaurantList, this, R.layout.item_resturant_recommend);
        initListView(mRestaurantAdapter, prlvList, null);
        prlvList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (parent.getAdapter().getItem(position) != null) {
                Intent intent = new Intent(this, RestaurantWebViewActivity.class);
                intent.putExtra("title", "店铺详情");
                intent.putExtra("data", (Restaurant) parent.getAdapter().getItem(position));
                startActivity(intent);
            }
        });
        // The user id must be read before readSearchList, because history is looked up under it.
        mUsrId = new SpUtil(this).getStringValue("contactId");
        readSearchList();
        // Delayed by 500 ms so the popup is anchored to the header after the screen has been laid
        // out.
        clHeader.postDelayed(() ->
        {
            showHistory();
        }
                , 500);
        showEmptyPage();
    }


    @Override
    public boolean dispatchTouchEvent(  MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Does nothing while history is empty. The popup is built once around mHistoryList itself, so
     * later calls only refresh its adapter.
     */
    private void showHistory() {
        if (mHistoryList != null && mHistoryList.size() > 0) {
            if (mSearchHistoryPopupWindow == null) {
                mSearchHistoryPopupWindow = new SearchHistoryPopupWindow(this, mHistoryList);
                mSearchHistoryPopupWindow.setOnItemClickListener(new SearchHistoryPopupWindow.OnItemClickListener() {
                    @Override
                    public void itemClick(String data) {
                        mLastKey = data;
                        etKeyWord.setText(mLastKey);
                        etKeyWord.setSelection(mLastKey.length());
                        // The tapped key is dropped here; addToHistoryList in queryData puts it
                        // back at the front.
                        mHistoryList.remove(data);
                        loadData();
                    }

                    @Override
                    public void itemDelete(String data) {

                    }

                    @Override
                    public void clear() {
                        // Clears the shared list, so the cleared history is what onDestroy saves.
                        mHistoryList.clear();
                    }
                });
                mSearchHistoryPopupWindow.setOnDismissListener(() -> {
                    hideKeyBoard();
                });
            } else {
                mSearchHistoryPopupWindow.getHistoryAdapter().notifyDataSetChanged();
            }
            mSearchHistoryPopupWindow.showAsDropDown(clHeader);
            // After 200 ms, resets the text and moves the cursor to the end of the trimmed text so
            // that focus stays in the edit box while the popup is open.
            etKeyWord.postDelayed(() -> {
                etKeyWord.setText(etKeyWord.getText().toString());
                etKeyWord.setSelection(etKeyWord.getText().toString().trim().length());
                etKeyWord.requestFocus();
            }, 200);
        }
    }


    @OnClick(R.id.tv_search)
    public void searchClick() {
        if (TextUtils.isEmpty(etKeyWord.getText().toString().trim())) {
            toast("输入商铺名进行搜索");
        } else {
            mLastKey = etKeyWord.getText().toString().trim();
            loadData();
        }
    }

    @OnClick(R.id.return_btn)
    public void returnClick() {
        // The first press only closes an open history popup; leaving the screen needs a press with
        // no popup open.
        if(hideHistoryList())return;
        else super.backClick();
    }

    @Override
    public void refreshData() {
        // With no keyword yet, a pull-to-refresh is ended at once instead of sending a request.
        if (TextUtils.isEmpty(mLastKey)) {
            loadCompleted();
            return;
        }
        super.refreshData();
    }

    @Override
    public void queryData() {
        // Steps run in this order: tidy the input UI, move the key to the front of history, show
        // the loading page, then send the request.
        setCursorVisible(false);
        hideKeyBoard();
        hideHistoryList();
        addToHistoryList(mLastKey);
        showLoadingPage();
        searchList();

    }

    private void setCursorVisible(boolean visible) {
        etKeyWord.setCursorVisible(visible);
    }

    /**
     * @return 是否隐藏了历史记录
     */
    private boolean hideHistoryList() {
        if (mSearchHistoryPopupWindow != null && mSearchHistoryPopupWindow.isShowing()) {
            mSearchHistoryPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    public void searchList() {
        // pageNum and pageSize come from the base class; Uri.encode escapes the key, so "a b" is
        // sent as "a%20b". Tagging with this ties the request to the activity.
        String url = "https://m.shop.example/integration/foods/frontend/api/v1/front/shop/unchecked/getShopkey?pageNum="
                + this.pageNum + "&pageSize=" + this.pageSize + "&shopName=" + Uri.encode(mLastKey);
        OkHttpUtils.get(url).tag(this).execute(mOkHttpJsonCallback);
    }

    protected OkHttpJsonCallback mOkHttpJsonCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean success, Call call, Response response, Exception error) {
            loadCompleted();
            showLoadFailedPage();
        }

        @Override
        public void onJsonResponse(boolean success, JSONObject data, Request request, Response response) {
            loadCompleted();
            parseData(data);
        }
    };

    public void parseData(JSONObject data) {
        try {
            // Any other state code shows the failure page and leaves the list unchanged.
            if (data.optString("stateCode").equals("jb_000000")) {
                JSONObject jsonObject = data.optJSONObject("page");
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    Gson gson = new Gson();
                    ArrayList<Restaurant> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Restaurant>>() {
                    }.getType());
                    // Page 1 replaces the rows and later pages are appended. isMoreData stays true
                    // while fewer rows are held than total: with total 25 and pages of 10, it is
                    // true after 20 rows and false at 25.
                    if (pageNum == 1) mRestaurantList.clear();
                    mRestaurantList.addAll(list);
                    int total = jsonObject.optInt("total");
                    isMoreData = mRestaurantList.size() < total;
                }
                // If the reply has no page object, the list is left as is, but the adapter, footer
                // and page state are still refreshed.
                mRestaurantAdapter.notifyDataSetChanged();
                showFooterIfNoMoreData();
                if(mRestaurantList.size() == 0)
                    showEmptyPage();
                else
                    showLoadSuccessPage();
            } else {
                showLoadFailedPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemSize() {
        return mRestaurantList.size();
    }

    public String getSearchType() {
        return "00000000";
    }

    /**
     * Makes sure the user id and search-type entries exist and hold mHistoryList, so a first run
     * starts with an empty list that will still be saved.
     */
    public void readSearchList() {
        mSearchHistory = SerilizableUtil.readMapFromFile(this.getFilesDir().getPath() + "/" + HISTORY_FILE);
        if (mSearchHistory == null) mSearchHistory = new HashMap<>();
        HashMap<String, ArrayList<String>> map = mSearchHistory.get(mUsrId);
        if (map != null) {
            mHistoryList = map.get(getSearchType());
        } else { // 初始化数据
            map = new HashMap<>();
        }
        if (mHistoryList == null)
            mHistoryList = new ArrayList<>();// 初始化数据
        map.put(getSearchType(), mHistoryList);
        mSearchHistory.put(mUsrId, map);
    }

    /**
     * Moves a repeated key to the front rather than storing it twice, and keeps at most 10
     * entries; adding an 11th new key drops the oldest one at the end.
     */
    private void addToHistoryList(String data) {
        if (mHistoryList == null || TextUtils.isEmpty(data.trim()))
            return;
        if (mHistoryList.contains(data)) {
            mHistoryList.remove(data);
        }
        mHistoryList.add(0, data);
        if (mHistoryList.size() > 10) {
            mHistoryList.remove(mHistoryList.size() - 1);
        }
    }

    public void saveSearchList() {
        if (mSearchHistory != null) {
            SerilizableUtil.save2File(mSearchHistory, this.getFilesDir().getPath() + "/" + HISTORY_FILE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when it closed the popup.
            if(hideHistoryList())return true; //拦截返回键 若取消了历史列表弹出框
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is written only here, so it is saved just when the activity is destroyed.
        saveSearchList();
    }

}
