/*
 * Feeds a ListView with a flat list of SlideBarListViewBean rows of two kinds, chosen by each
 * bean's own type: type 0 draws a disabled header row and type 1 a text row, and both show the
 * bean's name. As a SectionIndexer it gives the list's fast scroll the caller's section labels,
 * and it maps a section index to the row where that section starts through a caller-supplied map.
 * The constructor keeps the list, the labels and the map by reference, so the caller must keep the
 * three consistent with one another. Most methods first ask Robust's PatchProxy whether a loaded
 * patch handles them, and they return the patch's result if one does.
 */
package com.renvelor.brc.ui.boundhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

public class SlideBarSelectAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Robust hook read by every PatchProxy.proxy call in this class; while no patch is set here,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String[] mSections;
    /**
     * Keys are indexes into mSections and values are the list positions where those sections
     * begin, e.g. {0→0, 1→5} sends the second label to row 5.
     */
    private HashMap<Integer, Integer> sectionMap;
    /**
     * Held by reference, so changes the caller makes to it must be followed by
     * notifyDataSetChanged before the list redraws.
     */
    private ArrayList<SlideBarListViewBean> items;

    public SlideBarSelectAdapter(Context context, ArrayList<SlideBarListViewBean> items, String[] sections, HashMap<Integer, Integer> sectionMap){
        this.context = context;
        this.items = items;
        this.mSections = sections;
        this.sectionMap = sectionMap;
    }

    @Override
    public boolean isEnabled(int position) {
        // When a loaded patch handles this method, its result is returned and the body below is
        // skipped; the same guard opens the other proxied methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2989, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Header rows (type 0) report disabled, so the list draws no selector for them and sends
        // them no item clicks.
        if (getItemViewType(position) == 0) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both type values used in getView (0 and 1), so that ListView only recycles a
        // view into a row of the same type.
        return 2;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2990, new Class[0], int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        return items.size();
    }

    @Override
    public SlideBarListViewBean getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2991, new Class[]{int.class}, SlideBarListViewBean.class);
        if (result.isSupported) {
            return (SlideBarListViewBean) result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2992, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        // The bean's own type picks the row layout, so the data decides where headers appear.
        return getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 2993, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        HeadViewHolder headViewHolder = null;
        TextViewHolder textViewHolder = null;
        int type = getItemViewType(position);

        // A new row inflates the layout for its type and stores a holder with its TextView as the
        // view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            if (type == 0) {
                // Inflated with no parent, so the layout params on the XML root are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_type1_item_layout, null);

                headViewHolder = new HeadViewHolder();
                headViewHolder.head = (TextView) convertView.findViewById(R.id.head);

                convertView.setTag(headViewHolder);
            } else if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_text_item_layout, null);

                textViewHolder = new TextViewHolder();
                textViewHolder.text = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(textViewHolder);
            }

        } else {
            // A recycled view comes from a row of the same type because of getViewTypeCount, so
            // its tag holds the matching holder class.
            if (type == 0) {
                headViewHolder = (HeadViewHolder) convertView.getTag();
            } else if (type == 1) {
                textViewHolder = (TextViewHolder) convertView.getTag();
            }
        }
        if (type == 0) {
            headViewHolder.head.setText(getItem(position).getName());
            // Keeps the header's TextView from taking touches itself.
            headViewHolder.head.setClickable(false);
        } else if (type == 1) {
            textViewHolder.text.setText(getItem(position).getName());
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sectionIndex}, this, changeQuickRedirect, false, 2994, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Returns the start row recorded in sectionMap for the fast-scroll label at sectionIndex.
        return sectionMap.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    static class HeadViewHolder {
        TextView head;
    }

    static class TextViewHolder {
        TextView text;
    }
}
