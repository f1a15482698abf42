/*
 * Shows a list of WeekBean rows at the bottom of the window, each with a selection icon, plus a
 * select-all row, a cancel view and a confirm view. setCustomeDialog builds the whole view and a
 * fresh WeekSelectAdapter from listData; it runs in every constructor and again in onCreate, so a
 * list given through setList before the dialog is first created is picked up then. Row taps and
 * the select-all row change isSelect on the WeekBean objects themselves, which the adapter shares
 * with listData, so a caller can read the choices through getData() when the confirm callback
 * fires. The dialog and its adapter share isAllSelect and selectAllIv to keep the select-all icon
 * in step with the rows.
 */
package com.belsalin.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.community.model.WeekBean;
import com.renvelor.brc.R;

import java.util.ArrayList;

//课表选择星期Dialog
public class WeekSelectDialog extends Dialog {
    /**
     * Each setCustomeDialog call replaces this with a new adapter, so an adapter taken from
     * getAdapter() before onCreate is no longer the one shown afterwards.
     */
    WeekSelectAdapter mAdapter;
    ArrayList<WeekBean> listData;

    protected WeekSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setCustomeDialog();
    }

    public WeekSelectDialog(Context context) {
        super(context);
        setCustomeDialog();
    }

    public WeekSelectDialog(Context context, int themeResId, ArrayList<WeekBean> listData) {
        super(context, themeResId);

        // The list is stored before setCustomeDialog so the first adapter already holds its items;
        // the other constructors start with an empty adapter.
        setList(listData);
        setCustomeDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilding here picks up a list set after construction, and it replaces the content view
        // and adapter built by the constructor.
        setCustomeDialog();
    }

    public void setList(ArrayList<WeekBean> listData) {
        this.listData = listData;
    }

    public ArrayList<WeekBean> getData() {
        return this.listData;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public interface DialogCallback {
        void onClickButton();
    }

    DialogCallback callback;

    public void setDialogCallback(DialogCallback callback) {
        this.callback = callback;
    }

    private void setCustomeDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_week_list, null);
        ListView weekList = mView.findViewById(R.id.week_list);
        FrameLayout frameLayout = mView.findViewById(R.id.frg_root);
        mAdapter = new WeekSelectAdapter();
        // setNewData copies the WeekBean references into the adapter's own list; a null listData
        // gives an empty list.
        mAdapter.setNewData(listData);
        weekList.setAdapter(mAdapter);

        TextView tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);

        LinearLayout layAll = mView.findViewById(R.id.layAll);

        selectAllIv = mView.findViewById(R.id.selectAllIv);

        super.setContentView(mView);
        // The frg_root frame is placed at the bottom, full width, with 30px margins on the left,
        // right and bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 30;
        layoutParams.rightMargin = 30;
        layoutParams.bottomMargin = 30;
        frameLayout.setLayoutParams(layoutParams);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekSelectDialog.this.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the beans already hold the current
                // selection.
                callback.onClickButton();
                dismiss();
            }
        });

        layAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop reads isAllSelect before it is flipped: if every row was selected, all
                // rows are cleared, and otherwise all are set. For example, with 3 of 7 rows
                // selected the flag is false, so all 7 become selected and the flag turns true.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (isAllSelect) {
                        mAdapter.getData().get(i).setIsSelect(false);
                    } else {
                        mAdapter.getData().get(i).setIsSelect(true);
                    }
                }
                if (isAllSelect) {
                    isAllSelect = false;
                    selectAllIv.setBackgroundResource(R.mipmap.icon_chexbox_week_default);
                } else {
                    isAllSelect = true;
                    selectAllIv.setBackgroundResource(R.mipmap.icon_chexbox_week_choose);
                }

                // Redraws the rows through getView so each row's icon matches its bean.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    ImageView selectAllIv;
    /**
     * Set by the select-all row and recomputed after each row tap; it decides whether the next
     * select-all tap clears or sets every row.
     */
    boolean isAllSelect = false;

    public class WeekSelectAdapter extends BaseAdapter {

        private ArrayList<WeekBean> beanList;

        {
            // Created once per adapter so setNewData and addData always have a list to fill.
            beanList = new ArrayList<>();
        }

        public void setNewData(ArrayList<WeekBean> beanList) {
            // Clearing first means the adapter holds only the new items; calling this twice with
            // the same 5 beans leaves 5, not 10.
            this.beanList.clear();
            // the dialog may be built before any list was set
            if (beanList != null) {
                this.beanList.addAll(beanList);
            }
        }

        public void addData(ArrayList<WeekBean> beanList) {
            // Appends to the current items without clearing, so repeated beans are kept.
            this.beanList.addAll(beanList);
        }

        public ArrayList<WeekBean> getData() {
            return this.beanList;
        }


        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public WeekBean getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder rowHolder;
            View rowView = convertView;
            // A recycled row reuses the ViewHolder stored in its tag; a new row inflates
            // item_week_select and stores a new holder.
            if (rowView == null) {
                rowHolder = new ViewHolder();
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_select, null);
                rowHolder.layRoot = rowView.findViewById(R.id.layRoot);
                rowHolder.tvWeek = rowView.findViewById(R.id.tvWeek);
                rowHolder.selectIv = rowView.findViewById(R.id.selectIv);
                rowView.setTag(rowHolder);
            } else {
                rowHolder = (ViewHolder) rowView.getTag();
            }
            final WeekBean weekBean = getItem(position);
            rowHolder.tvWeek.setText(String.valueOf(weekBean.getWeek()));

            if (weekBean.getIsSelect()) {
                rowHolder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_choose);
            } else {
                rowHolder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_default);
            }

            // A new listener is set on each bind, so it captures this row's position and holder
            // and replaces the listener from the view's previous position.
            rowHolder.layRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped row's icon is updated directly, with no
                    // notifyDataSetChanged, since only this bean changed.
                    if (beanList.get(position).getIsSelect()) {
                        beanList.get(position).setIsSelect(false);
                        rowHolder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_default);
                    } else {
                        beanList.get(position).setIsSelect(true);
                        rowHolder.selectIv.setBackgroundResource(R.mipmap.icon_chexbox_week_choose);
                    }

                    // Scanning every bean recomputes isAllSelect: it stays true only if no bean is
                    // unselected, so 6 of 7 selected gives false and 7 of 7 gives true.
                    isAllSelect = true;
                    for (WeekBean bean : beanList) {
                        if (!bean.getIsSelect()) {
                            isAllSelect = false;
                        }
                    }
                    if (isAllSelect) {
                        selectAllIv.setBackgroundResource(R.mipmap.icon_chexbox_week_choose);
                    } else {
                        selectAllIv.setBackgroundResource(R.mipmap.icon_chexbox_week_default);
                    }

                }
            });
            return rowView;
        }
    }

    private static class ViewHolder {
        public LinearLayout layRoot;
        public TextView tvWeek;
        public ImageView selectIv;
    }

}
