/*
 * Lets the user pick one or more collection accounts for the current project and return them to
 * the caller. Accounts arrive from a JSON POST; the full result is kept in mCollectionAllData and
 * the adapter shows a keyword-filtered copy of it. Ticks are tracked by id in mCollectionChecked,
 * which starts from the "data" intent extra and goes back under the same key on save. Each tick
 * change rebuilds the collapsible line of selected names above the list.
 */
package com.renvelor.brc.ui.property.collection;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.base.HttpRet2;
import com.renvelor.brc.ui.ListActivity;
import com.renvelor.brc.ui.property.data.Collection;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.renvelor.brc.widget.SearchEditText;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionSelectActivity extends ListActivity<Collection> {

    @BindView(R.id.et_key_word)
    SearchEditText etKeyWord;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.ll_names)
    LinearLayout llNames;
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.iv_expand)
    ImageView ivExpand;
    //所有数据
    private ArrayList<Collection> mCollectionAllData = new ArrayList<>();
    //已选数据
    private ArrayList<Collection> mCollectionChecked = new ArrayList<>();

    @Override
    public View getWrapView() {
        return findViewById(R.id.rv_list);
    }

    @Override
    public void initView() {
        super.initView();
        //搜索栏输入监听
        etKeyWord.setSearchListener(new SearchEditText.SearchListener() {
            @Override
            public void clear() {
                filterKey("");
            }

            @Override
            public void search(String keyWord) {
                filterKey(keyWord);
            }

            @Override
            public void keyChanged(String keyWord) {
                filterKey(keyWord);
            }
        });
        //触摸列表时收起已选名称
        rvList.setOnTouchListener((v, event)-> {
            unExpandNames();
            return false;
        });
    }

    @Override
    public void initData() {
        // The preselected list is loaded before super.initData() so that rows bound afterwards
        // already show these items ticked.
        ArrayList<Collection> list = (ArrayList<Collection>) getIntent().getSerializableExtra("data");
        if (list != null && list.size() > 0){
            mCollectionChecked.addAll(list);
            showNames();
        }
        super.initData();
    }

    @Override
    public void rightActionClick() {
        // An empty selection is refused with a toast and the screen stays open.
        if (mCollectionChecked.size() == 0){
            toast("至少选择一个科目");
            return;
        }
        Intent intent = new Intent();
        // The result uses the same "data" key that initData reads, so the caller can pass it
        // straight back on the next visit.
        intent.putExtra("data",mCollectionChecked);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_select;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_select_collection;
    }

    @Override
    public int getRightTitle() {
        return R.string.save;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_collection;
    }

    @Override
    public void itemConvert(BaseViewHolder helper, Collection item) {
        //设置tag，当item复用时作校验
        helper.getView(R.id.cb_item).setTag(item);
        helper.setText(R.id.cb_item,item.getAccountName());
        // setChecked runs before the new listener is attached, so on a reused row it can fire the
        // previous row's listener; the tag check below makes that stale call return early.
        helper.setChecked(R.id.cb_item,isContain(item));
        helper.setOnCheckedChangeListener(R.id.cb_item,(cb,isChecked)->{
            //避免item复用出现的问题
            if (!item.equals(cb.getTag()))
                return;
            if (isChecked){
                addCheckedItem(item);
            }else {
                rmUnCheckItem(item);
            }
            showNames();
        });
    }

    private boolean isContain(Collection collection){
        for (Collection coll : mCollectionChecked) {
            // Matching by id lets items passed in through the intent count as ticked against
            // freshly loaded server objects.
            if (coll.getId().equals(collection.getId()))
                return true;
        }
        return false;
    }

    private void addCheckedItem(Collection collection){
        // The guard keeps a duplicate id out of the selection.
        if (!isContain(collection))
            mCollectionChecked.add(collection);
    }

    private void rmUnCheckItem(Collection collection){
        for (Collection collection1 : mCollectionChecked) {
            if (collection1.getId().equals(collection.getId())) {
                mCollectionChecked.remove(collection1);
                // Breaking right after remove stops the loop before its iterator advances over the
                // modified list.
                break;
            }
        }
    }

    /**
     * 显示已选的文本
     */
    private void showNames(){
        StringBuilder stringBuilder = new StringBuilder("");
        // Joins names with "、"; selections A, B, C give "A、B、C", with no separator after the last
        // name.
        for (int i = 0; i < mCollectionChecked.size(); i++) {
            stringBuilder.append(mCollectionChecked.get(i).getAccountName());
            if (i != mCollectionChecked.size()-1)
                stringBuilder.append("、");
        }
        tvNames.setText(stringBuilder.toString());
        //显示已选时默认不展开，且每次勾选时都收起
        unExpandNames();
        // An empty selection hides both the names row and its spacer.
        int visible = TextUtils.isEmpty(stringBuilder.toString())?View.GONE:View.VISIBLE;
        tvSpace.setVisibility(visible);
        llNames.setVisibility(visible);
    }

    @OnClick(R.id.iv_expand)
    public void expandClick(){
        // Max lines of 1 means the names line is collapsed, so a click expands it; any other value
        // collapses it.
        if (tvNames.getMaxLines() == 1)
            expandNames();
        else
            unExpandNames();
    }

    /**
     * 展开已选名称
     */
    private void expandNames(){
        ivExpand.setImageResource(R.drawable.ic_arrow_up);
        tvNames.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * 收起已选名称
     */
    private void unExpandNames(){
        ivExpand.setImageResource(R.drawable.ic_arrow_down);
        tvNames.setMaxLines(1);
    }

    @Override
    public void queryData() {
        // Without a network connection no request is sent and the failed page is shown at once.
        if (!AppUtils.checkNet(this)) {
            showLoadFailedPage();
            return;
        }
        showLoadingPage();
        queryCollectionList();
    }

    private void queryCollectionList(){
        try {
            JSONObject jsonObject = new JSONObject();
            // projectId comes from stored preferences; the request is tagged with this activity.
            jsonObject.put("projectId",spUtil.getStringValue("projectId"));
            OkHttpUtils.post("http://tokengateway.example/v1/api/signResourceAccount")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback2<HttpRet2<ArrayList<Collection>>>() {
                        @Override
                        public void onJsonResponse(HttpRet2<ArrayList<Collection>> result) {
                            // Status "0" with a non-empty list fills both the adapter and the
                            // filter source; "0" with no items and status "10000003" both show the
                            // empty page, and any other status shows the failed page.
                            if ("0".equals(result.status)){
                                if (result.data != null && result.data.size() > 0){
                                    addAll(result.data);
                                    mCollectionAllData.addAll(result.data);
                                }else {
                                    //空值，专门显示空值布局
                                    showEmptyPage();
                                }
                            }else {
                                if ("10000003".equals(result.status)) {
                                    showEmptyPage();
                                }else {
                                    showLoadFailedPage();
                                }
                            }
                        }

                        @Override
                        public void onJsonError(Response response, Exception e) {
                            showLoadFailedPage();
                        }
                    });
        } catch (JSONException e) {
            // A JSONException can only come from building the body, in which case no request is
            // sent and the page keeps its loading state.
            e.printStackTrace();
        }
    }

    /**
     * 过滤关键字
     */
    private void filterKey(String key){
        if (mCollectionAllData.size() == 0)
            return;
        ArrayList<Collection> filterList = new ArrayList<>();
        if (!TextUtils.isEmpty(key)){
            for (Collection data : mCollectionAllData) {
                // The match is a case-sensitive substring test; with "Rent" and "Water fee"
                // loaded, the key "fee" keeps only "Water fee". Items with a null name never
                // match.
                if (data.getAccountName() != null && data.getAccountName().contains(key)){
                    filterList.add(data);
                }
            }
        }else {
            filterList.addAll(mCollectionAllData);
        }
        // The list is replaced, not appended to, and an empty key restores the full list.
        addAll(filterList);
    }
}
