/*
 * Renders the home-screen button grid and supports drag reordering through DragGridBaseAdapter.
 * getView inflates a fresh cell for each position, shows either a new-info dot or a pending count,
 * resolves relative image paths against a host chosen by the stored tenancyId, and hides the cell
 * being dragged. reorderItems moves an item within the shared data list and saves the whole list
 * under a key chosen by flag. setHideItem records the dragged position and refreshes the grid so
 * that the hidden slot is redrawn.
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
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 主页 按钮 部分
 */
public class GridViewButtonAdapter extends SimpleAdapter<HomeInfo> implements
        DragGridBaseAdapter {

    /**
     * Picks the storage key used after a reorder: 1, 2 and 3 map to the home, life and steward
     * lists, and any other value skips saving.
     */
    private int flag;
    /**
     * Position drawn invisible during a drag; -1 matches no row, so nothing is hidden until a drag
     * starts.
     */
    private int mHidePosition = -1;
    /**
     * When 1, icons get rounded corners, and names longer than two characters wrap after the
     * second character.
     */
    private int specialstyle;

    public GridViewButtonAdapter(Activity activity, List<HomeInfo> data,
                                 int mResource, int flag, int specialstyle) {
        super(data, activity, mResource);
        this.flag = flag;
        this.specialstyle = specialstyle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is not reused, so a cell made
        // invisible for a drag never carries that state to another position.
        View view = makeView();
        // Any exception while binding is caught and printed, which leaves the cell partly filled
        // instead of stopping the grid.
        try {
            ImageButton home_btn = (ImageButton) view
                    .findViewById(R.id.home_btn);
            TextView home_tv = (TextView) view.findViewById(R.id.home_tv);

            ImageView ivNewInfo = view.findViewById(R.id.new_info);

            int module = Integer.parseInt(getItem(position).getModule());

            boolean displayUpdateStatus = getItem(position).getDisplayUpdateStatus();
            // Modules "3" and "6" show a numeric pending badge instead of the new-info dot; every
            // other module shows or hides the dot according to displayUpdateStatus.
            boolean isBuyOrGroupChat = getItem(position).getModule().equals("3") || getItem(position).getModule().equals("6");
            if (!isBuyOrGroupChat) {
                if (displayUpdateStatus) {
                    ivNewInfo.setVisibility(View.VISIBLE);
                } else {
                    ivNewInfo.setVisibility(View.GONE);
                }
            } else {
                TextView tv_tip_num = view.findViewById(R.id.tv_tip_num);
                String notHandleNum = this.getItem(position).getNotHandleNum();
                int number = 0;
                // A missing or non-numeric count fails to parse and stays 0, which hides the
                // badge.
                try {
                    number = Integer.valueOf(notHandleNum);
                } catch (Exception e) {
                }

                // Counts from 1 to 99 are shown as they are, and 100 or more collapse to "...";
                // for example "7" shows 7 and "150" shows "...".
                if (number > 0) {
                    if (number >= 100) {
                        tv_tip_num.setText("...");
                    } else {
                        tv_tip_num.setText(notHandleNum);
                    }
                }
                tv_tip_num.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
            }
            String pictureUrl = getItem(position).getImg();
            // 如果是小区创建自定义的图片，自己拼接完整的域名
            if (!StringUtils.isEmpty(pictureUrl) && !pictureUrl.startsWith("http")) {
                SpUtil sp = new SpUtil(activity);
                if (pictureUrl.startsWith("./")) {
                    // replaceFirst takes a regular expression in which "." matches any character,
                    // so it strips the first character, which here is the leading dot;
                    // "./img/a.png" becomes "/img/a.png".
                    pictureUrl = pictureUrl.replaceFirst(".", "");
                }
                if ("1".equals(sp.getStringValue("tenancyId", AppConfig.APP_TYPE))) {
                    pictureUrl = "https://portal.example" + pictureUrl;
                } else {
                    pictureUrl = "https://portal-xm.example" + pictureUrl;
                }
            }

            if (specialstyle == 1) {
                PhotoLoadUtil.loadRoundImageView2(pictureUrl,
                        home_btn, R.drawable.tab_bg, AppUtils.dip2px(activity, 4.f));// 添加图片圆角
                // A four-character name, for example, becomes its first two characters, a newline
                // and then the remaining two.
                if (getItem(position).getName().length() > 2) {
                    home_tv.setText(getItem(position).getName().substring(0, 2)
                            + "\n" + getItem(position).getName().substring(2));
                } else {
                    home_tv.setText(getItem(position).getName());
                }
            } else {
                PhotoLoadUtil.loadImageView(pictureUrl, home_btn, new ColorDrawable(0x000000),
                        0);
                home_tv.setText(getItem(position).getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked after the try block, so the dragged cell stays hidden even when binding failed.
        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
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

        // The whole list is saved after each move, so data must be Serializable at runtime or the
        // cast throws.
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
        // Refreshing is required because getView reads mHidePosition only while it draws the
        // cells.
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }
}
