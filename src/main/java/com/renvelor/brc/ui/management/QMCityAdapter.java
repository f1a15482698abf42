/*
 * Feeds an indexed city list to a ListView. Each QMCityBean is drawn as either a section header
 * (type 0) or a plain city row (type 1), chosen by its type field. The caller supplies the rows,
 * the section labels and a map from section index to the row where that section starts. All three
 * are stored by reference, so later changes to them appear once the view refreshes. getView
 * recycles rows per type through small holder classes, and the SectionIndexer methods let a fast
 * scroller jump to a section's first row.
 */
package com.renvelor.brc.ui.management;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.QMCityBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

public class QMCityAdapter extends BaseAdapter implements SectionIndexer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ArrayList<QMCityBean> items;
    /**
     * Maps a section index to the position of its starting row; read by getPositionForSection.
     */
    private HashMap<Integer, Integer> sectionMap;
    private String mSections[];

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position},this,changeQuickRedirect,false,5540,new Class[]{int.class},Object.class);
        if (result.isSupported){
            return result.result;
        }
        return getCityBean(position);
    }

    public QMCityAdapter(Context context, ArrayList<QMCityBean> items, String[] mSections, HashMap<Integer, Integer> sectionMap) {
        this.context = context;
        this.items = items;
        this.mSections = mSections;
        this.sectionMap = sectionMap;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5535, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    public QMCityBean getCityBean(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5536, new Class[]{Integer.TYPE}, QMCityBean.class);
        if (result.isSupported) {
            return (QMCityBean) result.result;
        }
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5537, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The bean's type must be 0 or 1. getViewTypeCount reports two types, and the list
        // framework expects view types in the range 0 to count minus 1.
        QMCityBean qmCityBean = getCityBean(position);
        return qmCityBean.type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 5538, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        int itemViewType = getItemViewType(position);
        HeadViewHolder headViewHolder = null;
        TextViewHolder textViewHolder = null;
        // A recycled convertView is only handed back for a row of the same view type, so the tag
        // set when it was inflated holds the matching holder class.
        if (convertView == null) {
            if (itemViewType == 0) {
                // Inflated without a parent, so the layout root's own layout parameters are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_type1_item_layout, null);
                headViewHolder = new HeadViewHolder();
                headViewHolder.head = (TextView) convertView.findViewById(R.id.head);
                convertView.setTag(headViewHolder);
            } else if (itemViewType == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_text_item_layout, null);
                textViewHolder = new TextViewHolder();
                textViewHolder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(textViewHolder);
            }
        } else {
            if (itemViewType == 0) {
                headViewHolder = (HeadViewHolder) convertView.getTag();
            } else if (itemViewType == 1) {
                textViewHolder = (TextViewHolder) convertView.getTag();
            }
        }
        switch (itemViewType) {
            case 0:
                headViewHolder.head.setText(getCityBean(position).city);
                // Only the header TextView is marked not clickable; city rows keep their default.
                headViewHolder.head.setClickable(false);
                break;
            case 1:
                textViewHolder.text.setText(getCityBean(position).city);
                break;
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class HeadViewHolder {
        TextView head;
    }

    static class TextViewHolder {
        TextView text;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }


    @Override
    public int getPositionForSection(int section) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{section}, this, changeQuickRedirect, false, 5539, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unboxes the map value, so a section index with no entry throws NullPointerException.
        // Every section the indexer may query needs a mapping.
        return sectionMap.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Reports each row's position as its section number instead of looking up the section that
        // contains it.
        return position;
    }
}
