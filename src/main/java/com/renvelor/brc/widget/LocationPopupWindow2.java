/*
 * Shows three region lists (province, city, county) side by side as a cascading picker in a popup,
 * and dims the host activity while the popup is open. Callers fill the lists from the top down:
 * setProvinces fills the first list and empties and hides the lower two, setCities fills the
 * second and empties the third, and setCountries fills the third. Each list's adapter is built on
 * its first fill and reused after that. A row click restyles the picked row, remembers its holder,
 * then passes the item to the matching listener, which is where a caller loads the next level. The
 * context must be an Activity, because both dimming and undimming cast it to one.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.widget.recyclerview.BaseAdapter;
import com.renvelor.brc.widget.recyclerview.DividerItemDecoration;
import com.renvelor.brc.widget.recyclerview.ViewHolder;

import java.util.List;

public class LocationPopupWindow2 extends PopupWindow{
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private RecyclerView rvProvince, rvCity, rvCounty;
    protected BaseAdapter mProvinceAdapter, mCityAdapter, mCountryAdapter;
    private OnDismissListener mOnDismissListenerDelegate;
    private OnProvinceClick mOnProvinceClick;
    private OnCityClick mOnCityClick;
    private OnCountryClick mOnCountryClick;
    /**
     * Holder of the row each list currently shows as selected; the next click in that list uses it
     * to put the old row back to its normal style.
     */
    private ViewHolder preProvince;
    private ViewHolder preCity;
    private ViewHolder preCountry;

    // 设置省点击监听
    public void setOnProvinceClick(OnProvinceClick onProvinceClick) {
        mOnProvinceClick = onProvinceClick;
    }

    // 设置市点击监听
    public void setOnCityClick(OnCityClick onCityClick) {
        mOnCityClick = onCityClick;
    }

    // 设置区县点击监听
    public void setOnCountryClick(OnCountryClick onCountryClick) {
        mOnCountryClick = onCountryClick;
    }

    /**
     * 宽度撑满，高度为8个条目的高度
     */
    public LocationPopupWindow2(Context context) {
        // A width of -1 is MATCH_PARENT. The height is eight rows with a divider under each, minus
        // the last divider, so eight rows and seven dividers; for example a 48px row and a 1px
        // divider give (48 + 1) * 8 - 1 = 391px.
        this(context, -1,
                (int) ((UiUtils.getDimension(R.dimen.select_item_height)
                        + UiUtils.getDimension(R.dimen.divide_line_height)) * 8.0F
                        - UiUtils.getDimension(R.dimen.divide_line_height)));
    }

    /**
     * 可设置高度的构造
     */
    public LocationPopupWindow2(Context context, int width, int height) {
        super();

        mContext = context;
        mWidth = width;
        mHeight = height;

        // Must run after mWidth and mHeight are set, since initAttr reads them to size the window.
        initAttr();
    }

    private void initAttr() {
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_window_location2, null);
        // 设置弹出窗口的View
        this.setContentView(view);
        // 设置弹出窗口的宽
        this.setWidth(mWidth);
        // 设置弹出窗口的高
        this.setHeight(mHeight);
        rvProvince = (RecyclerView) view.findViewById(R.id.rv_province);
        rvCity = (RecyclerView) view.findViewById(R.id.rv_city);
        rvCounty = (RecyclerView) view.findViewById(R.id.rv_county);
        // A transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it without drawing any background of its own.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Registered through super so that the overriding setOnDismissListener below, which only
        // stores a delegate, cannot replace this restore step.
        super.setOnDismissListener(() -> {

            // Reverses darkBg: full opacity and no dim flag on the activity window.
            final WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();

            params.alpha = 1f;

            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            ((Activity) mContext).getWindow().setAttributes(params);
            // The caller's listener runs only after the activity window has been restored.
            if (mOnDismissListenerDelegate != null) {
                mOnDismissListenerDelegate.onDismiss();
            }
        });

    }

    /**
     * 设置监听，透明度在内部的关闭监听中恢复后再回调此监听
     *
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Stores the listener as a delegate instead of passing it to PopupWindow, so the internal
        // undimming listener stays in place and calls this one last.
        mOnDismissListenerDelegate = onDismissListener;
    }

    /**
     * 在boundView的底部显示PopupWindow
     */
    @Override
    public void showAsDropDown(View boundView) {
        super.showAsDropDown(boundView);
        // Dimming happens after the popup is shown, on either show path; the dismiss listener
        // undoes it.
        darkBg();
    }

    /**
     * 在指定位置显示PopupWindow,这里实现背景的变暗
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        darkBg();
    }

    /**
     * 设置背景色变暗
     */
    private void darkBg() {
        final WindowManager.LayoutParams params
                = ((Activity) mContext).getWindow().getAttributes();
        // Lowers the whole activity window to 70% opacity; dismissing sets it back to 1.
        params.alpha = 0.7f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    /**
     * 设置省
     */
    public void setProvinces(List<RegionBean> provinces) {
        // The list's animator, layout manager, divider, adapter and click handling are set up only
        // on the first call; later calls just swap the data.
        if (mProvinceAdapter == null) {
            rvProvince.setItemAnimator(new DefaultItemAnimator());
            rvProvince.setLayoutManager(new LinearLayoutManager(mContext));
            rvProvince.addItemDecoration(new DividerItemDecoration(mContext, 1));
            mProvinceAdapter = new BaseAdapter<RegionBean>(mContext, R.layout.item_simple_data) {

                @Override
                public void convertView(ViewHolder holder, int position, RegionBean item) {
                    holder.setText(R.id.tv_data, item.name);
                    // Compares by reference with the adapter's mClickData, so only that exact
                    // object, not an equal copy, is drawn as selected, and its holder is recorded
                    // so a later click can clear its style.
                    if (item == mClickData) {
                        preProvince = holder;
                        holder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                        holder.setBackgroundRes(R.id.tv_data, R.color.color_province_select);
                    } else {
                        holder.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        holder.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_province);
                    }
                }
            };

            mProvinceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<RegionBean>() {
                @Override
                public void onItemClick(View view, ViewHolder holder, RegionBean data, int position) {
                    // Clears the old selection's style before marking the new row, so only one row
                    // per list looks selected.
                    if (preProvince != null) {
                        preProvince.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        preProvince.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_province);
                    }
                    holder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                    holder.setBackgroundRes(R.id.tv_data, R.color.color_province_select);
                    preProvince = holder;

                    // The listener runs after restyling and receives the clicked item; loading
                    // cities for it is left to the caller.
                    if (mOnProvinceClick != null) {
                        mOnProvinceClick.provinceClick(data);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, ViewHolder holder, RegionBean data, int position) {
                    // Returning false leaves long clicks unhandled.
                    return false;
                }
            });
            rvProvince.setAdapter(mProvinceAdapter);
        }
        // Replaces the contents of the existing adapter's list instead of creating a new adapter.
        mProvinceAdapter.getData().clear();
        mProvinceAdapter.addAll(provinces);

        // A new province list makes any shown cities and counties stale, so both lower lists are
        // emptied here.
        if (mCityAdapter != null) {
            mCityAdapter.clearAll();
        }
        // INVISIBLE, unlike GONE, keeps the hidden list's space in the layout.
        rvCity.setVisibility(View.INVISIBLE);
        setInvisible();
    }


    /**
     * 设置市
     */
    public void setCities(List<RegionBean> city) {
        if (mCityAdapter == null) {
            rvCity.setItemAnimator(new DefaultItemAnimator());
            rvCity.setLayoutManager(new LinearLayoutManager(mContext));
            rvCity.addItemDecoration(new DividerItemDecoration(mContext, 1));
            mCityAdapter = new BaseAdapter<RegionBean>(mContext, R.layout.item_simple_data) {

                @Override
                public void convertView(ViewHolder holder, int position, RegionBean item) {
                    holder.setText(R.id.tv_data, item.name);
                    if (item == mClickData) {
                        preCity = holder;
                        holder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                        holder.setBackgroundRes(R.id.tv_data, R.color.color_city_select);
                    } else {
                        holder.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        holder.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_city);
                    }
                }
            };

            mCityAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<RegionBean>() {
                @Override
                public void onItemClick(View view, ViewHolder holder, RegionBean data, int position) {
                    if (preCity != null) {
                        preCity.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        preCity.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_city);
                    }
                    holder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                    holder.setBackgroundRes(R.id.tv_data, R.color.color_city_select);
                    preCity = holder;

                    if (mOnCityClick != null) {
                        mOnCityClick.cityClick(data);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, ViewHolder holder, RegionBean data, int position) {
                    return false;
                }
            });
            rvCity.setAdapter(mCityAdapter);
        }
        // Shown again before refilling, because setProvinces hides this list.
        rvCity.setVisibility(View.VISIBLE);
        mCityAdapter.getData().clear();
        mCityAdapter.addAll(city);
        // New cities make the county list stale, so it is emptied and hidden.
        setInvisible();
    }

    public interface OnProvinceClick {
        void provinceClick(RegionBean provinceBean);
    }

    public interface OnCityClick {
        void cityClick(RegionBean cityBean);
    }


    // 清空并隐藏区县列表
    public void setCountyGone() {
        // Unlike setInvisible, this uses GONE, so the county list also gives up its space in the
        // layout.
        if (mCountryAdapter != null) {
            mCountryAdapter.clearAll();
        }
        rvCounty.setVisibility(View.GONE);
    }

    /**
     * Empties the county list and hides it while keeping its space; setProvinces and setCities
     * both call this.
     */
    public void setInvisible() {
        if (mCountryAdapter != null) {
            mCountryAdapter.clearAll();
        }
        rvCounty.setVisibility(View.INVISIBLE);
    }

    public void setCountries(List<RegionBean> county) {
        if (mCountryAdapter == null) {
            rvCounty.setItemAnimator(new DefaultItemAnimator());
            rvCounty.setLayoutManager(new LinearLayoutManager(mContext));
            rvCounty.addItemDecoration(new DividerItemDecoration(mContext, 1));
            mCountryAdapter = new BaseAdapter<RegionBean>(mContext, R.layout.item_simple_data) {

                @Override
                public void convertView(ViewHolder holder, int position, RegionBean item) {
                    holder.setText(R.id.tv_data, item.name);

                    if (item == mClickData) {
                        preCountry = holder;
                        holder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                        holder.setBackgroundRes(R.id.tv_data, R.color.color_city_select);
                    } else {
                        holder.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        holder.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_country);
                    }
                }
            };

            mCountryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<RegionBean>() {
                @Override
                public void onItemClick(View view, ViewHolder holder, RegionBean data, int position) {
                    if (preCountry != null) {
                        preCountry.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        preCountry.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_country);
                    }
                    holder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                    holder.setBackgroundRes(R.id.tv_data, R.color.color_country_select);
                    preCountry = holder;
                    if (mOnCountryClick != null) {
                        mOnCountryClick.countryClick(data);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, ViewHolder holder, RegionBean data, int position) {
                    return false;
                }
            });
            rvCounty.setAdapter(mCountryAdapter);
        }
        // Shown again before refilling, because setProvinces, setCities and setCountyGone hide it.
        rvCounty.setVisibility(View.VISIBLE);
        mCountryAdapter.getData().clear();
        mCountryAdapter.addAll(county);
    }

    public interface OnCountryClick {
        void countryClick(RegionBean countryBean);
    }

}
