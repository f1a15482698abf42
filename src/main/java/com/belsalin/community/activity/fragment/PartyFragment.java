/*
 * Shows a list of activities of one type, fetched from the server by a POST request and refreshed
 * by pulling the list. The type comes from the fragment arguments and defaults to 1, and theme
 * tags loaded from preferences are handed to the adapter. Each load runs a GetPartyTask, which
 * fetches into a temporary list in the background and copies it into the adapter's list on the
 * main thread. Tapping a row puts that Party into the application-wide intent object holder and
 * opens the detail screen.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BaseFragment;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.PartyDetailActivity;
import com.belsalin.community.activity.adapter.PartyListAdpater;
import com.belsalin.community.model.Party;
import com.belsalin.community.model.PartyTheme;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PartyThemePreference;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.RTPullListView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartyFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**活动数据*/
	private List<Party> partysList;
	/**活动列表适配器*/
	private PartyListAdpater adapter;
	/** 是否有活动的提示文本*/
	private TextView tvEmpty;
	/**活动列表*/
	private RTPullListView listView;
	/**类型*/
	private int type;
	/**标签列表*/
	private SparseArray<PartyTheme> tagArray;
	/**参数*/
	private static final String PARTY_TYPE="PARTY_TYPE";
	/**传递活动数据*/
	public static final String KEY_INTENT = "party";

	/**
	 * The type is kept in the arguments Bundle, which Android restores when it recreates the
	 * fragment.
	 */
	public static PartyFragment newInstance(int type){
		PartyFragment fragment =new PartyFragment();
		Bundle bundle =new Bundle();
		bundle.putInt(PARTY_TYPE, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type=getArguments().getInt(PARTY_TYPE);
		}else{
			type=1;
		}
		// The tags are read once, before onCreateView builds the adapter that receives them.
		tagArray=new PartyThemePreference(getActivity()).getPartTheme();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_party, container, false);
		tvEmpty=(TextView)view.findViewById(R.id.tv_empty);
		listView =(RTPullListView)view.findViewById(R.id.fragment_party_list);
		// The adapter shares this list object, so the task updates it in place and then notifies
		// the adapter.
		partysList =new ArrayList<Party>();
		adapter=new PartyListAdpater(getActivity(), partysList,tagArray);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);//listview子项监听事件
		listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {//检测listview刷新和加载
			@Override
			public void onRefresh() {
				//未登录
				if (BrcApplication.isLoginBrcServer()) {
					showToast(R.string.not_login_brc_server);
					return;
				}

				new GetPartyTask().execute();
			}

		});
		// The first load starts when the view is created, without the check that the refresh
		// listener performs.
		new GetPartyTask().execute();
		return view;
	}




	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rapid repeated taps are ignored, so the detail screen opens only once.
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent intent=new Intent(getActivity(), PartyDetailActivity.class);
		// The list position is one ahead of the data index, so position - 1 selects the Party. The
		// Party is passed through AppContext under KEY_INTENT, not as an Intent extra.
		AppContext.getInstance().setIntentObject(KEY_INTENT, partysList.get(position-1));
		getActivity().startActivity(intent);
	}
	/**
	 * 获取活动
	 * 下拉刷新
	 */
	private class GetPartyTask extends AsyncTask<Integer, Integer, Boolean>{
		/**
		 * Results are kept per task instance and reach partysList only in onPostExecute, on the
		 * main thread.
		 */
		private List<Party> groupTemp=new ArrayList<Party>();

		@Override
		protected Boolean doInBackground(Integer... params) {
			HashMap<String, Object> map =Utils.emptyHashMap();
			map.put("uid", BrcApplication.userInfo.getUid());
			map.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
			map.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
			map.put("type", type);
			map.put("projectname", BrcApplication.userInfo.getProjectname());
			String jsonStr =HttpConnaction.doPost("https://act.party.example/api/activitybylist", map);
			if(TextUtils.isEmpty(jsonStr)){
				return false;
			}
			int code=ResponsePraseUtil.getStatusFromJson(jsonStr);
			// Only status 100 counts as success, and only then is the data array parsed. Any other
			// status returns false.
			if (code==100) {
				jsonStr=ResponsePraseUtil.getDataFromJson(jsonStr);
				groupTemp.clear();
				groupTemp.addAll(JSON.parseArray(jsonStr,Party.class));
				return true;
			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			showDialog();
			tvEmpty.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			cancelDialog();
			// A failed or empty fetch keeps the rows already shown. The empty hint appears only
			// when nothing has been loaded so far. The pull header is completed on every path.
			if (result&&!groupTemp.isEmpty()) {
				partysList.clear();
				partysList.addAll(groupTemp);
				adapter.notifyDataSetChanged();
			}else if (partysList.isEmpty()) {
				tvEmpty.setVisibility(View.VISIBLE);
			}
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

}
