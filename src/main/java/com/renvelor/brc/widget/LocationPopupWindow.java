/*
 * Shows a popup with three RecyclerView columns of RegionBean items for picking a province, a city
 * and a county, each column driven by an adapter built on first use. setProvinces fills the first
 * column and clears the other two. A province click is reported through OnProvinceClick, and
 * setCities fills the second column and clears the third; a city click and setCountries work the
 * same way one level down. Each column remembers its highlighted ViewHolder so a new click can
 * restore the previous row's default look. Dismissal reaches a caller through a delegate listener,
 * and a touch interceptor records whether the last touch landed outside the popup.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.widget.recyclerview.BaseAdapter;
import com.renvelor.brc.widget.recyclerview.DividerItemDecoration;
import com.renvelor.brc.widget.recyclerview.ViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Every method first hands its call to PatchProxy.proxy. When the result reports isSupported, the
 * method returns that result and skips its own body.
 */
public class LocationPopupWindow extends PopupWindow {
    /**
     * Redirect object that every PatchProxy.proxy call in this class passes along. Each anonymous
     * adapter and listener below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each adapter stays null until the matching set* method first runs, so resetCity and
     * resetCountry must check for null before clearing.
     */
    protected BaseAdapter mProvinceAdapter;
    protected BaseAdapter mCityAdapter;
    protected BaseAdapter mCountryAdapter;
    private Context mContext;

    /**
     * The three columns in order; rvCounty is backed by mCountryAdapter and is shown only by
     * setCountries.
     */
    private RecyclerView rvProvince;
    private RecyclerView rvCity;
    private RecyclerView rvCounty;

    /**
     * When a callback is null, a click in its column still moves the highlight but reports
     * nothing.
     */
    private OnCountryClick mOnCountryClick;
    private OnCityClick mOnCityClick;
    private OnProvinceClick mOnProvinceClick;

    public void setOnProvinceClick(OnProvinceClick onProvinceClick) {
        mOnProvinceClick = onProvinceClick;
    }

    public void setOnCityClick(OnCityClick onCityClick) {
        mOnCityClick = onCityClick;
    }

    public void setOnCountryClick(OnCountryClick onCountryClick) {
        mOnCountryClick = onCountryClick;
    }

    /**
     * ViewHolder currently highlighted in each column, or null before any highlight. It is set on
     * click, and also during binding when the bound item is the adapter's mClickData, so a later
     * click can restore that row's default colors.
     */
    private ViewHolder preProvince;
    private ViewHolder preCity;
    private ViewHolder preCountry;

    /**
     * Caller's dismiss listener. It is kept apart because super's listener slot already holds the
     * wrapper installed in initAttr.
     */
    private PopupWindow.OnDismissListener mOnDismissListenerDelegate;
    /**
     * Size values passed to setHeight and setWidth in initAttr.
     */
    private int mHeight;
    private int mWidth;
    /**
     * True when the most recent touch event seen by the interceptor was ACTION_OUTSIDE. Any later
     * event overwrites it.
     */
    private boolean mIsOutSideClicked;

    /**
     * -1 and -2 are the values of ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT, so the
     * popup fills the height and wraps its content across.
     */
    public LocationPopupWindow(Context context) {
        mContext = context;
        mHeight = -1;
        mWidth = -2;
        initAttr();
    }

    /**
     * Width and height go straight to PopupWindow, so they accept either pixel sizes or the
     * MATCH_PARENT and WRAP_CONTENT constants.
     */
    public LocationPopupWindow(Context context, int width, int height) {
        mContext = context;
        mWidth = width;
        mHeight = height;
        initAttr();
    }

