/*
 * Lists products under a single fixed header row: position 0 is always the header, and product k
 * of the backing list sits at position k+1. Products only accumulate, through addCategory, which
 * appends and announces just the inserted range. Each product row is bound by ProductViewHolder
 * with its position and the total count, and every row carries the group id given at construction.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BRCProduct;

import java.util.LinkedList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_PRODUCT = 1;
    private List<BRCProduct> data = new LinkedList<>();
    private final String groupId;

    public ProductListAdapter(String groupId) {
        this.groupId = groupId;
    }

    public void addCategory(List<BRCProduct> list) {
        // The count taken before appending includes the header, so it equals the position of the
        // first new row: with 3 products held, itemCount is 4 and the new rows start at position
        // 4.
        int index = getItemCount();
        data.addAll(list);
        notifyItemRangeInserted(index, list.size());
    }

    @Override
    public int getItemCount() {
        final int header = 1;
        return data.size() + header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(null == viewGroup) {
            return null;
        }
        Context context = viewGroup.getContext();
        if(viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.deviceadd_product_list_header_recycle_item, viewGroup, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.deviceadd_product_list_product_recycle_item, viewGroup, false);
        return new ProductViewHolder(view, groupId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(getItemViewType(i) == VIEW_TYPE_HEAD) {
            return;
        }
        // Subtracting one skips the header, so position 1 maps to data index 0.
        BRCProduct p = data.get(i - 1);
        int size = getItemCount();
        if(viewHolder instanceof ProductViewHolder) {
            ((ProductViewHolder)viewHolder).setProduct(p, i, size);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(0 == position) {
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_PRODUCT;
    }
}
