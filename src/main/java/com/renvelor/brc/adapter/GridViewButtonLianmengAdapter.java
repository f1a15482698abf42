/*
 * Renders the same kind of drag-reorderable home button grid but without rounded icons or pending
 * counts. Each cell shows or hides a new-info dot, loads its icon only when an image path is
 * present, and shows the name on one line. reorderItems saves the reordered list under a key
 * chosen by flag, and setHideItem marks the dragged cell and redraws the grid.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 主页 按钮 部分
 *
 */
public class GridViewButtonLianmengAdapter extends SimpleAdapter<HomeInfo> implements
        DragGridBaseAdapter {

    /**
     * 1, 2 and 3 choose the home, life and steward storage keys; any other value leaves the
     * reordered list unsaved.
     */
    private int flag;
    /**
     * -1 hides nothing until a drag sets a real position.
     */
    private int mHidePosition = -1;


    public GridViewButtonLianmengAdapter(Activity activity, List<HomeInfo> data,
                                         int mResource, int flag) {
        super(data, activity, mResource);
        this.flag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Because a cell is inflated afresh on each call, a cell made invisible for a drag is
        // never reused for another position.
        View view = makeView();
        try {
            ImageButton home_btn = (ImageButton) view
                    .findViewById(R.id.home_btn);
            TextView home_tv = (TextView) view.findViewById(R.id.home_tv);

            ImageView ivNewInfo = view.findViewById(R.id.new_info);

            int name = Integer.parseInt(getItem(position).getModule());

            // Every module gets the new-info dot here, unlike GridViewButtonAdapter, which
            // replaces it with a count for modules "3" and "6".
            if (getItem(position).getDisplayUpdateStatus()) {
                ivNewInfo.setVisibility(View.VISIBLE);
            } else {
                ivNewInfo.setVisibility(View.GONE);
            }
            String pictureUrl = getItem(position).getImg();
            // An empty or missing path skips loading, so the button keeps whatever image its
            // layout gives it.
            if (!StringUtils.isEmpty(pictureUrl)) {
                // 如果是小区创建自定义的图片，自己拼接完整的域名
                if (!pictureUrl.startsWith("http")) {
                    SpUtil sp = new SpUtil(activity);
                    if (pictureUrl.startsWith("./")) {
                        // The pattern "." matches any character, and because the path starts with
                        // "./" the character removed is the dot, giving for example
                        // "/icons/x.png".
                        pictureUrl = pictureUrl.replaceFirst(".", "");
                    }
                    // The stored tenancyId chooses the host: "1" picks the first portal and any
                    // other value picks the second.
                    if ("1".equals(sp.getStringValue("tenancyId", AppConfig.APP_TYPE))) {
                        pictureUrl = "https://portal.example" + pictureUrl;
                    } else {
                        pictureUrl = "https://portal-xm.example" + pictureUrl;
                    }
                }

                PhotoLoadUtil.loadImageView(pictureUrl, home_btn, new ColorDrawable(0x000000),
                        0);
            }
            home_tv.setText(getItem(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try block, so a failed bind still hides the dragged cell.
        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Swapping neighbours one step at a time carries the item from oldPosition to newPosition
        // and slides the items in between by one; for example, moving 3 to 1 in [A,B,C,D] gives
        // [A,D,B,C].
        HomeInfo temp = data.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        data.set(newPosition, temp);

        switch (flag) {
            case 1:
                AppContext.getInstance().saveObject((Serializable) data, "HomeInfo.data");
                break;
            case 2:
                AppContext.getInstance().saveObject((Serializable) data, "LifeInfo.data");
                break;
            case 3:
                AppContext.getInstance().saveObject((Serializable) data, "StewardInfo.data");
                break;
            default:
                break;
        }

    }

    @Override
    public void setHideItem(int hidePosition) {
        // Triggers a redraw so that getView applies the new hidden position.
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }
}
