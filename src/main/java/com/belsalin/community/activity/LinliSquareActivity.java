/*
 * Shows the current user's posts in a pull-to-refresh list, loaded 30 at a time from a remote
 * service and filled in with each poster's profile data. initView builds the list, its footer and
 * its listeners, then starts the first fetch. onResume fetches page 0 again whenever the static
 * refresh flag in Constants is set. Each GetPhotoListTask reads the shared pageNum, loads and
 * enriches one page in the background, then either replaces the list (page 0) or appends to it.
 * pageNum is raised before a "more" fetch and lowered again when that fetch fails or adds nothing.
 */
package com.belsalin.community.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.EasyPhotoListAdpater;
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

public class LinliSquareActivity extends BaseActivity {
	public static final String KEY_INTENT_EASY_PHOTO = "easy_photo";

	private RTPullListView listView;
	private EasyPhotoListAdpater adapter;
	private List<EasyPhoto> easyPhotoList = new ArrayList<EasyPhoto>();
	private RelativeLayout footerView;
	private ProgressBar moreProgressBar;
	private View tvEmpty;

	private int listSize = 0;
	private int pageNum = 0;
	private View return_back;

	private SparseArray<PhotoTag> photoTagArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_square_center);
		super.onCreate(savedInstanceState);
		// The tags must be read before initView, because the adapter receives photoTagArray when
		// it is built there.
		photoTagArray = new PhotoTagPreference(this).getPhotoTag();
		initView();
		new GetPhotoTagTask(this).execute();
	}

	@Override
	public void onResume() {

		if (Constants.LinliSquareFragment_REFRESH) {
			// Clearing the static flag before fetching means only one resume reloads for each time
			// the flag is set.
			Constants.LinliSquareFragment_REFRESH = false;
			pageNum = 0;
			new GetPhotoListTask().execute();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		super.onResume();
	}

	@Override
	protected void initView() {
		tvBack.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.my_invitation);
		listView = (RTPullListView) findViewById(R.id.fragment_main_listview);
		// onPostExecute fills this same list object and then notifies the adapter it was passed
		// to, so the field must not be pointed at another list later.
		easyPhotoList = new ArrayList<EasyPhoto>();
		adapter = new EasyPhotoListAdpater(this, photoTagArray, easyPhotoList);

		tvEmpty = findViewById(R.id.tv_empty);

		return_back = findViewById(R.id.return_back);
		return_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View others = LayoutInflater.from(this).inflate(
				R.layout.list_footview, null);
		footerView = (RelativeLayout) others.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) others
				.findViewById(R.id.footer_progress);
		// The footer stays hidden until a full page of 30 posts arrives.
		footerView.setVisibility(View.GONE);

		listView.addFooterView(footerView);

		listView.setAdapter(adapter);

		// 为ListView添加刷新事件
		listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 0;
				new GetPhotoListTask().execute();
			}
		});

		others.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreProgressBar.setVisibility(View.VISIBLE);
				// pageNum is raised before the task starts because doInBackground reads it when
				// building the request.
				pageNum++;
				new GetPhotoListTask().execute();
			}
		});

		new GetPhotoListTask().execute();
	}

	private class GetPhotoListTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * Holds only the page fetched by this task; onPostExecute copies it into easyPhotoList.
		 */
		private List<EasyPhoto> photoListTemp = new ArrayList<EasyPhoto>();


		@Override
		protected Boolean doInBackground(String... address) {
			HashMap<String, Object> params = Utils.emptyHashMap();
			params.put("uid", BrcApplication.userInfo.getUid());
			params.put("pagenum", pageNum);
			params.put("projectname", BrcApplication.userInfo.getProjectname());
			// The page size of 30 matches the thresholds in onPostExecute that decide whether the
			// footer shows.
			params.put("pagesize", 30);

			String result = HttpConnaction.doPost("https://act.linli.example/api/getmypost", params);
			if (!TextUtils.isEmpty(result)) {
				// Only status 100 counts as success; any other status or an empty response makes
				// the task return false.
				if (ResponsePraseUtil.getStatusFromJson(result) == 100) {
					String json = ResponsePraseUtil.getDataFromJson(result);
					photoListTemp.clear();
					photoListTemp.addAll(JSON.parseArray(json,EasyPhoto.class));
					if (photoListTemp.isEmpty()) {
						// An empty page is still a success, so page 0 shows the empty view and a
						// later page is caught by the listSize check.
						return true;
					}
					// comma-separated list of distinct uids
					StringBuilder uids = new StringBuilder();
					for (EasyPhoto photo : photoListTemp) {
						// A leading comma lets every uid, the first included, be matched as
						// ",uid,", so a uid that is part of another is not taken for it. For
						// photos 12, 3, 12 the builder holds "12,3,", the test string ",12,3,"
						// contains ",12,", and the second 12 is skipped.
						if (("," + uids).indexOf("," + photo.getUid() + ",") < 0) {
							uids.append(photo.getUid());
							uids.append(',');
						}
					}
					if (uids.length() > 0) {
						// Drops the trailing comma, turning "12,3," into "12,3".
						uids.deleteCharAt(uids.length() - 1);
					}
					List<BrcUserInfo> uInfos = BrcUserInfoUtils.getBrcUserInfos(uids.toString());
					// If the profile lookup fails, the photos are still shown, just without
					// profile fields.
					if(uInfos == null || uInfos.isEmpty()){
						return true;
					}
					
					for (EasyPhoto photo : photoListTemp) {
						for(BrcUserInfo uInfo : uInfos){
							// The first profile whose client ID equals the post's uid wins. Uname
							// is kept when the nickname is empty.
							if(uInfo.getIClientID().equals(photo.getUid())){
								photo.setSId(uInfo.getID());
								photo.setSName(uInfo.getSName());
								photo.setHeadPic(uInfo.getSHeadImg());
								if (!TextUtils.isEmpty(uInfo.getSNickName())) {
									photo.setUname(uInfo.getSNickName());
								}
								break;
							}
						}
					}
					return true;
				}
			}
			return false;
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
			listView.onRefreshComplete();
			moreProgressBar.setVisibility(View.GONE);
			if (result) {
				if (pageNum == 0) {
					easyPhotoList.clear();
					easyPhotoList.addAll(photoListTemp);
					if (easyPhotoList.size() < 30) {
						footerView.setVisibility(View.GONE);
					} else {
						footerView.setVisibility(View.VISIBLE);
					}
					if (easyPhotoList.size() == 0) {
						tvEmpty.setVisibility(View.VISIBLE);
					}

					adapter.setReload(true);
				} else {
					easyPhotoList.addAll(photoListTemp);
					// listSize is the count before this append, so equal sizes mean the page added
					// nothing and pageNum is rolled back to request it again. With 60 shown and 12
					// added, the difference 12 is under 30 and the footer hides.
					if (listSize == easyPhotoList.size()) {
						showToast(R.string.load_failure);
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
				adapter.notifyDataSetChanged();
			} else {
				// On failure, page 0 clears the list and shows the empty view, while a later page
				// only rolls pageNum back.
				if (pageNum == 0) {
					tvEmpty.setVisibility(View.VISIBLE);
					easyPhotoList.clear();
				} else {
					pageNum--;
				}
				showToast(R.string.load_failure);
			}
			super.onPostExecute(result);
		}
	}
}
