/*
 * Collects guests (name, phone, optional car plate) and hands the finished list back to the
 * calling screen. Two lists drive it: mGuestInfoList holds accepted guests shown in the upper
 * list, and mBeingaddedList holds editable rows in MyAdapter, whose text watchers write each
 * keystroke back into the row's GuestInfo. The add-more button and the title-bar confirm both run
 * checkIsContains first, then validate and move rows into the accepted list. Confirm also adds a
 * dash to car numbers and finishes with result 30. A contacts result rebuilds both lists from the
 * picked set. Plate fields use CarNumKeyBoardUtils instead of the system keyboard.
 */
package com.galsatix.jiabaoproject.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.adapter.GuestListViewProvider;
import com.galsatix.jiabaoproject.adapter.MiltilViewListAdapter;
import com.galsatix.jiabaoproject.base.BaseFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.utils.CarNumKeyBoardUtils;
import com.galsatix.jiabaoproject.utils.JSUtils;
import com.galsatix.jiabaoproject.utils.L;
import com.galsatix.jiabaoproject.utils.ListUtils;
import com.galsatix.jiabaoproject.utils.ScreenUtils;
import com.galsatix.jiabaoproject.utils.StringUtils;
import com.galsatix.jiabaoproject.utils.T;
import com.galsatix.jiabaoproject.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：添加访客
 */
public class AddGuestsActivity extends BaseFragmentActivity {
	/**
	 * Used as the request code for the contacts screen and passed to it as the "code" extra;
	 * onActivityResult matches it against the result code, not the request code.
	 */
	private final int RESULT_SELECT_MORE = 10;// 选择通讯录
	private final int RESULT_SUBMIT = 30;// 确定时候的resultCode
	private List<Class<? extends IViewProvider<Integer, ArrayList<GuestInfo>>>> providers;
	private ArrayList<Class<? extends IViewProvider<EditText, ArrayList<GuestInfo>>>> Detailproviders;
	/**
	 * Initially taken from the "GUEST_LIST" extra; it backs mGuestListViewAdapter and is the list
	 * returned on confirm.
	 */
	private ArrayList<GuestInfo> mGuestInfoList;// 已添加的访客集合
	private LinearLayout LlayoutAddedGusetInfo;// 根据已添加访客对象长度决定是否显示列表
	private MyListView mAddedAlreadyGuestListView;
	private MyListView mGuestDetailListView;
	private MiltilViewListAdapter<Integer, ArrayList<GuestInfo>> mGuestListViewAdapter;
	private MyAdapter myAdapter;
	private MiltilViewListAdapter<EditText, ArrayList<GuestInfo>> mGuestDetailListViewAdapter;
	/**
	 * Shared by reference with MyAdapter, so changes here appear after
	 * myAdapter.notifyDataSetChanged(); initData, addGuestToList and onActivityResult each add a
	 * blank row when it would otherwise be empty.
	 */
	private ArrayList<GuestInfo> mBeingaddedList;// 正在添加的访客list
	private boolean isFromContact = false;
	/**
	 * Null until a plate field is first touched; each touch on a plate field replaces it with a
	 * helper bound to that field.
	 */
	private CarNumKeyBoardUtils carNumKeyBoardUtils;
	/**
	 * Set only by checkIsContains; each caller resets it after reporting, so the next press checks
	 * again from scratch.
	 */
	private boolean mIsContains = false;
	private String mDuplicateGuestPhone = null;
	/**
	 * Cleared by addGuestBySureBtn on the first invalid field and set back to true by
	 * titleBarDoMore before returning.
	 */
	private boolean mGuestInfoTrue = true;
	private GridView mGridView;
	private LinearLayout mCarNumKeyBoardLl;
	private LinearLayout mGuestRootLayout;
	@Override
	protected View initSuccessView(Bundle savedInstanceState) {
		// The views found here must be bound before initData runs, because initData sets adapters
		// on both list views and toggles the added-guests section.
		View view = View.inflate(this, R.layout.add_guest_info, null);
		view.findViewById(R.id.llayout_contacts).setOnClickListener(this);
		view.findViewById(R.id.ll_bottom_add_continue).setOnClickListener(this);
		LlayoutAddedGusetInfo = (LinearLayout) view
				.findViewById(R.id.ll_all_added_info);
		mGuestRootLayout = (LinearLayout) view.findViewById(R.id.guest_detail_ll);
		mCarNumKeyBoardLl = (LinearLayout) view.findViewById(R.id.guest_ll_keyboard);
		mGridView = (GridView) view.findViewById(R.id.guest_gv_keyboard);
		mAddedAlreadyGuestListView = (MyListView) view
				.findViewById(R.id.listview_added_already_guest);
		mGuestDetailListView = (MyListView) view
				.findViewById(R.id.listview_guest_detail);
		return view;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomTitle("添加访客");
		setMoreText("确定");

	}

