/*
 * Opens the home control screen. It loads all rooms from the local database and shows one
 * swipeable page per named room under a category tab strip, or the empty-room layout when there
 * are none. RoomPagerAdapter pairs each page index with its room in the static pageRoom map while
 * building the page titles. Each page is a RoomControlFragment created from its index alone.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.Room;
import com.peldelia.fragment.RoomControlFragment;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.widget.CategoryTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ControlHomeActivity extends BaseActivity {
	private RoomPagerAdapter adapter;
	private List<Room> mRoomList = new ArrayList<Room>();
	/**
	 * Static map from page index to room, filled when RoomPagerAdapter is built; because it is
	 * static and public, other classes can read it and it outlives this activity.
	 */
	public static final Map<Integer, Room> pageRoom = new HashMap<Integer, Room>();
	@ViewInject(R.id.view_pager)
	private ViewPager mPager;

	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	@ViewInject(R.id.theme)
	private TextView theme;
	@ViewInject(R.id.category_strip)
	private CategoryTabStrip tabs;

	private IRoomService mRoomService;

	/** 数据库操作类 */
	protected DbManager db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Opens the database with the application's DAO config; it is needed before the room query
		// below.
		db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());

		mRoomService = new RoomService();
		mRoomList = mRoomService.getAllRoom(db);

		// A null or empty room list shows the empty-room layout; only a non-empty list builds the
		// pager.
		if (mRoomList != null) {
			if (mRoomList.size() == 0) {
				setContentView(R.layout.no_room_page);
				super.onCreate(savedInstanceState);
				x.view().inject(this);
			} else {
				// The layout is set before injection so that the injected view fields can be found
				// in it.
				setContentView(R.layout.activity_control_home);
				x.view().inject(this);
				super.onCreate(savedInstanceState);
				InitViewPager();

				// Binds the tab strip to the pager after the adapter is set, so the strip can use
				// the page titles.
				tabs = (CategoryTabStrip) findViewById(R.id.category_strip);
				tabs.setViewPager(mPager);
			}
		}else {
			setContentView(R.layout.no_room_page);
			super.onCreate(savedInstanceState);
			x.view().inject(this);
		}

		theme.setText(R.string.home_control);
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.view_pager);
		adapter = new RoomPagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(adapter);

	}

	@Event({ R.id.press_back })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.press_back:
			finishActivity();
			break;
		}
	}

	/**
	 * 房间项适配器
	 */
	private class RoomPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Page titles, index-aligned with the pageRoom keys.
		 */
		private final List<String> catalogs = new ArrayList<String>();

		public RoomPagerAdapter(FragmentManager fm) {
			super(fm);
			if (mRoomList == null) {
				Log.d("RoomPagerAdapter", "mRoomList == null");
			} else if (mRoomList.size() != 0) {
				for (int i = 0; i < mRoomList.size(); i++) {
					// rooms without a name get no page
					if (mRoomList.get(i).getName() != null && !(mRoomList.get(i).getName().equals(""))) {
						// Taking the index from catalogs.size() before adding skips unnamed rooms
						// without gaps: rooms "A", "" and "B" become page 0 "A" and page 1 "B".
						int page = catalogs.size();
						pageRoom.put(page, mRoomList.get(i));
						catalogs.add(pageRoom.get(page).getName());
					}
				}
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return catalogs.get(position);
		}

		@Override
		public Fragment getItem(int i) {
			// The fragment receives only the page index.
			return RoomControlFragment.newInstance(i);
		}

		@Override
		public int getCount() {
			return catalogs.size();
		}
	}

	/**
	 * Has no cases, so every message passes straight to the base Handler.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}

			super.handleMessage(msg);
		}
	};

}
