/*
 * Shows scenes in a RecyclerView as a name plus an icon and passes both taps and raw touch events
 * on to host listeners, each keyed by the position stored in the card's tag. A scene with an empty
 * id is drawn as a default entry with a bundled image. Any other scene loads its remote icon
 * through Picasso after rewriting the icon address.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Scene;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    private int res;
    private List<Scene> scenes;
    private SceneAdapter.OnItemClickListener onItemClickListener;
    private SceneAdapter.OnItemTouchListener onItemTouchListener;

    public SceneAdapter(Context context, int res, List<Scene> scenes) {
        this.context = context;
        this.res = res;
        this.scenes = scenes;
    }

    public void setOnItemClickListener(SceneAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTouchListener(SceneAdapter.OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        view.setOnClickListener(this);
        // Touch and click listeners are both set on the card; because onTouch returns false, the
        // click still arrives after the touch listener has seen the events.
        view.setOnTouchListener(this);
        return new SceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {

        TextView sceneNameTV = holder.sceneNameTV;
        ImageView sceneIconIV = holder.sceneIconIV;

        Scene scene = scenes.get(position);
        sceneNameTV.setText(scene.getName());
        // 默认场景
        if(TextUtils.isEmpty(scene.getId())){
            // Such entries get a fixed light grey text color and the bundled image instead of a
            // downloaded icon.
            sceneNameTV.setTextColor(0xffd4d4d4);
            Picasso.get().load(R.mipmap.scene_default).into(sceneIconIV);
        }else{
            //自定义场景
            sceneNameTV.setTextColor(context.getResources().getColor(R.color.gray3));
            String iconUrl = scene.getIcon();
            if(!TextUtils.isEmpty(iconUrl)){
                // The known icon host prefix is swapped for another host, and every ".png" becomes
                // "_n.png"; for example, a file named sleep.png is loaded as sleep_n.png from the
                // new host.
                iconUrl = iconUrl.replace("https://g.aliplus.com/scene_icons/"
                        , "https://images-one.example/").replace(".png","_n.png");
                Picasso.get().load(iconUrl).into(sceneIconIV);
            }
        }
        // Both onClick and onTouch cast this tag, so a card must be bound before it can report
        // events.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (onItemTouchListener != null) {
            // The view is passed along with the event so that the host can, for example, change
            // how the pressed card looks.
            onItemTouchListener.onItemTouch((int) view.getTag(), motionEvent, view);
        }
        // Not consuming the event lets the normal click detection run.
        return false;
    }

    class SceneViewHolder extends RecyclerView.ViewHolder {
        TextView sceneNameTV;
        ImageView sceneIconIV;

        public SceneViewHolder(View itemView) {
            super(itemView);
            sceneNameTV = (TextView) itemView.findViewById(R.id.sceneNameTV);
            sceneIconIV = (ImageView) itemView.findViewById(R.id.sceneIconIV);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemTouchListener {
        void onItemTouch(int position, MotionEvent ev, View v);
    }
}