	ArrayList<GuestInfo> mTempGuestList = new ArrayList<GuestInfo>();

	@Override
	public void initData(Bundle bundle) {
		// This empty list is replaced at the next step by the list from the "GUEST_LIST" extra.
		mGuestInfoList = new ArrayList<GuestInfo>();
		mBeingaddedList = new ArrayList<GuestInfo>();
		providers = new ArrayList<>();
		providers.add(GuestListViewProvider.class);
		mGuestInfoList = (ArrayList<GuestInfo>) getIntent()
				.getSerializableExtra("GUEST_LIST");
		// 判断是否显示列表
		if (ListUtils.isEmpty(mGuestInfoList)) {
			LlayoutAddedGusetInfo.setVisibility(View.GONE);
		} else {
			LlayoutAddedGusetInfo.setVisibility(View.VISIBLE);
		}
		// One blank row is seeded so the detail list opens with an empty form to fill in.
		GuestInfo mbeingaddedGuestInfo = new GuestInfo();
		mbeingaddedGuestInfo.setGuestName("");
		mbeingaddedGuestInfo.setGuestPhone("");
		mbeingaddedGuestInfo.setGuestCarNo("");
		mBeingaddedList.add(mbeingaddedGuestInfo);
		myAdapter = new MyAdapter(mBeingaddedList);
		mGuestDetailListView.setAdapter(myAdapter);
		// The callback receives the index of a row to delete, removes that guest, and hides the
		// added-guests section once the list is empty.
		mGuestListViewAdapter = new MiltilViewListAdapter<Integer, ArrayList<GuestInfo>>(
				this, mGuestInfoList, providers,
				new CallbackBundle<Integer>() {
					@Override
					public void callback(Integer i) {
						mGuestInfoList.remove(mGuestInfoList.get(i));
						mGuestListViewAdapter.notifyDataSetChanged();
						if (mGuestInfoList.size() == 0) {
							LlayoutAddedGusetInfo.setVisibility(View.GONE);
						}
					}
				}, 3);
		mGuestListViewAdapter.setValue(mGuestInfoList);
		mAddedAlreadyGuestListView.setAdapter(mGuestListViewAdapter);
	}

