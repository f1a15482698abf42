/*
 * Shows a pull-to-refresh list of EasyPhoto posts for the current user, loaded 30 at a time from a
 * server endpoint, with a footer that asks for the next page. The paging follows
 * LinliSquareFragment: GetPhotoListTask shares pageNum and listSize between runs, fetches a page
 * in the background and fills in poster details with one batched lookup, then replaces or extends
 * easyPhotoList in onPostExecute. This fragment builds its view in onCreateView, shows a dialog
 * while loading and reports failures with a toast.
 */
package com.belsalin.community.activity.fragment;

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
import com.belsalin.community.activity.adapter.EasyPhotocollectListAdpater;
import com.belsalin.community.model.BrcUserInfo;
import com.belsalin.community.model.EasyPhoto;
import com.belsalin.community.model.PhotoTag;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PhotoTagPreference;
import com.belsalin.community.task.GetPhotoTagTask;
import com.belsalin.community.utils.BrcUserInfoUtils;
import com.belsalin.community.utils.Constants;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.RTPullListView;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinlicollectedFragment extends BaseFragment {
    public final static String KEY_INTENT_EASY_PHOTO = "easy_photo";

    private RTPullListView listView;
    private EasyPhotocollectListAdpater adapter;
    /**
     * Shared by reference with the adapter and only cleared or appended to after onCreateView, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<EasyPhoto> easyPhotoList = new ArrayList<>();
    private RelativeLayout footerView;
    private ProgressBar moreProgressBar;
    private SparseArray<PhotoTag> photoTagArray;
    private TextView tvEmpty;

    /**
     * Row count after the last successful page, used to measure what a later page added.
     */
    private int listSize = 0;
    /**
     * Zero-based page index. It is raised before a next-page request and lowered back when that
     * request fails or adds no rows.
     */
    private int pageNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags are read before onCreateView hands them to the adapter. Unlike LinliSquareFragment,
        // this array is never read again after a load.
        photoTagArray = new PhotoTagPreference(getActivity()).getPhotoTag();
        new GetPhotoTagTask(getActivity()).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        listView = (RTPullListView) view.findViewById(R.id.fragment_main_listview);
        // A fresh list replaces the initial one before the adapter is built, so the adapter and
        // the tasks share this instance.
        easyPhotoList = new ArrayList<EasyPhoto>();
        adapter = new EasyPhotocollectListAdpater(getActivity(), easyPhotoList, photoTagArray, R.layout.view_easy_photo);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);

        View footerView1 = inflater.inflate(R.layout.list_footview, null);
        footerView = (RelativeLayout) footerView1.findViewById(R.id.list_footview);
        moreProgressBar = (ProgressBar) footerView1.findViewById(R.id.footer_progress);
        // The footer stays hidden until a page returns at least 30 rows.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0, so onPostExecute replaces the list.
                pageNum = 0;
                new GetPhotoListTask().execute();
            }
        });

        footerView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer spinner shows during the request, and onPostExecute hides it whatever
                // the outcome.
                moreProgressBar.setVisibility(View.VISIBLE);
                ++pageNum;
                new GetPhotoListTask().execute();
            }
        });

        // onPreExecute runs inside execute and uses tvEmpty, so this first load must stay after
        // the view lookups above.
        new GetPhotoListTask().execute();
        return view;
    }

    @Override
    public void onResume() {
        // Same static flag as LinliSquareFragment. Whichever fragment resumes first clears it, so
        // only that one reloads.
        if(Constants.LinliSquareFragment_REFRESH) {
            Constants.LinliSquareFragment_REFRESH = false;
            pageNum = 0;
            new GetPhotoListTask().execute();
        }

        if(adapter != null) adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private class GetPhotoListTask extends AsyncTask<String, Integer, Boolean> {

        private List<EasyPhoto> photoListTemp = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with cancelDialog at the start of onPostExecute, which runs on success and
            // failure alike.
            showDialog();
            tvEmpty.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            HashMap<String, Object> params = Utils.emptyHashMap();
            params.put("uid", BrcApplication.userInfo.getUid());
            params.put("pagenum", pageNum);
            params.put("projectname", BrcApplication.userInfo.getProjectname());
            // The page size of 30 matches the threshold in onPostExecute that decides whether the
            // footer stays visible.
            params.put("pagesize", 30);
            String url = "http://act.community.example/api/getmycollectpost";
            String jsonString = HttpConnaction.doPost(url, params);
            // An empty response counts as a failed load.
            if (TextUtils.isEmpty(jsonString)) {
                return false;
            }
            int status = ResponsePraseUtil.getStatusFromJson(jsonString);
            // Only status 100 is parsed. Any other status returns false.
            if (status == 100) {
                String data = ResponsePraseUtil.getDataFromJson(jsonString);
                photoListTemp.clear();
                photoListTemp.addAll(JSON.parseArray(data, EasyPhoto.class));
                // An empty page is still a success: page 0 then shows the empty view, while a
                // later page steps pageNum back with a toast.
                if(photoListTemp.isEmpty()) {
                    return true;
                }
                // Collects distinct uids; the leading comma makes the search match whole ids, so
                // uid 5 is not mistaken for part of 15.
                StringBuilder builder = new StringBuilder();
                for (EasyPhoto easyPhoto : photoListTemp) {
                    if (("," + builder).indexOf("," + easyPhoto.getUid() + ",") < 0) {
                        builder.append(easyPhoto.getUid());
                        builder.append(',');
                    }
                }
                if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
                List<BrcUserInfo> brcUserInfoList = BrcUserInfoUtils.getBrcUserInfos(builder.toString());

                // Each photo takes details from the first user record whose IClientID equals its
                // uid. The nickname replaces uname only when it is non-empty.
                for (EasyPhoto easyPhoto : photoListTemp) {
                    if (brcUserInfoList != null && !brcUserInfoList.isEmpty()) {
                        for (BrcUserInfo userInfo : brcUserInfoList) {
                            if(userInfo.getIClientID().equals(easyPhoto.getUid())) {
                                easyPhoto.setSId(userInfo.getID());
                                easyPhoto.setSName(userInfo.getSName());
                                easyPhoto.setHeadPic(userInfo.getSHeadImg());
                                if(!TextUtils.isEmpty(userInfo.getSNickName())) easyPhoto.setUname(userInfo.getSNickName());
                                break;
                            }
                        }
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            cancelDialog();
            tvEmpty.setVisibility(View.GONE);
            listView.onRefreshComplete();
            moreProgressBar.setVisibility(View.GONE);
            if (aBoolean) {
                // Page 0 replaces the list. Fewer than 30 rows hides the footer, and none at all
                // shows the empty view.
                if (pageNum == 0) {
                    easyPhotoList.clear();
                    easyPhotoList.addAll(photoListTemp);
                    if (easyPhotoList.size() < 30) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    if(easyPhotoList.size() == 0)
                        tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    easyPhotoList.addAll(photoListTemp);
                    // A later page that added nothing shows the failure toast, hides the footer
                    // and steps pageNum back. Example: with listSize 30, a page of 10 gives 40, a
                    // gain of 10 < 30, so the footer hides without a toast.
                    if (listSize == easyPhotoList.size()) {
                        showToast(R.string.load_failure);
                        footerView.setVisibility(View.GONE);
                        --pageNum;
                    } else if (easyPhotoList.size() - listSize < 30) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
                // Updated only after success, so a failed page keeps the previous baseline.
                listSize = easyPhotoList.size();
                adapter.notifyDataSetChanged();
            } else {
                // A failed page 0 clears the list and shows the empty view. A failed later page
                // only steps pageNum back, and either case ends with the failure toast.
                if(pageNum == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    easyPhotoList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    --pageNum;
                }
                showToast(R.string.load_failure);
            }

            super.onPostExecute(aBoolean);
        }
    }
}
