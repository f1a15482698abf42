/*
 * Lists the user's saved favorites for one of four categories, chosen from a drop-down popup under
 * the sp button. Picking a category calls getCollectNews, which asks the server for that category;
 * its callback runs showMyCollectNews to put in an empty adapter with matching listeners, then
 * parses the reply into that adapter. A tap opens the item's detail or purchase screen, and a long
 * press asks to cancel the favorite, removing the row once the server replies with r equal to 0.
 * Every listener reads the shared adapter field, which is replaced on each query.
 */
package com.renvelor.brc.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NewsListAdapter;
import com.renvelor.brc.adapter.ShopsAdapter;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.adapter.SpinnerAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.GrouponBean;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.bean.Shop;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.ImagesPagerActivity;
import com.renvelor.brc.ui.category.BuyActivity;
import com.renvelor.brc.ui.category.GrouponShopActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.ui.category.ShopGoodsActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏列表
 */
public class MyCollectActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView titleTv;
	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.sp)
	private Button sp;
	@ViewInject(R.id.collect_tips)
	TextView tips;
	/**
	 * Built on the first button click and reused afterwards, so later clicks only show or hide it.
	 */
	private PopupWindow popup;
	/**
	 * Sent as the content type with every favorites query.
	 */
	private static final int CONTENT_TYPE = 11;
	/**
	 * Rows come from getData; the popup branch replaces this instance with a fresh one when the
	 * popup is first built.
	 */
	SpinnerAdapter spAdapter;
	private ListView popupList;
	/**
	 * Adapter for the current category, set in showMyCollectNews; all item listeners read it when
	 * they fire.
	 */
	private SimpleAdapter adapter;
	@ViewInject(R.id.collect_list)
	ListView list;

	/**
	 * Nothing is loaded here, so the list stays empty until the user picks a category; the title
	 * text comes from getVo("0").
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collect);
		ViewUtils.inject(this);
		String title = (String) getVo("0");
		titleTv.setText(title);
		spAdapter = new SpinnerAdapter(getData(), activity, R.layout.item_spinner);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupwindow();
			}
		});
	}

	/**
	 * Toggles the category popup; a view is inflated on every call, but only the one inflated on
	 * the first call is kept.
	 */
	private void showPopupwindow() {
		View view = activity.makeView(R.layout.fragment_around_popup);

		if (popup == null) {
			popup = new PopupWindow(view, AppUtils.getWidth(activity), WindowManager.LayoutParams.WRAP_CONTENT);
			spAdapter = new SpinnerAdapter(getData(), activity, R.layout.item_spinner);
			popupList = (ListView) view.findViewById(R.id.fragment_arount_popup);
			popupList.setAdapter(spAdapter);
			popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Picking row 1, for example, closes the popup, queries with "Goods" and puts
					// that row's label on the button.
					popup.dismiss();
					getCollectNews(spAdapter.getItem(position).getValue());
					sp.setText(spAdapter.getItem(position).getContent());
				}
			});

			// Focus plus outside touches, with the background set below, let the popup close on a
			// touch outside it or on the back key.
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			// 给Pop一个背景，点击外部才能关闭
			popup.setBackgroundDrawable(new BitmapDrawable());
		}
		// A second click on the button while the popup is showing closes it.
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAsDropDown(sp);
		}
	}

	/**
	 * Row order sets the positions: 0 is "Article", 1 "Goods", 2 "GroupBuying", 3 "Seller". These
	 * values are sent to the server and matched again in showMyCollectNews and getCollectNews.
	 */
	private List<Resource> getData() {
		List<Resource> list = new ArrayList<Resource>();
		Resource res1 = new Resource();
		res1.setContent(getString(R.string.str_xinwenzixun));
		res1.setValue("Article");
		list.add(res1);
		Resource res2 = new Resource();
		res2.setContent(getString(R.string.str_shangpin));
		res2.setValue("Goods");
		list.add(res2);
		Resource res3 = new Resource();
		res3.setContent(getString(R.string.str_tuangou));
		res3.setValue("GroupBuying");
		list.add(res3);
		Resource res4 = new Resource();
		res4.setContent(getString(R.string.str_shangjia));
		res4.setValue("Seller");
		list.add(res4);
		return list;
	}

	@SuppressWarnings({ "unchecked", "unused", "rawtypes" })
	void showMyCollectNews(final String bizCode) {
		adapter = null;
		if ("Article".equals(bizCode)) {
			adapter = new NewsListAdapter(new ArrayList<News>(), activity, R.layout.news_item_text);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					News curNews = (News) adapter.getItem(position);
					// A newstype of 0 opens the text detail screen and 1 the image pager; any
					// other number opens nothing.
					int newsType = Integer.parseInt(curNews.getNewstype());
					Intent data = null;
					if (newsType == 0) {
						data = new Intent(activity, NewsDetailActivity.class);
					} else if (1 == newsType) {
						data = new Intent(activity, ImagesPagerActivity.class);
					}
					if (data == null) {
						return;
					}
					data.putExtra("curNews", curNews);
					startActivity(data);
				}
			});
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
					// Returning true below consumes the long press, so the plain click listener
					// doesn't also fire.
					new AlertDialog.Builder(activity).setTitle(getString(R.string.str_shifouquxiaoshoucang))
							.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									News vo = (News) adapter.getItem(position);
									ApiClient.getInstance().cancelCollect(activity, vo.getId(), "Article", new SimpleCallback() {
										@Override
										public void doExtra(JSONObject jsonObject) {
											dismissDialog();
											// With a default of 1, a reply that has no "r" key
											// counts as a failure; only r equal to 0 removes the
											// row.
											if (jsonObject.optInt("r", 1) == 0) {
												toast(getString(R.string.str_chenggongquxiao));
												// Uses the position captured at the time of the long
												// press.
												adapter.removeByPos(position);
											} else {
												toast(getString(R.string.str_quxiaoshibai));
											}
										}
									});

								}
							}).setNegativeButton(getString(R.string.dialog_cancel), null).show();
					return true;
				}
			});
		} else if ("Goods".equals(bizCode)) {
			// Goods and group-buying favorites share this adapter and row layout, and both are
			// parsed as GrouponBean.
			adapter = new GrouponShopActivity.GrouponAdapter(new ArrayList<GrouponBean>(), activity, R.layout.groupon_item);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					GrouponBean curNews = (GrouponBean) adapter.getItem(position);

					Intent intent = new Intent(activity, BuyActivity.class);
					intent.putExtra("title", curNews.getName());
					intent.putExtra("url", curNews.getUrl());
					// The id and prices are joined with "" so they travel as string extras.
					intent.putExtra("id", curNews.getId() + "");
					intent.putExtra("price_one", curNews.getPrice() + "");
					intent.putExtra("price_two", curNews.getOprice() + "");
					intent.putExtra("bizCode", "Goods");
					startActivity(intent);

				}
			});
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
					new AlertDialog.Builder(activity).setTitle(getString(R.string.str_shifouquxiaoshoucang))
							.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									GrouponBean vo = (GrouponBean) adapter.getItem(position);
									ApiClient.getInstance().cancelCollect(activity, vo.getId(), "Goods", new SimpleCallback() {
										@Override
										public void doExtra(JSONObject jsonObject) {
											dismissDialog();
											if (jsonObject.optInt("r", 1) == 0) {
												toast(getString(R.string.str_chenggongquxiao));
												adapter.removeByPos(position);
											} else {
												toast(getString(R.string.str_quxiaoshibai));
											}
										}
									});

								}
							}).setNegativeButton(getString(R.string.dialog_cancel), null).show();
					return true;
				}
			});
		} else if ("GroupBuying".equals(bizCode)) {
			adapter = new GrouponShopActivity.GrouponAdapter(new ArrayList<GrouponBean>(), activity, R.layout.groupon_item);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					GrouponBean curNews = (GrouponBean) adapter.getItem(position);
					Intent intent = new Intent(activity, BuyActivity.class);
					intent.putExtra("title", curNews.getName());
					intent.putExtra("url", curNews.getUrl());
					intent.putExtra("id", curNews.getId() + "");
					intent.putExtra("price_one", curNews.getPrice() + "");
					intent.putExtra("price_two", curNews.getOprice() + "");
					intent.putExtra("bizCode", "Goods");
					startActivity(intent);
				}
			});
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
					new AlertDialog.Builder(activity).setTitle(getString(R.string.str_shifouquxiaoshoucang))
							.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									GrouponBean vo = (GrouponBean) adapter.getItem(position);
									ApiClient.getInstance().cancelCollect(activity, vo.getId(), "GroupBuying", new SimpleCallback() {
										@Override
										public void doExtra(JSONObject jsonObject) {
											dismissDialog();
											if (jsonObject.optInt("r", 1) == 0) {
												toast(getString(R.string.str_chenggongquxiao));
												adapter.removeByPos(position);
											} else {
												toast(getString(R.string.str_quxiaoshibai));
											}
										}
									});

								}
							}).setNegativeButton(getString(R.string.dialog_cancel), null).show();
					return true;
				}
			});
		} else if ("Seller".equals(bizCode)) {
			// Shops reuse the news row layout; a tap passes the Shop itself to ShopGoodsActivity
			// through skip.
			adapter = new ShopsAdapter(new ArrayList<Shop>(), activity, R.layout.news_item_text);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					Shop curNews = (Shop) adapter.getItem(position);
					skip(ShopGoodsActivity.class, curNews);
				}
			});
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
					new AlertDialog.Builder(activity).setTitle(getString(R.string.str_shifouquxiaoshoucang))
							.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Shop vo = (Shop) adapter.getItem(position);
									// The shop id is turned into a string to match the id argument
									// the other categories pass.
									ApiClient.getInstance().cancelCollect(activity, vo.getId() + "", "Seller", new SimpleCallback() {
										@Override
										public void doExtra(JSONObject jsonObject) {
											dismissDialog();
											if (jsonObject.optInt("r", 1) == 0) {
												toast(getString(R.string.str_chenggongquxiao));
												adapter.removeByPos(position);
											} else {
												toast(getString(R.string.str_quxiaoshibai));
											}
										}
									});

								}
							}).setNegativeButton(getString(R.string.dialog_cancel), null).show();
					return true;
				}
			});
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	private void getCollectNews(final String bizCode) {
		showDialog(null, getString(R.string.str_chaxunzhong));
		ApiClient.getInstance().queryCollectList(activity, CONTENT_TYPE, bizCode, new SimpleCallback() {
			public void doExtra(JSONObject jsonObject) {
				dismissDialog();
				showMyCollectNews(bizCode);
				if (status.getCode() == 200) {
					// Items are read from data.list in the reply. When that array is missing or
					// empty, nothing is added and the tips view keeps its current visibility.
					JSONArray arr = jsonObject.optJSONObject("data").optJSONArray("list");
					if (arr != null && arr.length() > 0) {
						List datas = new ArrayList<Object>();
						if ("Article".equals(bizCode)) {
							// An entry that can't be read is logged and skipped, so the rest of
							// the list still loads.
							for (int i = 0; i < arr.length(); i++) {
								try {
									JSONObject json = arr.getJSONObject(i);
									if (json != null) {
										News news = News.parse(json);
										datas.add(news);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else if ("Goods".equals(bizCode)) {
							for (int i = 0; i < arr.length(); i++) {
								try {
									JSONObject json = arr.getJSONObject(i);
									if (json != null) {
										GrouponBean news = GrouponBean.parse(json);
										datas.add(news);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else if ("GroupBuying".equals(bizCode)) {
							for (int i = 0; i < arr.length(); i++) {
								try {
									JSONObject json = arr.getJSONObject(i);
									if (json != null) {
										GrouponBean news = GrouponBean.parse(json);
										datas.add(news);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else if ("Seller".equals(bizCode)) {
							for (int i = 0; i < arr.length(); i++) {
								try {
									JSONObject json = arr.getJSONObject(i);
									if (json != null) {
										Shop news = Shop.parse(json);
										datas.add(news);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						// Parsed items are inserted at position 0 of the fresh adapter.
						if (!Utils.isEmpty(datas)) {
							adapter.addItems(datas, 0);
							tips.setVisibility(View.GONE);
						} else {
							// Reached when the array had entries but none could be parsed.
							tips.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Any status other than 200 is shown to the user as the status followed by its
					// message.
					toast(status + " " + status.getMessage());
				}
			}
		});

	}
}