	/**
	 * 点击确定按钮
	 */
	@Override
	protected void titleBarDoMore(View v) {
		super.titleBarDoMore(v);
		// A cap of 20 guests: with exactly 20 accepted, the pending rows are ignored and the list
		// is returned as is. The pending count includes the blank row, so 19 accepted plus 1 row
		// (20) passes, while 19 plus 2 (21) only shows the limit message.
		if(mGuestInfoList.size() == 20){
			T.showShort(mContext,"邀请人数已达上限");
			Intent it = new Intent();
			it.putExtra("GUEST_LIST", mGuestInfoList);
			setResult(RESULT_SUBMIT, it);
			finish();
		}else if(mGuestInfoList.size() + mBeingaddedList.size() > 20){
			T.showShort(mContext,"邀请人数已达上限");
		}else{
			// Duplicate phones are checked before validation, so a duplicate blocks the whole
			// confirm even when every row is otherwise valid.
			checkIsContains();
			if (mIsContains) {
				T.showShort(this, "手机号为" + mDuplicateGuestPhone + "访客信息已添加");
				mIsContains = false;
				return;
			}
			addGuestBySureBtn();
			// The flag is restored so the next press starts from a valid state.
			if (!mGuestInfoTrue) {
				mGuestInfoTrue = true;
				return;
			}
			// The screen finishes only when at least one guest was accepted; with none it stays
			// open.
			if (mGuestInfoList.size() > 0) {
				conversionCarNum(mGuestInfoList);
				Intent it = new Intent();
				it.putExtra("GUEST_LIST", mGuestInfoList);
				setResult(RESULT_SUBMIT, it);
				finish();
			}
		}
	}
	/**
	 * 车牌号的第二位设置横杠
	 */
	private void conversionCarNum(ArrayList<GuestInfo> mGuestInfoList) {
		// Inserts '-' at index 1 unless it is already there, so plates that were already converted
		// are not changed again; for example "X12345" becomes "X-12345". Empty plates are skipped.
		for(int i= 0; i < mGuestInfoList.size(); i++){
			GuestInfo gs = mGuestInfoList.get(i);
			if(!StringUtils.isEmpty(gs.getGuestCarNo()) && gs.getGuestCarNo().charAt(1) != '-'){
				StringBuffer sb = new StringBuffer(gs.getGuestCarNo());
				sb.insert(1, '-');
				gs.setGuestCarNo(sb.toString());
			}
		}
		
	}

	/**
	 * Only ever sets mIsContains to true. It compares phones first among pending rows, then
	 * between pending rows and accepted guests, and records the first matching phone in
	 * mDuplicateGuestPhone.
	 */
	private void checkIsContains() {
		if (!ListUtils.isEmpty(mGuestInfoList)) {
			for (int i = 0; i < mGuestInfoList.size(); i++) {
				L.e("tag",
						"访客集合--->" + mGuestInfoList.get(i).getGuestPhone());
			}
		}

		if (!ListUtils.isEmpty(mBeingaddedList)) {
			for (int i = 0; i < mBeingaddedList.size(); i++) {
				GuestInfo gInfo = mBeingaddedList.get(i);
				// Starting j at i+1 compares each pair once and never compares a row with itself.
				for (int j = i + 1; j < mBeingaddedList.size(); j++) {
					if (StringUtils.isEquals(gInfo.getGuestPhone(),
							mBeingaddedList.get(j).getGuestPhone())) {
						mIsContains = true;
						mDuplicateGuestPhone = gInfo.getGuestPhone();
						break;
					}
				}
				if (mIsContains) {
					break;
				}
			}
		}

		/**
		 * 判断正在添加和已经添加的集合是否有重复
		 */
		if (!ListUtils.isEmpty(mGuestInfoList)
				&& !ListUtils.isEmpty(mBeingaddedList)) {
			// If the first pass already found a duplicate, this pass stops after its first pending
			// row. That row can still overwrite mDuplicateGuestPhone if it matches an accepted
			// guest.
			for (int i = 0; i < mBeingaddedList.size(); i++) {
				GuestInfo gInfo = mBeingaddedList.get(i);
				for (int j = 0; j < mGuestInfoList.size(); j++) {
					if (StringUtils.isEquals(gInfo.getGuestPhone(),
							mGuestInfoList.get(j).getGuestPhone())) {
						mIsContains = true;
						mDuplicateGuestPhone = gInfo.getGuestPhone();
						break;
					}
				}
				if (mIsContains) {
					break;
				}
			}
		}
	}