    /**
     * Needs mContext, mWidth and mHeight assigned first, which is why both constructors set them
     * before calling it. It inflates the content, sizes the list container, finds the columns and
     * installs the click, dismiss and touch hooks.
     */
    private void initAttr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        View contentView = ((LayoutInflater) mContext.getSystemService("layout_inflater")).inflate(R.layout.popup_window_location, (ViewGroup) null);
        setContentView(contentView);
        setHeight(mHeight);
        setWidth(mWidth);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_container);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        float dimension = UiUtils.getDimension(R.dimen.select_item_height);
        float dimension2 = UiUtils.getDimension(R.dimen.divide_line_height);
        // Sizes the container for nine rows with a divider between each pair, so nine items and
        // eight dividers. For example, a 44 px item and a 1 px divider give (44 + 1) * 9 - 1 = 404
        // px.
        layoutParams.height = (int) (((dimension + dimension2) * 9.0f) - dimension2);
        linearLayout.setLayoutParams(layoutParams);
        this.rvProvince = (RecyclerView) contentView.findViewById(R.id.rv_province);
        this.rvCity = (RecyclerView) contentView.findViewById(R.id.rv_city);
        this.rvCounty = (RecyclerView) contentView.findViewById(R.id.rv_county);
        // Tapping the v_empty view closes the popup; this listener's dismiss also reaches the
        // caller's delegate.
        contentView.findViewById(R.id.v_empty).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7866, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismiss();
        });
        // Color 0 makes the popup background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        // With outside touch enabled, a touch outside the popup reaches the interceptor below as
        // ACTION_OUTSIDE before PopupWindow dismisses. The flag is therefore already set when the
        // delegate's onDismiss runs.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchModal2(false);
        // Calls super directly because this class's own setOnDismissListener only stores the
        // delegate. This wrapper forwards each dismissal to whatever delegate is set at that
        // moment.
        super.setOnDismissListener(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7865, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mOnDismissListenerDelegate != null) {
                mOnDismissListenerDelegate.onDismiss();
            }
        });
        setTouchInterceptor((v, event) -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7864, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            // A touch inside the popup resets the flag to false, so it reflects only the latest
            // event.
            mIsOutSideClicked = event.getAction() == MotionEvent.ACTION_OUTSIDE;
            // Returning false does not consume the event, so PopupWindow still handles it,
            // including dismissing on an outside touch.
            return false;
        });
    }

    /**
     * Meant to be read from the delegate's onDismiss, where true means the dismissal followed a
     * touch outside the popup.
     */
    public boolean isOutSideClicked() {
        return mIsOutSideClicked;
    }

    /**
     * Lets a caller clear the flag, since nothing else resets it until the next touch event.
     */
    public void setIsOutSideClicked(boolean isOutSideClicked) {
        this.mIsOutSideClicked = isOutSideClicked;
    }

    /**
     * Calls PopupWindow's non-public setTouchModal through reflection, because it cannot be called
     * directly.
     */
    public void setTouchModal2(boolean touchModal) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(touchModal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7857, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The lookup is on PopupWindow.class, not on this subclass, because getDeclaredMethod
            // finds only methods declared on that exact class.
            Method declaredMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this, Boolean.valueOf(touchModal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier delegate, and passing null stops dismiss reports. super's listener is
     * left untouched.
     */
    @Override // android.widget.PopupWindow
    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListenerDelegate = listener;
    }

    /**
     * Adds nothing beyond super.showAsDropDown except the PatchProxy check.
     */
    @Override // android.widget.PopupWindow
    public void showAsDropDown(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 7858, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Replaces the province list and then clears and hides the city and county columns. The
     * adapter and its click handling are built only on the first call.
     */
    public void setProvinces(List<RegionBean> provinces) {
        if (PatchProxy.proxy(new Object[]{provinces}, this, changeQuickRedirect, false, 7859, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Building only when null stops repeat calls from stacking another divider decoration or
        // adapter onto rvProvince.
        if (mProvinceAdapter == null) {
            rvProvince.setItemAnimator(new DefaultItemAnimator());
            rvProvince.setLayoutManager(new LinearLayoutManager(mContext));
            rvProvince.addItemDecoration(new DividerItemDecoration(mContext, 1));
            (mProvinceAdapter = new BaseAdapter(mContext, R.layout.item_simple_data) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter
                public void convertView(ViewHolder holder, int position, Object item) {
                    if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 7868, new Class[]{ViewHolder.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    convertView(holder, position, (RegionBean) item);
                }

                public void convertView(ViewHolder holder, int position, RegionBean item) {
                    if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 7867, new Class[]{ViewHolder.class, Integer.TYPE, RegionBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    holder.setText(R.id.tv_data, item.name);
                    // Compares by reference with the inherited mClickData. Because holders are
                    // recycled, the else path must restore the default text and background, or a
                    // highlight would follow a recycled view to another row.
                    if (item == mClickData) {
                        preProvince = holder;
                        holder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                        holder.setBackgroundRes(R.id.tv_data, R.color.color_province_select);
                        return;
                    }
                    holder.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                    holder.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_province);
                }
            }).setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter.OnItemClickListener
                public void onItemClick(View itemView, ViewHolder viewHolder, Object item, int position) {
                    if (PatchProxy.proxy(new Object[]{itemView, viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 7871, new Class[]{View.class, ViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onItemClick(itemView, viewHolder, (RegionBean) item, position);
                }

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter.OnItemClickListener
                public boolean onItemLongClick(View itemView, ViewHolder viewHolder, Object item, int position) {
                    PatchProxyResult ret = PatchProxy.proxy(new Object[]{itemView, viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 7870, new Class[]{View.class, ViewHolder.class, Object.class, Integer.TYPE}, Boolean.TYPE);
                    if (ret.isSupported) {
                        return ((Boolean) ret.result).booleanValue();
                    }
                    return onItemLongClick(itemView, viewHolder, (RegionBean) item, position);
                }

                public void onItemClick(View itemView, ViewHolder viewHolder, RegionBean bean, int position) {
                    if (PatchProxy.proxy(new Object[]{itemView, viewHolder, bean, new Integer(position)}, this, changeQuickRedirect, false, 7869, new Class[]{View.class, ViewHolder.class, RegionBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Restores the previously highlighted holder before highlighting the new one.
                    // Clicking the same row twice restores it and then highlights it again.
                    if (preProvince != null) {
                        preProvince.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        preProvince.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_province);
                    }
                    viewHolder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                    viewHolder.setBackgroundRes(R.id.tv_data, R.color.color_province_select);
                    // Stored before the callback runs, so the highlight is already in place
                    // whatever the listener does.
                    preProvince = viewHolder;
                    if (mOnProvinceClick != null) {
                        mOnProvinceClick.provinceClick(bean);
                    }
                }

                // Returns false, so long clicks are not consumed in this column or the other two.
                public boolean onItemLongClick(View itemView, ViewHolder viewHolder, RegionBean bean, int position) {
                    return false;
                }
            });
            rvProvince.setAdapter(mProvinceAdapter);
        }
        // Clearing then adding replaces the list rather than appending to it, and the same adapter
        // instance is reused.
        mProvinceAdapter.getData().clear();
        mProvinceAdapter.addAll(provinces);
        // A new province list makes any shown cities and counties stale, so both lower columns are
        // emptied and hidden.
        resetCity();
    }

    public void setCities(List<RegionBean> cities) {
        if (PatchProxy.proxy(new Object[]{cities}, this, changeQuickRedirect, false, 7860, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built once on first use, in the same way as the province column, but with city row
        // drawables and select colors.
        if (mCityAdapter == null) {
            rvCity.setItemAnimator(new DefaultItemAnimator());
            rvCity.setLayoutManager(new LinearLayoutManager(mContext));
            rvCity.addItemDecoration(new DividerItemDecoration(mContext, 1));
            (mCityAdapter = new BaseAdapter(mContext, R.layout.item_simple_data) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter
                public void convertView(ViewHolder viewHolder, int position, Object item) {
                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), item}, this, changeQuickRedirect, false, 7873, new Class[]{ViewHolder.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    convertView(viewHolder, position, (RegionBean) item);
                }

                public void convertView(ViewHolder viewHolder, int position, RegionBean item) {
                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), item}, this, changeQuickRedirect, false, 7872, new Class[]{ViewHolder.class, Integer.TYPE, RegionBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    viewHolder.setText(R.id.tv_data, item.name);
                    // Same reference check against mClickData as the province column, so a
                    // recycled holder gets its default styling back.
                    if (item == mClickData) {
                        preCity = viewHolder;
                        viewHolder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                        viewHolder.setBackgroundRes(R.id.tv_data, R.color.color_city_select);
                        return;
                    }
                    viewHolder.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                    viewHolder.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_city);
                }
            }).setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter.OnItemClickListener
                public void onItemClick(View itemView, ViewHolder viewHolder, Object item, int position) {
                    if (PatchProxy.proxy(new Object[]{itemView, viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 7876, new Class[]{View.class, ViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onItemClick(itemView, viewHolder, (RegionBean) item, position);
                }

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter.OnItemClickListener
                public boolean onItemLongClick(View itemView, ViewHolder viewHolder, Object item, int position) {
                    PatchProxyResult ret = PatchProxy.proxy(new Object[]{itemView, viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 7875, new Class[]{View.class, ViewHolder.class, Object.class, Integer.TYPE}, Boolean.TYPE);
                    if (ret.isSupported) {
                        return ((Boolean) ret.result).booleanValue();
                    }
                    return onItemLongClick(itemView, viewHolder, (RegionBean) item, position);
                }

                public void onItemClick(View itemView, ViewHolder viewHolder, RegionBean bean, int position) {
                    if (PatchProxy.proxy(new Object[]{itemView, viewHolder, bean, new Integer(position)}, this, changeQuickRedirect, false, 7874, new Class[]{View.class, ViewHolder.class, RegionBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Moves the city highlight from preCity to the clicked holder, then reports
                    // the city through mOnCityClick when one is set.
                    if (preCity != null) {
                        preCity.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        preCity.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_city);
                    }
                    viewHolder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                    viewHolder.setBackgroundRes(R.id.tv_data, R.color.color_city_select);
                    preCity = viewHolder;
                    if (mOnCityClick != null) {
                        mOnCityClick.cityClick(bean);
                    }
                }

                public boolean onItemLongClick(View itemView, ViewHolder viewHolder, RegionBean bean, int position) {
                    return false;
                }
            });
            rvCity.setAdapter(mCityAdapter);
        }
        // Needed because resetCity leaves this column INVISIBLE.
        rvCity.setVisibility(View.VISIBLE);
        mCityAdapter.getData().clear();
        mCityAdapter.addAll(cities);
        // New cities make the county list stale, so it is cleared and hidden while the province
        // column stays as is.
        resetCountry();
    }

    public void setCountries(List<RegionBean> countries) {
        if (PatchProxy.proxy(new Object[]{countries}, this, changeQuickRedirect, false, 7861, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built once on first use, like the other two columns; the county row drawables are
        // applied on click and on binding.
        if (mCountryAdapter == null) {
            rvCounty.setItemAnimator(new DefaultItemAnimator());
            rvCounty.setLayoutManager(new LinearLayoutManager(mContext));
            rvCounty.addItemDecoration(new DividerItemDecoration(mContext, 1));
            (mCountryAdapter = new BaseAdapter(mContext, R.layout.item_simple_data) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter
                public void convertView(ViewHolder viewHolder, int position, Object item) {
                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), item}, this, changeQuickRedirect, false, 7878, new Class[]{ViewHolder.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    convertView(viewHolder, position, (RegionBean) item);
                }

                public void convertView(ViewHolder viewHolder, int position, RegionBean item) {
                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), item}, this, changeQuickRedirect, false, 7877, new Class[]{ViewHolder.class, Integer.TYPE, RegionBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    viewHolder.setText(R.id.tv_data, item.name);
                    // Same reference check against mClickData as the other columns, so a recycled
                    // holder gets its default styling back.
                    if (item == mClickData) {
                        preCountry = viewHolder;
                        viewHolder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                        viewHolder.setBackgroundRes(R.id.tv_data, R.color.color_city_select);
                        return;
                    }
                    viewHolder.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                    viewHolder.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_country);
                }
            }).setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter.OnItemClickListener
                public void onItemClick(View itemView, ViewHolder viewHolder, Object item, int position) {
                    if (PatchProxy.proxy(new Object[]{itemView, viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 7881, new Class[]{View.class, ViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onItemClick(itemView, viewHolder, (RegionBean) item, position);
                }

                @Override // com.renvelor.brc.widget.recyclerview.BaseAdapter.OnItemClickListener
                public boolean onItemLongClick(View itemView, ViewHolder viewHolder, Object item, int position) {
                    PatchProxyResult ret = PatchProxy.proxy(new Object[]{itemView, viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 7880, new Class[]{View.class, ViewHolder.class, Object.class, Integer.TYPE}, Boolean.TYPE);
                    if (ret.isSupported) {
                        return ((Boolean) ret.result).booleanValue();
                    }
                    return onItemLongClick(itemView, viewHolder, (RegionBean) item, position);
                }

                public void onItemClick(View itemView, ViewHolder viewHolder, RegionBean bean, int position) {
                    if (PatchProxy.proxy(new Object[]{itemView, viewHolder, bean, new Integer(position)}, this, changeQuickRedirect, false, 7879, new Class[]{View.class, ViewHolder.class, RegionBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Moves the county highlight from preCountry to the clicked holder, then
                    // reports the county through mOnCountryClick when one is set.
                    if (preCountry != null) {
                        preCountry.setTextColorStateListRes(R.id.tv_data, R.color.selector_region_text_color);
                        preCountry.setBackgroundRes(R.id.tv_data, R.drawable.bg_item_list_country);
                    }
                    viewHolder.setTextColorRes(R.id.tv_data, R.color.common_color_blue);
                    viewHolder.setBackgroundRes(R.id.tv_data, R.color.color_country_select);
                    preCountry = viewHolder;
                    if (mOnCountryClick != null) {
                        mOnCountryClick.countryClick(bean);
                    }
                }

                public boolean onItemLongClick(View itemView, ViewHolder viewHolder, RegionBean bean, int position) {
                    return false;
                }
            });
            rvCounty.setAdapter(mCountryAdapter);
        }
        // Needed because resetCountry leaves this column GONE.
        rvCounty.setVisibility(View.VISIBLE);
        mCountryAdapter.getData().clear();
        mCountryAdapter.addAll(countries);
    }

    /**
     * INVISIBLE keeps the city column's space in the layout while hiding it. It then calls
     * resetCountry, so emptying cities always empties counties too.
     */
    public void resetCity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // May run before setCities has built the adapter, for example from the first setProvinces
        // call, hence the null check.
        if (mCityAdapter != null) {
            mCityAdapter.clearAll();
        }
        rvCity.setVisibility(View.INVISIBLE);
        resetCountry();
    }

    /**
     * Clears the county adapter if it exists. GONE removes the column from the layout, unlike the
     * INVISIBLE city column.
     */
    public void resetCountry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCountryAdapter != null) {
            mCountryAdapter.clearAll();
        }
        rvCounty.setVisibility(View.GONE);
    }

    /**
     * Each callback receives the RegionBean of the clicked row, after the highlight has moved to
     * it.
     */
    public interface OnCountryClick {
        void countryClick(RegionBean regionBean);
    }

    public interface OnCityClick {
        void cityClick(RegionBean regionBean);
    }

    public interface OnProvinceClick {
        void provinceClick(RegionBean regionBean);
    }
}
