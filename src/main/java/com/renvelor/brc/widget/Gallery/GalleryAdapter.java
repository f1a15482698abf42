/*
 * Shows a list of HomeInfo entries in a RecyclerView as a strip of tiles that repeats without end.
 * Each tile is a seventh of the screen width less a margin and shows an icon, a name, and either a
 * count badge or a red dot. onCreateViewHolder sizes the tile, and onBindViewHolder wraps the very
 * large adapter position back into mData and fills the holder. A tap passes the bound HomeInfo to
 * the listener from setOnItemClickListener, which must be set before any tile is tapped. The
 * constructor keeps the list it is given and reads it on each bind.
 */
package com.renvelor.brc.widget.Gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHoler>
{
    /**
     * Each method first calls PatchProxy with this field and returns early when the call reports
     * isSupported, so the body below runs only when that check is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LayoutInflater mInflater;
    ArrayList<HomeInfo> mData;
    Context context;
    private OnItemClickListener onItemClickListener;

    public GalleryAdapter(Context context, ArrayList<HomeInfo> data)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public GalleryViewHoler onCreateViewHolder(ViewGroup viewGroup, int i){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 7668, new Class[]{ViewGroup.class, Integer.TYPE}, GalleryViewHoler.class);
        if (result.isSupported) {
            return (GalleryViewHoler) result.result;
        }
        View view = mInflater.inflate(R.layout.gallery_item_layout, viewGroup, false);
        // Only the first child of the inflated root gets the computed width, and the root keeps
        // its own layout params.
        View itemView = ((ViewGroup) view).getChildAt(0);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        int screenWidth = AppUtils.getWidth(context);
        // The 80 px margin is split among seven tiles; for example, a 1080 px screen gives
        // (1080-80)/7 = 142 px each, with integer division dropping any remainder.
        layoutParams.width = (screenWidth-80)/7;
        return new GalleryViewHoler(view);
    }

    /**
     * 绑定数据
     *
     */
    @Override
    public void onBindViewHolder(GalleryViewHoler holer, int position){
        if (PatchProxy.proxy(new Object[]{holer, new Integer(position)}, this, changeQuickRedirect, false, 7669, new Class[]{GalleryViewHoler.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list would make the modulo below divide by zero, so binding stops here and the
        // holder keeps whatever it last showed.
        if(mData.size() == 0){
            return;
        }
        // The modulo maps any adapter position into the list; with 7 entries, position 10 binds
        // entry 3.
        final HomeInfo homeInfo = mData.get(position % mData.size());
        boolean displayUpdateStatus = homeInfo.getDisplayUpdateStatus();
        // Modules "5" and "6" show a numeric badge and never the red dot, while every other module
        // shows the red dot from its update status and never the badge.
        if(homeInfo.getModule().equals("5") || homeInfo.getModule().equals("6")){
            String num = homeInfo.getNotHandleNum();
            int count = 0;
            // A value that is null or not a number leaves count at 0, so the badge is hidden;
            // "abc" hides it and "0" also hides it.
            try{
                count = Integer.valueOf(num);
            }catch (Exception e){

            }
            if(count > 0){
                // Counts of 100 or more are shown as "...": "150" shows "...", while "42" shows
                // its own text.
                if (count >= 100){
                    holer.tvTipNum.setText("...");
                }else {
                    holer.tvTipNum.setText(num);
                }
            }
            holer.tvTipNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            holer.mRedDot.setVisibility(View.GONE);
        }else {
            if (displayUpdateStatus) {
                holer.mRedDot.setVisibility(View.VISIBLE);
            } else {
                holer.mRedDot.setVisibility(View.GONE);
            }
            holer.tvTipNum.setVisibility(View.GONE);
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
        if(!TextUtils.isEmpty(homeInfo.getImg())){
            ImageLoader.getInstance().displayImage(homeInfo.getImg(),holer.mImageView,options);
        }
        holer.mTextView.setText(homeInfo.getName());
        holer.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7672, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemClickListener.onItemClick(view, homeInfo);
            }
        });

    }

    // 直接循环 ，个数是int类型 最大值
    @Override
    public int getItemCount()
    {
        // onBindViewHolder's modulo turns each of these positions back into an index within mData.
        return Integer.MAX_VALUE;
    }

    class GalleryViewHoler extends RecyclerView.ViewHolder
    {

        public ImageView mImageView;
        public TextView mTextView;
        public ImageView mRedDot;
        public TextView tvTipNum;

        public GalleryViewHoler(View view)
        {
            super(view);

            mImageView = (ImageView) view.findViewById(R.id.image);
            mTextView = (TextView) view.findViewById(R.id.tv_num);
            tvTipNum = (TextView)view.findViewById(R.id.tv_tip_num);
            mRedDot = (ImageView) view.findViewById(R.id.red_dot);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, HomeInfo homeInfo);
    }

}