	/**
	 * All-or-nothing validation. Every pending row must pass the name and phone checks, plus the
	 * plate check when a plate is given; the first failure clears mGuestInfoTrue and nothing is
	 * moved. The one exception is a single fully blank row while guests are already accepted: it
	 * is treated as valid with nothing to add, so confirm can return the accepted list.
	 */
	private void addGuestBySureBtn() {
		// 遍历正在添加的访客集合，判断每条数据是否合理
		if (!ListUtils.isEmpty(mBeingaddedList)) {
			// Only the first row is read here, because this branch applies only when exactly one
			// row is pending.
			String phone = mBeingaddedList.get(0).getGuestPhone();
			String name = mBeingaddedList.get(0).getGuestName();
			if (mBeingaddedList.size() == 1) {
				if (!ListUtils.isEmpty(mGuestInfoList)) {
					// 这是添加之后剩下一项，判断数据是否为空，如果为空则不做验证和提交
					if (StringUtils.isEmpty(phone)
							&& StringUtils.isEmpty(name)) {
						mGuestInfoTrue = true;
						return;
					} else {
						// 不为空判断数据是否正确
						if (!JSUtils.isNameTrue(mContext, name)) {
							mGuestInfoTrue = false;
							return;
						}

						if (!JSUtils.isCellPhoneNumberTrue(mContext, phone)) {
							mGuestInfoTrue = false;
							return;
						}

					}
				} else {
					if (!JSUtils.isNameTrue(mContext, name)) {
						mGuestInfoTrue = false;
						return;
					}

					if (!JSUtils.isCellPhoneNumberTrue(mContext, phone)) {
						mGuestInfoTrue = false;
						return;
					}

				}
			}
			for (int i = 0; i < mBeingaddedList.size(); i++) {
				GuestInfo mGuestInfo = mBeingaddedList.get(i);
				if (!JSUtils.isNameTrue(mContext, mGuestInfo.getGuestName())) {
					mGuestInfoTrue = false;
					return;
				}
				if (!JSUtils.isCellPhoneNumberTrue(mContext,
						mGuestInfo.getGuestPhone())) {
					mGuestInfoTrue = false;
					return;
				}
				if(!StringUtils.isEmpty(mGuestInfo.getGuestCarNo())){
					if (!JSUtils.isCarNoTrue(mContext,
							mGuestInfo.getGuestCarNo())) {
						mGuestInfoTrue = false;
						return;
					}
				}
			}
			// Reached only when every pending row passed, so addGuestToList moves all of them.
			addGuestToList();
		}
	}

	/**
	 * 筛选出输入正确的数据，并且添加到访客集合中
	 */
	private void checkGuestInfoReasonable(ArrayList<GuestInfo> mBeingaddedList,
			ArrayList<GuestInfo> mGuestInfoList) {
		// Splits the pending rows into two groups. Valid rows are appended to the accepted list
		// and removed from the pending list; invalid rows stay for editing. For example, with
		// three rows where row 2 has a bad phone, rows 1 and 3 move and row 2 stays. The
		// parameters are the same two lists as the fields when called from addGuestToList.
		if (!ListUtils.isEmpty(mBeingaddedList)) {
			ArrayList<GuestInfo> mGInfoList = new ArrayList<GuestInfo>();
			for (int i = 0; i < mBeingaddedList.size(); i++) {
				GuestInfo mGuestInfo = mBeingaddedList.get(i);
				if (JSUtils.isNameTrue(mContext, mGuestInfo.getGuestName())
						&& JSUtils.isCellPhoneNumberTrue(mContext,
								mGuestInfo.getGuestPhone())
						&& (StringUtils.isEmpty(mGuestInfo.getGuestCarNo()) || (JSUtils
								.isCarNoTrue(mContext, mGuestInfo.getGuestCarNo())))) {
					mGInfoList.add(mGuestInfo);
					mGuestInfoList.add(mGuestInfo);
				}
			}
			mBeingaddedList.removeAll(mGInfoList);
		}
	}

