/*
 * Shows a paged list of EasyPhoto items, 30 per page, with pull-to-refresh to reload and a
 * tappable footer to load the next page. Each load runs in the inner GetPhotoListTask, which posts
 * the page request off the main thread and parses the rows into photoListTemp. Its onPostExecute
 * then replaces or extends easyPhotoList, which the adapter renders, and sets the footer and the
 * empty text. The shared pageNum picks the page to request and whether to replace or append. The
 * shared listSize, the list size after the last successful load, is how a next-page result is
 * judged.
 */
package com.belsalin.community.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BaseFragment;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.PartyActivity;
import com.belsalin.community.activity.adapter.EasyPhotoListAdpater;
import com.belsalin.community.model.EasyPhoto;
import com.belsalin.community.model.PhotoTag;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PhotoTagPreference;
import com.belsalin.community.task.GetPhotoTagTask;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.RTPullListView;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener{
    public static final String KEY_INTENT_EASY_PHOTO = "easy_photo";

    private RTPullListView listView;
    private RelativeLayout footerView;
    private ProgressBar moreProgressBar;
    private EasyPhotoListAdpater adapter;
    private TextView tvEmpty;

    /**
     * The adapter is built on this same list object, so loads must change it in place; assigning a
     * new list afterwards would leave the adapter showing the old one.
     */
    private List<EasyPhoto> easyPhotoList = new ArrayList<>();
    private SparseArray<PhotoTag> photoTagArray;
    private int listSize = 0;
    /**
     * Zero-based page index sent as "pagenum"; 0 also tells onPostExecute to replace the list
     * instead of appending.
     */
    private int pageNum = 0;
    Activity myActivity;
    //首页不需要传参
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoTagPreference photoTagPreference = new PhotoTagPreference(getActivity());
        // Tags are read from preferences before onCreateView, so the adapter gets whatever was
        // stored at this point; GetPhotoTagTask is started afterwards and its result is not read
        // here.
        photoTagArray = photoTagPreference.getPhotoTag();
        new GetPhotoTagTask(getActivity()).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        listView = (RTPullListView) view.findViewById(R.id.fragment_main_listview);
        // A fresh list is made for every new view, and the adapter below is bound to it.
        easyPhotoList = new ArrayList<>();
        adapter = new EasyPhotoListAdpater(getActivity(), photoTagArray, easyPhotoList);
        listView.setAdapter(adapter);

        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        //添加footView
        View footView = inflater.inflate(R.layout.list_footview ,null);
        footerView = (RelativeLayout) footView.findViewById(R.id.list_footview);
        moreProgressBar = (ProgressBar) footView.findViewById(R.id.footer_progress);
        // The footer starts hidden and is shown only after a load returns a full page of 30 rows.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            public void onRefresh() {
                // Resetting to 0 makes the next result replace the list rather than append to it.
                pageNum = 0;
                new GetPhotoListTask().execute();
            }
        });

        footView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                moreProgressBar.setVisibility(View.VISIBLE);
                // The page is advanced before the request; if the load fails or adds nothing,
                // onPostExecute steps it back so the next tap asks for the same page again.
                pageNum = pageNum + 1;
                new GetPhotoListTask().execute();
            }
        });

        //点击事件
        view.findViewById(R.id.fragment_main_btn_group).setOnClickListener(this);
        view.findViewById(R.id.fragment_main_btn_party).setOnClickListener(this);

        //读取数据
        new GetPhotoListTask().execute();

        return view;
    }

    @Override
    public void onResume() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the party button starts another screen; any other clicked view does nothing here.
        if(v.getId() == R.id.fragment_main_btn_party){
            Intent intent = new Intent(getActivity(), PartyActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private class GetPhotoListTask extends AsyncTask<String, Integer, Boolean>{
        /**
         * Holds one page of parsed rows until onPostExecute copies it into easyPhotoList on the
         * main thread.
         */
        private List<EasyPhoto> photoListTemp = new ArrayList<>();
        @Override
        protected Boolean doInBackground(String... params) {
            HashMap<String, Object> values = Utils.emptyHashMap();
            values.put("uid", BrcApplication.userInfo.getUid());
            // pageNum is read when the task runs, not when it was created.
            values.put("pagenum",pageNum);
            values.put("projectname", BrcApplication.userInfo.getProjectname());
            //获取30条数据
            values.put("pagesize",30);
            String url = "http://act.photos.example/api/matearticlebylist";
            String responseText = HttpConnaction.doPost(url, values);
            // An empty response and a status other than 100 both end in false, which onPostExecute
            // treats as a failed load.
            if(!TextUtils.isEmpty(responseText)){
                if(ResponsePraseUtil.getStatusFromJson(responseText) == 100){
                    String jsonData = ResponsePraseUtil.getDataFromJson(responseText);
                    photoListTemp.clear();
                    //返回参数List
                    photoListTemp.addAll(JSON.parseArray(jsonData, EasyPhoto.class));
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            tvEmpty.setVisibility(View.GONE);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            cancelDialog();
            tvEmpty.setVisibility(View.GONE);
            listView.onRefreshComplete();//停止刷新
            moreProgressBar.setVisibility(View.GONE);//停止更多
            if(result){
                // First page: for example 30 rows shows the footer, 12 rows hides it, and 0 rows
                // also shows the empty text.
                if(pageNum == 0){//读取首页数据
                    easyPhotoList.clear();
                    easyPhotoList.addAll(photoListTemp);
                    if(easyPhotoList.size() < 30){//如果小于30条
                        footerView.setVisibility(View.GONE);//隐藏
                    }else{//如果不少于30条
                        footerView.setVisibility(View.VISIBLE);//显示
                    }
                    if(easyPhotoList.size() == 0){//如果没有数据
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                    adapter.setReload(true);
                }else{//读取下一页数据
                    easyPhotoList.addAll(photoListTemp);//添加新数据
                    // listSize still holds the size before this page, so equal sizes mean the page
                    // added nothing; for example 60 before and 60 after shows a failure toast,
                    // hides the footer and steps pageNum back.
                    if(listSize == easyPhotoList.size()){//如果添加前的大小等于添加后的大小
                        showToast(R.string.load_failure);
                        footerView.setVisibility(View.GONE);//隐藏
                        pageNum--;
                    }else{//如果添加前的大小不等于添加后的大小
                        // For example, going from 60 to 85 rows adds 25, fewer than 30, so there
                        // is no further page to offer.
                        if(easyPhotoList.size()- listSize < 30){//如果差距小于30
                            footerView.setVisibility(View.GONE);//隐藏
                        }else{//如果差距不少于30
                            footerView.setVisibility(View.VISIBLE);//显示
                        }
                    }
                    adapter.setReload(false);
                }
                // Recorded after both branches so the next page is measured from the current
                // total.
                listSize = easyPhotoList.size();
                adapter.notifyDataSetChanged();
            }else{
                // A failed first page clears the list and shows the empty text; a failed later
                // page keeps the rows already shown and undoes the page increment.
                if(pageNum == 0){
                    tvEmpty.setVisibility(View.VISIBLE);
                    easyPhotoList.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    pageNum--;
                }
                showToast(R.string.load_failure);
            }
            super.onPostExecute(result);
        }
    }
}
