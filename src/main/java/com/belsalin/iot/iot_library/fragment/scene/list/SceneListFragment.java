/*
 * Shows a paged, pull-to-refresh list of scenes and lets the user open, execute or reorder them,
 * with its presenter supplying all data. Results come in through initScenes and loadMoreScenes,
 * which fill the adapter and advance pageNo, the page the load-more listener asks for next.
 * toggleOrderMode enters order mode and snapshots the list into sceneListCopy. saveOrder leaves it
 * by sending the positions that changed, and cancelOrder leaves it by restoring the snapshot.
 * setPresenter must be called before onViewCreated, which starts the presenter.
 */
package com.belsalin.iot.iot_library.fragment.scene.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.BaseV4Fragment;
import com.belsalin.iot.iot_library.fragment.scene.Utils;
import com.belsalin.iot.iot_library.fragment.scene.api.ScenesResponse;
import com.belsalin.iot.iot_library.fragment.scene.entities.Order;
import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;

public class SceneListFragment extends BaseV4Fragment implements SceneListContract.View {

	public static final int REQUEST_CODE_EDIT_SCENE = 1;
	public static final int REQUEST_CODE_INIT_SCENE = 2;

	public static final String TAG = "SceneList";

	public boolean isNeedRefresh = false;

	private SceneListContract.Presenter sceneListPresenter;

	/**
	 * Next page for load-more: reset to 1 on refresh and set to 2 once the first page arrives.
	 */
	private int pageNo = 1;
	/**
	 * Set when a fire request is sent and cleared in onFireSucceed or onFireFailed, so only one
	 * scene executes at a time.
	 */
	private boolean isFiringScene = false;
	/**
	 * Set when a scene is opened for editing; onResume consumes it to reload the list once.
	 */
	public boolean shouleRefreshFragment = false;
	//是否在整理排序
	private boolean inOrderMode = false;
	/**
	 * List order captured when order mode starts; saveOrder compares against it and cancelOrder
	 * restores from it.
	 */
	private List<Scene> sceneListCopy = null;

	/**
	 * Adapter position where the latest drag began, or -1 before any drag.
	 */
	private int startPosition = -1;
	private ImageView backdrop;
	private RecyclerView recyclerView;
	private SceneAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View header;

	ItemTouchHelper itemTouchHelper;
	private int isHideHeader;

	private final OnItemDragListener onItemDragListener = new OnItemDragListener() {
		@Override
		public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
			Log.d("OnItemDragListener", "onItemDragStart: " + pos);
			if(swipeRefreshLayout.isEnabled()) {
				// Pull-to-refresh is turned off for the duration of the drag, so the two vertical
				// gestures do not compete.
				swipeRefreshLayout.setEnabled(false);
			}
			startPosition = pos;
			if(!inOrderMode) {
				if(sceneListCopy == null) {
					sceneListCopy = new ArrayList<>();
				} else {
					sceneListCopy.clear();
				}
				sceneListCopy.addAll(adapter.getData());
			}
		}