	/**
	 * 把访客子项添加到集合中
	 */
	private void addGuestToList() {
		if (!ListUtils.isEmpty(mBeingaddedList)) {
			checkGuestInfoReasonable(mBeingaddedList, mGuestInfoList);
			mGuestListViewAdapter.setList(mGuestInfoList);
			mGuestListViewAdapter.notifyDataSetChanged();
			if (ListUtils.isEmpty(mBeingaddedList)) {
				GuestInfo mbeingaddedGuestInfo = new GuestInfo();
				mbeingaddedGuestInfo.setGuestName("");
				mbeingaddedGuestInfo.setGuestPhone("");
				mbeingaddedGuestInfo.setGuestCarNo("");
				mBeingaddedList.add(mbeingaddedGuestInfo);
			}
			myAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llayout_contacts:// 点击打开通讯录
            // Contact access is a runtime permission from API 23. When it is denied and a
            // rationale should be shown, only the forbidden-permission string is shown and no
            // request is made; otherwise access is requested with request code 1. When access is
            // granted, or on older versions, the contacts screen opens with the accepted list.
            if(Build.VERSION.SDK_INT >=23) {
            	int isContactsPermited = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            	if(isContactsPermited != PackageManager.PERMISSION_GRANTED){
            		// 是否需要弹出询问框
            		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            			//弹出提示，用户禁止
            			T.showLong(mContext, R.string.toast_permission_forbided);
            		}else{
            			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            		}
            	}else{
            		Intent intent = new Intent(this,SelectContactsActivity.class);
    				intent.putExtra("GUEST_LIST", mGuestInfoList);
    				intent.putExtra("code", RESULT_SELECT_MORE);
    				startActivityForResult(intent, RESULT_SELECT_MORE);
            	}
         	}else {
    			Intent intent = new Intent(this,SelectContactsActivity.class);
    			intent.putExtra("GUEST_LIST", mGuestInfoList);
    			intent.putExtra("code", RESULT_SELECT_MORE);
    			startActivityForResult(intent, RESULT_SELECT_MORE);
    		}
			break;
		case R.id.ll_bottom_add_continue:// 点击添加多张访客信息

			// Checks the same 20-guest limit as confirm, counting the blank row too.
			if(mGuestInfoList.size() + mBeingaddedList.size() > 20){
				T.showShort(mContext,"邀请人数已达上限");
				return;
			}
			checkIsContains();
			if (mIsContains) {
				T.showShort(this, "手机号为" + mDuplicateGuestPhone + "访客信息已添加");
				mIsContains = false;
				return;
			}
			// Unlike confirm, this path skips the all-or-nothing check: valid rows move and
			// invalid rows stay pending.
			addGuestToList();
			myAdapter.notifyDataSetChanged();
			mGuestListViewAdapter.setList(mGuestInfoList);
			mGuestListViewAdapter.notifyDataSetChanged();
			if(mGuestInfoList.size() != 0){
				LlayoutAddedGusetInfo.setVisibility(View.VISIBLE);
			}else{
				LlayoutAddedGusetInfo.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_SELECT_MORE:
			isFromContact = true;
			// Pending rows are dropped, including any typed but unsaved input; the picked contacts
			// replace them.
			mBeingaddedList.clear();
			mTempGuestList = (ArrayList<GuestInfo>) data
					.getSerializableExtra("GUEST_LIST");

			// 如果从通讯录选择返回的结果为空并且从通讯录获取的标志为true，则清空已有的集合
			if (ListUtils.isEmpty(mTempGuestList) && isFromContact
					&& !ListUtils.isEmpty(mGuestInfoList)) {
				mGuestInfoList.clear();
				mGuestListViewAdapter.notifyDataSetChanged();
			}

			// 拿通讯录的结果比对已添加的访客集合，手机号不在已添加集合中的项加入正在添加的集合
			if (!ListUtils.isEmpty(mGuestInfoList)) {
				for (int i = 0; i < mTempGuestList.size(); i++) {
					GuestInfo mGInfo = mTempGuestList.get(i);
					boolean b = false;
					for (int j = 0; j < mGuestInfoList.size(); j++) {
						if (StringUtils.isEquals(mGInfo.getGuestPhone(),
								mGuestInfoList.get(j).getGuestPhone())) {
							b = true;
							break;
						}
					}
					if (!b) {
						mBeingaddedList.add(mGInfo);
					}
				}
			} else {// 如果已有集合中为空，则添加全部的通讯录集合数据
				mBeingaddedList.addAll(mTempGuestList);
			}
			L.e(
					"tag",
					"正在添加访客集合的长度mBeingaddedList--->"
							+ mBeingaddedList.size()
							+ "                     已添加访客集合的长度mGuestInfoList--->"
							+ mGuestInfoList.size());

			// 以通讯录集合为基准对比已添加集合，如果某项不存在于通讯录中则删除
			ArrayList<GuestInfo> mInfoList = new ArrayList<GuestInfo>();
			if (!ListUtils.isEmpty(mGuestInfoList)) {
				for (int i = 0; i < mGuestInfoList.size(); i++) {
					boolean b = true;
					GuestInfo mGInfo = mGuestInfoList.get(i);
					for (int j = 0; j < mTempGuestList.size(); j++) {
						if (StringUtils.isEquals(mGInfo.getGuestPhone(),
								mTempGuestList.get(j).getGuestPhone())) {
							b = false;
							break;
						}
					}
					if (b) {
						mInfoList.add(mGInfo);
					}
				}
				mGuestInfoList.removeAll(mInfoList);
				mGuestListViewAdapter.notifyDataSetChanged();
			}

			// Restores the blank row when every picked contact was already accepted or nothing was
			// picked.
			if (mBeingaddedList.size() == 0) {
				GuestInfo mbeingaddedGuestInfo = new GuestInfo();
				mbeingaddedGuestInfo.setGuestName("");
				mbeingaddedGuestInfo.setGuestPhone("");
				mbeingaddedGuestInfo.setGuestCarNo("");
				mBeingaddedList.add(mbeingaddedGuestInfo);
				isFromContact = false;
				myAdapter.notifyDataSetChanged();
			} else {
				myAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * 描述：隐藏系统键盘
	 */
	private void hideSysInput(EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the window token, so nothing is done while the field is not attached to a
		// window.
		if (et.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	/**
	 * Renders mBeingaddedList as editable forms. Its mList is the activity's own list object, so
	 * edits made through the watchers are what checkIsContains and the validators read.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<GuestInfo> mList = new ArrayList<>();

		public MyAdapter(ArrayList<GuestInfo> mBeingaddedList) {
			this.mList = mBeingaddedList;
		};

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			L.e("tag", "MyAdapter--->getItem--->arg0:  " + arg0);
			return null;
		}

		@Override
		public long getItemId(int position) {
			L.e("tag", "MyAdapter--->getItemId--->position:   "
					+ position);
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is never reused, so each view
			// gets exactly one set of watchers, bound to its current position.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_listview_guest_detail_info, null);
			GuestInfo mGuestinfo = mList.get(position);
			final EditText edt_name = (EditText) view
					.findViewById(R.id.et_guest_detail_info_name);
			final EditText edt_phone = (EditText) view
					.findViewById(R.id.et_guest_detail_info_phone);
			final EditText edt_carNo = (EditText) view
					.findViewById(R.id.et_guest_detail_info_carNo);
			ImageButton delButton = (ImageButton) view.findViewById(R.id.et_del);
			// The text is filled in before the watchers are attached further down, so these
			// setText calls do not trigger a write-back into the row.
			if (StringUtils.isEmpty(mGuestinfo.getGuestName())) {
				edt_name.setText("");
			} else {
				edt_name.setText(mGuestinfo.getGuestName());
			}
			if (!StringUtils.isEmpty(mGuestinfo.getGuestPhone())) {
				edt_phone.setText(mGuestinfo.getGuestPhone());
			} else {
				edt_phone.setText("");
			}
			if (!StringUtils.isEmpty(mGuestinfo.getGuestCarNo())) {
				edt_carNo.setText(mGuestinfo.getGuestCarNo());
			} else {
				edt_carNo.setText("");
			}

			// Touching name or phone resets the scroll and hides the plate keyboard. Returning
			// false lets the EditText handle the touch and open the system keyboard.
			edt_name.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGuestRootLayout.scrollTo(0, 0);
					if (carNumKeyBoardUtils != null) {
						carNumKeyBoardUtils.hideKeyboard();
					}
					return false;
				}
			});

			edt_phone.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGuestRootLayout.scrollTo(0, 0);
					if (carNumKeyBoardUtils != null) {
						carNumKeyBoardUtils.hideKeyboard();
					}
					return false;
				}
			});

			edt_carNo.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Passing the touch on while the input type is TYPE_NULL lets the field take
					// focus and place its cursor without opening the system keyboard; the original
					// input type is then restored.
					int inputBack = edt_carNo.getInputType();
					edt_carNo.setInputType(InputType.TYPE_NULL);
					edt_carNo.onTouchEvent(event); // 调用系统方法
					edt_carNo.setInputType(inputBack);
					if (carNumKeyBoardUtils != null) {
						carNumKeyBoardUtils = null;
					}
					edt_carNo.setCursorVisible(true);
					edt_carNo.setSelection(edt_carNo.getText().toString()
							.length()); // 光标移到末尾
					L.e("tag", "选中的条目:  " + position);
					// Scrolls the root so the custom keyboard does not cover the row being edited.
					// Offsets are in dp by row position, for example 200 dp for position 2, and
					// rows from position 4 on share 380 dp.
					if (position == 0) {
						mGuestRootLayout.scrollTo(0, 0);
					} else if (position == 1) {
						mGuestRootLayout.scrollTo(0, ScreenUtils.dip2px(mContext, 75));
					} else if (position == 2) {
						mGuestRootLayout.scrollTo(0, ScreenUtils.dip2px(mContext, 200));
					} else if (position == 3) {
						mGuestRootLayout.scrollTo(0, ScreenUtils.dip2px(mContext, 280));
					} else {
						mGuestRootLayout.scrollTo(0, ScreenUtils.dip2px(mContext, 380));
					}

					carNumKeyBoardUtils = new CarNumKeyBoardUtils(
							AddGuestsActivity.this, edt_carNo, mGridView, mCarNumKeyBoardLl);
					// The system keyboard is hidden first and the thread waits 150 ms before the
					// custom keyboard is shown. Returning true consumes the touch, since it was
					// already passed to the field above.
					carNumKeyBoardUtils.hideSoftInputMethod();
					hideSysInput(edt_carNo);
					SystemClock.sleep(150);
					carNumKeyBoardUtils.showKeyboard();
					return true;
				}
			});

			// Deletes through the current helper, which acts on whichever plate field was touched
			// last, not necessarily this row's field.
			delButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (carNumKeyBoardUtils != null) {
						carNumKeyBoardUtils.deleteEtData();
					}
				}
			});

			edt_name.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Writes to the row at the position captured when this view was built; the
					// view is rebuilt on each refresh, so the position tracks the current list.
					mList.get(position).setGuestName(edt_name.getText().toString());
					L.d("AddGuestsActivity", ", position=" + position + ", GuestName=" + mList.get(position).getGuestName());
				}
			});
			
			edt_phone.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					mList.get(position).setGuestPhone(edt_phone.getText().toString());
					L.d("AddGuestsActivity", ", position=" + position + ", GuestPhone=" + mList.get(position).getGuestPhone());
				}
			});
			
			edt_carNo.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The cursor is hidden after each plate change; the plate touch handler shows
					// it again.
					edt_carNo.setCursorVisible(false);
					mList.get(position).setGuestCarNo(edt_carNo.getText().toString());
				}
			});

			return view;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the plate keyboard is showing, back only closes it and resets the scroll,
		// returning false without calling super; otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (carNumKeyBoardUtils != null) {
				if (carNumKeyBoardUtils.isShow()) {
					carNumKeyBoardUtils.hideKeyboard();
					mGuestRootLayout.scrollTo(0, 0);
					return false;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
