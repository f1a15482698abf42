/*
 * Shows a list of scenes in a RecyclerView, with one row per DefaultScene inflated from a layout
 * the caller supplies. onBindViewHolder paints each row from the scene's name and enabled flag,
 * then stores the row's position in the item view's tag. The adapter itself is the click and touch
 * listener of every row, and both handlers read that tag back to report the position to the
 * optional callbacks. The list is kept by reference, not copied, so the caller must notify the
 * adapter after changing it.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.DefaultScene;

import java.util.List;

/**
 * 场景列表
 */
public class DefaultSceneAdapter extends RecyclerView.Adapter<DefaultSceneAdapter.SceneViewHolder> implements View.OnClickListener, View.OnTouchListener {

    private Context context;

    private OnItemClickListener onItemClickListener;
    private OnItemTouchListener onItemTouchListener;

    //场景数据列表
    private List<DefaultScene> defaultScenes;

    //item布局id
    private int res;

    /**
     * The layout id must contain views with the ids sceneNameTV, sceneIconIV and bgRL, because
     * SceneViewHolder looks them up.
     */
    public DefaultSceneAdapter(Context context, int res, List<DefaultScene> defaultScenes) {
        this.context = context;
            this.res = res;
        this.defaultScenes = defaultScenes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        // One adapter instance is the listener for every row, so the handlers can tell rows apart
        // only by the position tag set during binding.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        return new SceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        TextView sceneNameTV = holder.sceneNameTV;
        ImageView sceneIconIV = holder.sceneIconIV;
        RelativeLayout bgRL = holder.bgRL;
        DefaultScene defaultScene = defaultScenes.get(position);

        // Concatenating an empty string turns a null name into the text "null", so the switch
        // below never receives null.
        String name = defaultScene.getName() + "";
        sceneNameTV.setText(name);
        sceneNameTV.setTextColor(context.getResources().getColor(R.color.gray3));
        // Enabled scenes get the highlighted text color and background, and disabled ones get gray
        // text on the plain background.
        boolean isEnable = defaultScene.isEnable();
        sceneNameTV.setTextColor(context.getResources().getColor(isEnable ? R.color.white : R.color.gray3));
        bgRL.setBackgroundResource(isEnable ? R.drawable.scene_item_green_bg : R.drawable.scene_item_white_bg);

        int imgRes;
        // Each of the four known names picks its own selected or unselected icon pair; any other
        // name, including "null", gets the same pair as the last known case.
        switch (name) {
            case "在家":
                imgRes = isEnable ? R.mipmap.at_home_selected : R.mipmap.at_home_unselected;
                break;
            case "离家":
                imgRes = isEnable ? R.mipmap.leave_home_selected : R.mipmap.leave_home_unselected;
                break;
            case "睡眠":
                imgRes = isEnable ? R.mipmap.sleep_selected : R.mipmap.sleep_unselected;
                break;
            case "一键撤防":
                imgRes = isEnable ? R.mipmap.safety_selected : R.mipmap.safety_unselected;
                break;
            default:
                imgRes = isEnable ? R.mipmap.safety_selected : R.mipmap.safety_unselected;
                break;
        }
        sceneIconIV.setImageResource(imgRes);
        // onClick and onTouch read this back; it is stored as a boxed Integer, and the cast in
        // those handlers unboxes it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return defaultScenes.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (onItemTouchListener != null) {
            onItemTouchListener.onItemTouch((int) v.getTag(), event, v);
        }
        // Returning false leaves the event unconsumed, so the view still processes it and a tap
        // also reaches onClick.
        return false;
    }

    /**
     * Looks up the three child views once for each inflated row, so binding does not repeat the
     * findViewById calls.
     */
    class SceneViewHolder extends RecyclerView.ViewHolder {
        TextView sceneNameTV;
        ImageView sceneIconIV;
        RelativeLayout bgRL;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            sceneNameTV = itemView.findViewById(R.id.sceneNameTV);
            sceneIconIV = itemView.findViewById(R.id.sceneIconIV);
            bgRL = itemView.findViewById(R.id.bgRL);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemTouchListener {
        void onItemTouch(int position, MotionEvent event, View v);
    }
}
