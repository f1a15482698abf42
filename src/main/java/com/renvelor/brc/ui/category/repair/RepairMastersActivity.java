/*
 * Shows a paged, pull-to-refresh list of repair masters fetched from a server by project id and
 * search keyword, and lets the user tick at most one of them. The search box keeps the keyword in
 * mLastKey, which queryData sends as the name filter. The adapter and queryData share
 * mRepairMasterList, mRepairMaster and mLastCheckBox: loading page 1 replaces the rows and drops
 * the selection, and each checkbox change updates it. Leaving through the title back button or the
 * system back key returns the ticked master, if there is one, as the "data" extra.
 */
package com.renvelor.brc.ui.category.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.ui.category.repair.data.RepairMaster;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepairMastersActivity extends BaseActivity3 {
    @BindView(R.id.prlv_list)
    PullToRefreshListView prlvList;
    @BindView(R.id.et_key_word)
    EditText etKeyWord;

    /**
     * Backing list handed to the adapter; queryData clears it on page 1 and appends to it on later
     * pages, and getItemSize reports its size.
     */
    private ArrayList<RepairMaster> mRepairMasterList;
    /**
     * Currently ticked master, or null. Rows are matched to it by reference (==), not by equals.
     */
    private RepairMaster mRepairMaster;
    private RepairMasterAdapter mRepairMasterAdapter;

    private String mProjectId;
    /**
     * Checkbox currently showing the tick, or null, so the previous tick can be cleared when
     * another row is ticked.
     */
    private CheckBox mLastCheckBox;
    /**
     * Index of the right-hand drawable in the array returned by getCompoundDrawables, whose order
     * is left, top, right, bottom.
     */
    private final int RIGHT = 2;
    private Drawable mClearDrawable;
    private Drawable mSearchDrawable;
    /**
     * Keyword sent as the name parameter; it changes only on a search action or when an emptied
     * box resets it.
     */
    protected String mLastKey = "";

    public RepairMastersActivity() {
        mRepairMasterList = new ArrayList<>(12 + 4);
        mClearDrawable = null;
        mSearchDrawable = null;
    }

    @Override
    public View getWrapView() {
        return prlvList;
    }

    @Override
    public int getItemSize() {
        return mRepairMasterList.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_master_list;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.repair_master;
    }

    @Override
    public void initView() {
        mRepairMasterAdapter = new RepairMasterAdapter(mRepairMasterList, this, R.layout.item_repair_master);
        initListView(mRepairMasterAdapter, prlvList, null);

        prlvList.setOnItemClickListener((parent, view, position, l) -> {
        });

        initInput();
    }

    @Override
    public void initData() {
        // The project id must be read before the first load because queryData puts it into the
        // request URL.
        mProjectId = spUtil.getStringValue("projectId");
        showLoadingPage();
        loadData();
    }

    @Override
    public void backClick() {
        retMaster();
        finish();
    }

    @Override
    public void onBackPressed() {
        retMaster();
        finish();
    }

    /**
     * Sets a result only when a master is ticked; otherwise the caller gets the activity's default
     * result, RESULT_CANCELED, and no extra.
     */
    private void retMaster() {
        if (mRepairMaster != null) {
            Intent intent = new Intent();
            intent.putExtra("data", mRepairMaster);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    private void initInput() {
        mClearDrawable = getResources().getDrawable(R.drawable.ic_close);
        mSearchDrawable = getResources().getDrawable(R.drawable.ic_search2);
        // setCompoundDrawables draws with the bounds as set, so each icon needs explicit bounds or
        // it would not show at its own size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getMinimumWidth(), mClearDrawable.getMinimumHeight());
        mSearchDrawable.setBounds(0, 0, mSearchDrawable.getMinimumWidth(), mSearchDrawable.getMinimumHeight());

        etKeyWord.setCompoundDrawables(mSearchDrawable, null, null, null);

        etKeyWord.setOnClickListener(view -> setCursorVisible(true));

        // The clear icon is hit-tested by hand because EditText has no click callback for compound
        // drawables; returning false lets every other touch reach the field.
        etKeyWord.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Drawable rightDrawable = etKeyWord.getCompoundDrawables()[RIGHT];
                if (rightDrawable != null) {
                    /* 图标范围：图标宽度 + paddingRight
                     * 即getWidth() - getPaddingRight() - rightDrawable.getIntrinsicWidth()表示按钮左边
                     */
                    if (event.getX() > etKeyWord.getWidth() - etKeyWord.getPaddingRight()
                            - rightDrawable.getIntrinsicWidth()) {
                        // For example, with width 600, right padding 20 and an icon 48 wide, a
                        // release at x > 532 clears the text and puts back only the search icon.
                        etKeyWord.setText("");
                        etKeyWord.setCompoundDrawables(mSearchDrawable, null, null, null);
                        setCursorVisible(true);
                        return true;
                    }
                }
            }
            return false;
        });

        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while there is text.
                etKeyWord.setCompoundDrawables(mSearchDrawable, null, editable.toString().length() == 0 ? null
                        : mClearDrawable, null);
                // Only when the box is emptied and the current list is empty is the keyword reset
                // and the unfiltered list reloaded. Clearing text over a non-empty result keeps
                // mLastKey and the rows.
                if (editable.toString().length() == 0 && mRepairMasterList.size() == 0) {
                    mLastKey = "";
                    loadData();
                }
            }
        });

        etKeyWord.setOnEditorActionListener((v, actionId, event) -> {
            String key = etKeyWord.getText().toString();
            // The search key is consumed whenever the raw text is non-empty. Text that is only
            // whitespace gets a prompt instead of a request, and empty text returns false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(key.trim())) {
                    toast("输入师傅名称");
                } else {
                    mLastKey = key.trim();
                    loadData();
                    AppUtils.hideSoftInputMethod(this, etKeyWord);
                }
                return true;
            }
            return false;
        });
    }

    private void setCursorVisible(boolean visible) {
        etKeyWord.setCursorVisible(visible);
    }

    @Override
    public void queryData() {
        // pageNum and pageSize come from the base class. The keyword is appended to the URL as
        // typed, after trimming.
        String url = "https://api.example/api/jwx/master/getMasterByPage?page=" + pageNum +
                "&pageSize=" + pageSize + "&projectId=" + mProjectId + "&name=" + getKeyWord();
        OkHttpUtils
                .get(url)
                .tag(activity)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response
                            cacheResponse) {
                        loadCompleted();
                        // Only r equal to "0" is handled as success; any other value shows the
                        // failed page.
                        if (response.optString("r").equals("0")) {
                            JSONArray data = response.optJSONArray("data");
                            if (data != null) {
                                List<RepairMaster> repairMasters = JSON.parseArray(data.toString(),
                                        RepairMaster.class);
                                // A first page replaces the rows. The selection is dropped because
                                // the parsed masters are new objects, so the old reference could
                                // never match a row again.
                                if (pageNum == 1) {
                                    mRepairMasterList.clear();
                                    mRepairMaster = null;
                                    mLastCheckBox = null;
                                }
                                mRepairMasterList.addAll(repairMasters);
                                //the number of repair masters
                                int total = response.optInt("total");
                                // For example, with total 25 and 10 rows per page, pages 1 and 2
                                // leave 10 and 20 rows, so more is expected; after page 3 the list
                                // holds 25, so isMoreData becomes false.
                                isMoreData = (mRepairMasterList.size() < total);
                            }
                            // Runs even when data is missing, so the page state always follows the
                            // current list size.
                            mRepairMasterAdapter.notifyDataSetChanged();
                            showFooterIfNoMoreData();
                            if (mRepairMasterList.size() > 0) {
                                showLoadSuccessPage();
                            } else {
                                showEmptyPage();
                            }
                        } else {
                            showLoadFailedPage();
                        }
                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        loadCompleted();
                        showLoadFailedPage();
                    }
                });
    }

    private String getKeyWord() {
        return mLastKey;
    }

    public class RepairMasterAdapter extends SimpleAdapter<RepairMaster> {

        public RepairMasterAdapter(List<RepairMaster> datas, Activity activity, int layoutId) {
            super(datas, activity, layoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled: child views are looked up once per new row and kept in a
            // ViewHolder set as the view's tag.
            View view = convertView;
            if (convertView == null) {
                vh = new ViewHolder();
                view = makeView();
                vh.ivAvatar = view.findViewById(R.id.iv_avatar);
                vh.tvName = view.findViewById(R.id.tv_name);
                vh.tvTel = view.findViewById(R.id.tv_tel);
                vh.rbScore = view.findViewById(R.id.rb_score);
                vh.tflSkills = view.findViewById(R.id.tfl_skills);
                vh.cbCheck = view.findViewById(R.id.cb_check);
                // The tag adapter is built over the holder's own flags list, so refilling that
                // list and calling notifyDataChanged redraws the skill tags.
                vh.adapter = new TagAdapter<String>(vh.flags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_flag, parent,
                                false);
                        tv.setText(s);
                        return tv;
                    }
                };
                vh.tflSkills.setAdapter(vh.adapter);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(getItem(position).headerImg)) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_master_head)
                        .placeholder(R.drawable.ic_master_head);
                Glide.with(activity)
                        .load(getItem(position).headerImg)
                        .apply(options)
                        .into(vh.ivAvatar);
            } else {
                // Clearing the view first cancels any load still pending from the row's earlier
                // use, so it cannot replace the default avatar.
                Glide.with(activity).clear(vh.ivAvatar);
                vh.ivAvatar.setImageResource(R.drawable.ic_master_head);
            }
            vh.tvName.setText(getItem(position).name);
            vh.tvTel.setText(getItem(position).phone);
            try {
                // If star cannot be parsed as an integer, the exception is caught and printed so
                // the row still renders.
                vh.rbScore.setRating(Integer.valueOf(getItem(position).star));
                vh.rbScore.setIsIndicator(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            vh.flags.clear();
            if (!TextUtils.isEmpty(getItem(position).skill)) {
                // skill is a comma-separated string; each piece becomes one tag.
                String[] skills = getItem(position).skill.split(",");
                for (String s : skills) {
                    vh.flags.add(s);
                }
            }
            vh.adapter.notifyDataChanged();

            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not run the selection logic.
            vh.cbCheck.setOnCheckedChangeListener(null);
            // A recycled checkbox that no longer shows the ticked master stops being
            // mLastCheckBox, so a later tick does not untick an unrelated row.
            boolean selected = getItem(position) == mRepairMaster;
            vh.cbCheck.setChecked(selected);
            if (selected) {
                mLastCheckBox = vh.cbCheck;
            } else if (mLastCheckBox == vh.cbCheck) {
                mLastCheckBox = null;
            }
            // For example, if row A is ticked and B is tapped, B's listener unticks A's box first.
            // That fires A's listener, which nulls both fields, and B then records itself.
            // Unticking the ticked row leaves both fields null.
            vh.cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mLastCheckBox != null) {
                    mLastCheckBox.setChecked(false);
                }
                if (isChecked) {
                    mLastCheckBox = (CheckBox) buttonView;
                    mRepairMaster = getItem(position);
                } else {
                    mLastCheckBox = null;
                    mRepairMaster = null;
                }
            });

            return view;
        }
    }

    /**
     * Views and tag data for one recycled row; flags is the list the row's TagAdapter reads.
     */
    static class ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName;
        TextView tvTel;
        RatingBar rbScore;
        TagFlowLayout tflSkills;
        CheckBox cbCheck;
        List<String> flags = new ArrayList<>();
        TagAdapter<String> adapter;
    }
}
