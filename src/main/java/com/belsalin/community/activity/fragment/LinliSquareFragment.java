/*
 * Shows a paged feed of neighbourhood photo posts and a button that opens the publishing screen.
 * Each list load runs GetPhotoListTask, which posts the shared pageNum to the server, fills in
 * poster details from a second lookup, and then replaces or extends easyPhotoList on the UI
 * thread. Pull-to-refresh, onResume's refresh flag and the house-switch and login events all reset
 * pageNum to 0 and reload. The footer click moves to the next page. When a load fails or brings
 * nothing new, the task steps pageNum back so the footer asks for the same page again.
 */
package com.belsalin.community.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.PublishEasyPhotoAcitivity;
import com.belsalin.community.activity.adapter.EasyPhotoListAdpater;
import com.belsalin.community.event.LoginEvent;
import com.belsalin.community.event.SwitchHoustEvent;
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
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinliSquareFragment extends BaseFragment {
    public final static String KEY_INTENT_EASY_PHOTO = "easy_photo";


    @Override
    public int getContentView() {
        return R.layout.fragment_square;
    }

    private RTPullListView listView;
    private EasyPhotoListAdpater adapter;
    private List<EasyPhoto> easyPhotoList = new ArrayList<>();
    private RelativeLayout footerView;
    private ProgressBar moreProgressBar;
    /**
     * Tag lookup handed to the adapter. It starts from the stored preference copy and is re-read
     * after a load if it is still empty.
     */
    private SparseArray<PhotoTag> photoTagArray;
    private View tvEmpty;
    private ImageView card_push;

    /**
     * Item count after the previous successful load, used to measure how many items a later page
     * added.
     */
    private int listSize = 0;
    /**
     * Zero-based page requested by the next GetPhotoListTask. Every caller sets it before starting
     * the task.
     */
    private int pageNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the stored tags at once, so the adapter has them before GetPhotoTagTask finishes.
        photoTagArray = new PhotoTagPreference(mActivity).getPhotoTag();
        new GetPhotoTagTask(getActivity()).execute();
    }

    @Override
    public void initContentView(View view) {
        listView = (RTPullListView) view.findViewById(R.id.fragment_main_listview);
        // Later code only clears and refills this list object, which is the one handed to the
        // adapter on the next line.
        easyPhotoList = new ArrayList<EasyPhoto>();
        adapter = new EasyPhotoListAdpater(getActivity(), photoTagArray, easyPhotoList);
        tvEmpty = view.findViewById(R.id.tv_empty);

        View footerView1 = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
        footerView = (RelativeLayout) footerView1.findViewById(R.id.list_footview);
        moreProgressBar = (ProgressBar) footerView1.findViewById(R.id.footer_progress);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        card_push = (ImageView)view.findViewById(R.id.card_push);
        card_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second quick tap, so only one publish screen and one IsBlackListTask
                // start.
                if(!Utils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(getActivity(), "neighborhood_post");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PublishEasyPhotoAcitivity.class);
                    getActivity().startActivity(intent);
                    // Runs alongside the publish screen and records whether posting is allowed in
                    // BrcApplication.isSendEasyPhoto.
                    new IsBlackListTask().execute();
                }
            }
        });
        listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                new GetPhotoListTask().execute();
            }
        });

        // Advances the page before loading. If the load fails or adds nothing, onPostExecute
        // decrements it again.
        footerView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNum++;
                new GetPhotoListTask().execute();
            }
        });
        // Shows the refreshing state while the first page, started on the next line, loads.
        listView.clickToRefresh();
        new GetPhotoListTask().execute();
    }

    @Override
    public void onResume() {
        // A static flag set elsewhere asks for a reload the next time this fragment resumes. It is
        // cleared first so the reload happens once.
        if(Constants.LinliSquareFragment_REFRESH) {
            Constants.LinliSquareFragment_REFRESH = false;
            pageNum = 0;
            new GetPhotoListTask().execute();
        }

        // Redraws rows even without a reload, because items may have changed while the fragment
        // was hidden.
        if(adapter != null) adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Loads one page of 30 posts. The background step returns true when the page parsed, including
     * when it is empty. It returns false when the response is empty or the status is not 100.
     */
    private class GetPhotoListTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Per-task buffer, so the background thread never touches easyPhotoList, which only
         * changes in onPostExecute.
         */
        private List<EasyPhoto> photoListTemp = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tvEmpty.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            HashMap<String, Object> params = Utils.emptyHashMap();
            params.put("uid", BrcApplication.userInfo.getUid());
            params.put("pagenum", pageNum);
            params.put("projectname", BrcApplication.userInfo.getProjectname());
            params.put("pagesize", 30);
            String url = "http://act.community.example/api/matearticlebylist";
            String jsonString = HttpConnaction.doPost(url, params);
            if (TextUtils.isEmpty(jsonString)) {
                return false;
            }
            int status = ResponsePraseUtil.getStatusFromJson(jsonString);
            if (status == 100) {
                String data = ResponsePraseUtil.getDataFromJson(jsonString);
                photoListTemp.clear();
                photoListTemp.addAll(JSON.parseArray(data, EasyPhoto.class));
                // An empty page counts as success, so onPostExecute can show the empty view or
                // hide the footer.
                if(photoListTemp.isEmpty()) {
                    return true;
                }
                // Builds a comma-separated list of distinct poster uids for one batch lookup.
                // Prefixing a comma makes every stored id appear as ",id,". For example, uids 5,
                // 12, 5 give "5,12," after two steps, and the third 5 is skipped because ",5,12,"
                // contains ",5,".
                StringBuilder builder = new StringBuilder();
                for (EasyPhoto easyPhoto : photoListTemp) {
                    if (("," + builder).indexOf("," + String.valueOf(easyPhoto.getUid()) + ",") < 0) {
                        builder.append(easyPhoto.getUid());
                        builder.append(',');
                    }
                }
                // Removes the trailing comma, so "5,12," becomes "5,12".
                if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
                List<BrcUserInfo> brcUserInfoList = BrcUserInfoUtils.getBrcUserInfos(builder.toString());

                // Copies each poster's id, name and head picture onto matching posts. The nickname
                // replaces the post's name only when it is not empty. Posts with no matching user
                // keep their own fields.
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
            tvEmpty.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (aBoolean) {
                // Page 0 replaces the list. The footer appears only when a full page of 30 came
                // back, which suggests more may exist.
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
                    adapter.setReload(true);
                } else {
                    easyPhotoList.addAll(photoListTemp);
                    // No growth means the page was empty. pageNum is rolled back so the next
                    // footer tap asks for the same page. For example, listSize 60 with 12 new
                    // items gives 72 - 60 = 12, which is under 30, so the footer hides but the
                    // page stays counted.
                    if (listSize == easyPhotoList.size()) {
                        footerView.setVisibility(View.GONE);
                        pageNum--;
                    } else if (easyPhotoList.size() - listSize < 30) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    adapter.setReload(false);
                }
                listSize = easyPhotoList.size();
                // If no tags were stored at onCreate, the preference is re-read and passed to the
                // adapter.
                if(photoTagArray.size() < 1) {
                    photoTagArray = new PhotoTagPreference(mActivity).getPhotoTag();
                    adapter.setTagArray(photoTagArray);
                }
                adapter.notifyDataSetChanged();
            } else {
                // On failure, page 0 empties the list and shows the empty view. A later page keeps
                // what is shown and undoes the page increment.
                if(pageNum == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    easyPhotoList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    pageNum--;
                }
            }

            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Asks the server whether the user's phone number may post. It yields false only when the
     * status is 100 and the data status is non-zero. An empty response or any other status yields
     * true.
     */
    private class IsBlackListTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            HashMap<String, Object> params = Utils.emptyHashMap();
            params.put("telephone", BrcApplication.userInfo.getTelephone());
            String url = "http://act.community.example/api/phonebystatus";
            String jsonString = HttpConnaction.doPost(url, params);
            if (TextUtils.isEmpty(jsonString)) {
                return true;
            }
            int status = ResponsePraseUtil.getStatusFromJson(jsonString);
            if (status == 100) {
                String data = ResponsePraseUtil.getDataFromJson(jsonString);
                int dataStatus = ResponsePraseUtil.getFromJson(data, "status");
                if(dataStatus == 0)
                    return true;
                else
                    return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Stored on the application object, where other screens can read it.
            BrcApplication.isSendEasyPhoto = aBoolean;
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * After the house changes, the feed reloads from the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchHoustEvent event) {
        pageNum = 0;
        new GetPhotoListTask().execute();
    }

    /**
     * After login, the feed reloads from the first page so the request uses the new user's uid and
     * project.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        pageNum = 0;
        new GetPhotoListTask().execute();
    }
}