		@Override
		public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
		}

		@Override
		public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
			Log.d("OnItemDragListener", "onItemDragEnd: " + pos);
			// Only a drag that ends at a different position than it started enters order mode;
			// dropping a row in place changes nothing.
			if (startPosition != -1 && startPosition != pos && !inOrderMode) {
				toggleOrderMode(true);
			}
		}
	};

	private final BaseQuickAdapter.OnItemClickListener onItemClickListener
		= new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			// Rows cannot be opened while reordering.
			if(inOrderMode) {
				return;
			}
			Scene item = (Scene)SceneListFragment.this.adapter.getItem(position);
			if(item == null) {
				return;
			}
			// Coming back from the scene screen then reloads page 1 in onResume.
			shouleRefreshFragment = true;
			Bundle bundle = new Bundle();
			bundle.putString("sceneType", "hc");
			bundle.putString("sceneId", item.id);
			bundle.putString("groupId", sceneListPresenter.groupId());
			 // The scene screen opens for a result under REQUEST_CODE_EDIT_SCENE, with the scene
			 // id and the presenter's current group id.
			 Router.getInstance().toUrlForResult(getActivity(), "link://router/scene", REQUEST_CODE_EDIT_SCENE, bundle);
		}
	};
	private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

		@Override
		public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
			if (R.id.executeTv == view.getId()) {
				Utils.checkNotNull(sceneListPresenter);
				if(inOrderMode) {
					return;
				}
				// A second tap while a fire is pending only shows a hint instead of sending
				// another request.
				if(isFiringScene) {
					LinkToast.makeText(SceneListFragment.this.getContext(),
						R.string.hint_scene_being_firing,
						Toast.LENGTH_SHORT)
						.show();
				} else {
					Scene item = (Scene)SceneListFragment.this.adapter.getItem(position);
					Utils.checkNotNull(item);
					// Rechecked here because the row may still carry a registered listener;
					// disabled or invalid scenes only get a toast.
					if(item.enable && item.valid) {
						sceneListPresenter.fire(item.id);
						isFiringScene = true;
					} else {
						LinkToast.makeText(SceneListFragment.this.getContext(),
							R.string.hint_scene_disable,
							Toast.LENGTH_SHORT)
							.show();
					}
				}
			}
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Log.e(TAG, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e(TAG, "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e(TAG, "onActivityCreated");
	}

	@Override
	public View getView(LayoutInflater inflater) {
		Log.e(TAG, "getView");
		return inflater.inflate(R.layout.scene_list_view, null);
	}

	@Override
	public void initView(View contentView) {
		Bundle   bundle   = getArguments();
		if (bundle != null){
			isHideHeader = bundle.getInt("isHideHeader", 0);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		backdrop = view.findViewById(R.id.backdrop);
		recyclerView = view.findViewById(R.id.recycleView);
		swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

		setupActionBar(view);
		setupRecyclerView();

		// sceneListPresenter must already be set through setPresenter, since it is started here.
		sceneListPresenter.start();
	}

	@Override
	protected void lazyDo() {
		Log.e(TAG, "");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared first so the reload runs once per return from the scene screen.
		if (shouleRefreshFragment){
			shouleRefreshFragment = false;
			swipeRefreshLayout.setRefreshing(true);
			refreshFragment();
		}
	}

	private void setupActionBar(View view) {
	}

	private void setupRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new MarginDecoration(R.dimen.scene_list_item_margin, getContext()));

		adapter = new SceneAdapter();
		adapter.setHeaderAndEmpty(false);

		recyclerView.setAdapter(adapter);
		View emptyView = View.inflate(getContext(), R.layout.scene_list_empty, null);
		adapter.setEmptyView(emptyView);
		// Load-more stays off when the first page does not fill the screen.
		adapter.disableLoadMoreIfNotFullPage(recyclerView);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Requests whatever page pageNo currently holds; loadMoreScenes advances it on
				// success.
				sceneListPresenter.loadScenes(pageNo);
			}
		}, recyclerView);


		adapter.setOnItemClickListener(onItemClickListener);
		adapter.setOnItemChildClickListener(onItemChildClickListener);
		adapter.setOnItemDragListener(onItemDragListener);

		swipeRefreshLayout.setEnabled(true);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshFragment();
			}
		});
	}

	public void refreshFragment() {
		// A refresh always starts again from page 1.
		pageNo = 1;
		sceneListPresenter.loadScenes(pageNo);
	}

	@Override
	public void initScenes(final ScenesResponse data) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Page 1 is now shown, so the next load-more asks for page 2.
				pageNo = 2;
				adapter.setNewData(data.scenes);
				// More pages exist only when the total exceeds one page. For example, a total of
				// 25 with a pageSize of 10 keeps load-more on, while a total of 8 ends it.
				if (data.total > data.pageSize) {
					adapter.loadMoreComplete();
				} else {
					adapter.loadMoreEnd(true);
				}
			}
		});
	}

	@Override
	public void loadMoreScenes(ScenesResponse data) {
		// An empty or missing page means the list is complete.
		if(data.scenes == null || data.scenes.isEmpty() || data.scenes.size() == 0) {
			adapter.loadMoreEnd(true);
		} else {
			// Counted before adding: with 10 rows shown, 10 new and a total of 25, current is 20,
			// so load-more continues and pageNo moves on. At a total of 20 it would end.
			int current = adapter.getData().size() + data.scenes.size();
			adapter.addData(data.scenes);
			if(data.total > current) {
				adapter.loadMoreComplete();
				pageNo++;
			} else {
				adapter.loadMoreEnd(true);
			}
		}
	}

	@Override
	public void loadMoreFailed(String errorMsg) {
		// The adapter shows its failure state, and pageNo is unchanged, so a retry asks for the
		// same page.
		adapter.loadMoreFail();
	}

	@Override
	public void refreshFailed(String errorMsg) {
		swipeRefreshLayout.setRefreshing(false);
		// getContext() is null once the fragment is detached, so the toast only shows while
		// attached.
		if(isAdded()) {
			LinkToast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void hideRefresh() {
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void showRefresh() {
		swipeRefreshLayout.setRefreshing(true);
	}

	@Override
	public void reorderSucceed() {
		// Only a successful save leaves order mode; on failure the user stays in it and can save
		// again or cancel.
		toggleOrderMode(false);
	}

	@Override
	public void reorderFailed(String errorMsg) {
		LinkToast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onFireFailed(String sceneId, String errorMsg) {
		LinkToast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT)
			.show();
		// Clearing the flag lets the user fire a scene again.
		isFiringScene = false;
	}

	@Override
	public void onFireSucceed(String sceneId) {
		for(int i = 0; i < adapter.getData().size(); i ++) {
			if(adapter.getItem(i) != null && adapter.getItem(i).id.equals(sceneId)) {
				break;
			}
		}
		LinkToast.makeText(getContext(), "执行成功", Toast.LENGTH_SHORT).show();
		isFiringScene = false;
	}

	@Override
	public void loadHouseFailed(String errorMsg) {
		LinkToast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showBackdrop(String url) {
	}

	@Override
	public void updateRole(int role) {
	}

	@Override
	public void setPresenter(SceneListContract.Presenter presenter) {
		sceneListPresenter = presenter;
	}

	public void toggleOrderMode(boolean enable) {
		// Asking for the current mode does nothing, so the snapshot is not retaken mid-ordering.
		if(enable == inOrderMode) {
			return;
		}
		inOrderMode = enable;
		// Refresh and load-more are off while ordering, so the list cannot be reloaded or extended
		// while positions change.
		swipeRefreshLayout.setEnabled(!inOrderMode);
		adapter.setEnableLoadMore(!inOrderMode);
		swipeRefreshLayout.setEnabled(!inOrderMode);
		if(inOrderMode) {
			if(sceneListCopy == null) {
				sceneListCopy = new ArrayList<>();
			} else {
				sceneListCopy.clear();
			}
			// The snapshot is taken before any drag in this mode begins.
			sceneListCopy.addAll(adapter.getData());
			ItemDragAndSwipeCallback itemDragCallback = new ItemDragAndSwipeCallback(adapter);
			ItemTouchHelper itemDragTouchHelper = new ItemTouchHelper(itemDragCallback);
			itemDragTouchHelper.attachToRecyclerView(recyclerView);
			// Dragging is enabled on each row's R.id.list_item view through a new ItemTouchHelper
			// attached to the list.
			adapter.enableDragItem(itemDragTouchHelper, R.id.list_item, false);
			recyclerView.setAdapter(adapter);
		} else {
			// Leaving order mode turns dragging off and empties the snapshot.
			adapter.disableDragItem();
			if(sceneListCopy != null) {
				sceneListCopy.clear();
			}
			recyclerView.setAdapter(adapter);
		}
	}

	public void saveOrder() {
		List<Order> orderList = getOrderList(sceneListCopy, adapter.getData());
		// If no scene changed position, no request is sent and order mode simply ends.
		if(orderList.isEmpty()) {
			toggleOrderMode(false);
		} else {
			sceneListPresenter.reorder(orderList);
		}
	}

	public void cancelOrder() {
		Utils.checkNotNull(sceneListCopy);
		// A fresh copy is handed to the adapter because toggleOrderMode(false) clears
		// sceneListCopy right after.
		adapter.setNewData(new ArrayList<>(sceneListCopy));
		toggleOrderMode(false);
	}

	/**
	 * Matches each scene in before with an equal one in after and records those whose index
	 * differs. For example, [A,B,C] reordered to [B,A,C] yields A 0→1 and B 1→0, and C is left
	 * out.
	 */
	public List<Order> getOrderList(List<Scene> before , List<Scene> after) {
		List<Order> orderList = new ArrayList<>();
		for(Scene prev : before) {
			for(Scene next: after) {
				if(!prev.equals(next)) {
					continue;
				}
				// indexOf returns the first match, so if equal scenes repeat, each uses the index
				// of the first occurrence.
				if(before.indexOf(prev) != after.indexOf(next)) {
					Order order = new Order();
					order.fromOrder = before.indexOf(prev);
					order.toOrder = after.indexOf(next);
					order.sceneId = prev.id;
					orderList.add(order);
				}
			}
		}
		return orderList;
	}
}
