/*
 * Lists goods to be reviewed, one row per CommentGood. Each row has an icon, name, price, rating
 * bar, text field, camera button, submit button and a horizontal strip of attached images. User
 * actions are not handled here. Camera taps, submit taps and taps on the image strip are forwarded
 * to the CommentCallback given to the constructor, each carrying the row position. For every bound
 * row, setView builds a fresh CommentImageAdapter over that good's imgUrls and installs it on the
 * row's HorizontialListView. Methods other than getItemId consult PatchProxy first.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.CommentGood;
import com.renvelor.brc.util.UtilsEhecd;
import com.renvelor.brc.widget.HorizontialListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

// 评论列表
public class CommentListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Refers only to the image adapter made by the most recent setView call; each row's strip
     * keeps its own adapter through setAdapter.
     */
    private CommentImageAdapter adapter;
    /**
     * Every listener set in getView calls this without a null check, so it must be non-null.
     */
    private CommentCallback callback;
    private Context context;
    private List<CommentGood> list;

    /**
     * Implemented by the host screen. Every method receives the row's position in the list, not an
     * index within the row's images.
     */
    public interface CommentCallback {
        void btnOnClick(int position);

        void hlvItemClickLister(int position);

        void onCamera(int position);
    }

    public CommentListAdapter(Context context, List<CommentGood> list, CommentCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list yields zero rows.
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 87, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 88, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_commentlist, null);
            vh = new ViewHolder();
            vh.ivGoodIcon = (ImageView) convertView.findViewById(R.id.iv_item_commentlist_icon);
            vh.tvGoodName = (TextView) convertView.findViewById(R.id.tv_item_commentlist_goodname);
            vh.tvGoodPrice = (TextView) convertView.findViewById(R.id.tv_item_commentlist_goodprice);
            vh.rbGoodCode = (RatingBar) convertView.findViewById(R.id.rb_item_commentlist_code);
            vh.etCommentDetails = (EditText) convertView.findViewById(R.id.et_item_commentlist_details);
            vh.ivCamera = (ImageView) convertView.findViewById(R.id.iv_item_commentlist_camera);
            vh.btnSubmit = (Button) convertView.findViewById(R.id.btn_item_commentlist_submit);
            vh.ll = (LinearLayout) convertView.findViewById(R.id.ll_item_commentlist);
            vh.hlv = (HorizontialListView) convertView.findViewById(R.id.hlv_item_commentlist);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind, not only at inflation, because each captures the
        // final position of the current call. A recycled row would otherwise keep reporting the
        // position it was first created for.
        vh.ivCamera.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                // Each anonymous listener has its own changeQuickRedirect, so a patch can take
                // over a click separately from the adapter's methods.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90, new Class[]{View.class}, Void.TYPE).isSupported) {
                    CommentListAdapter.this.callback.onCamera(position);
                }
            }
        });
        vh.btnSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91, new Class[]{View.class}, Void.TYPE).isSupported) {
                    CommentListAdapter.this.callback.btnOnClick(position);
                }
            }
        });
        vh.hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(p), new Long(id)}, this, changeQuickRedirect, false, 92, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    // The tapped image index p and its id are not passed on; the callback receives
                    // only the row position.
                    CommentListAdapter.this.callback.hlvItemClickLister(position);
                }
            }
        });
        setView(this.list.get(position), vh);
        return convertView;
    }

    class ViewHolder {
        Button btnSubmit;
        EditText etCommentDetails;
        HorizontialListView hlv;
        ImageView ivCamera;
        ImageView ivGoodIcon;
        LinearLayout ll;
        RatingBar rbGoodCode;
        TextView tvGoodName;
        TextView tvGoodPrice;

        ViewHolder() {
        }
    }

    /**
     * Binds one good's data into the holder; getView calls it on every bind, after the listeners
     * are attached.
     */
    private void setView(CommentGood cg, ViewHolder vh) {
        if (!PatchProxy.proxy(new Object[]{cg, vh}, this, changeQuickRedirect, false, 89, new Class[]{CommentGood.class, ViewHolder.class}, Void.TYPE).isSupported) {
            // A new image adapter is created on each bind, so a recycled row's strip shows only
            // this good's imgUrls. imgUrls must be non-null because its size is read below.
            this.adapter = new CommentImageAdapter(this.context, cg.imgUrls);
            vh.hlv.setAdapter(this.adapter);
            vh.tvGoodName.setText(cg.sGoodsName);
            // The price text is the yuan sign followed by iSinglePrice as formatted by
            // UtilsEhecd.setTwocount.
            vh.tvGoodPrice.setText("￥" + UtilsEhecd.setTwocount(cg.iSinglePrice));
            PhotoLoadUtil.loadImageView(cg.sPicPath, vh.ivGoodIcon);
            // When this good has at least one image, the container is made visible and the freshly
            // set adapter is told to refresh.
            if (cg.imgUrls.size() > 0) {
                vh.ll.setVisibility(View.VISIBLE);
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
