/*
 * Shows the top-level comments on a goods item in a ListView. Each row has an avatar, name, time,
 * content, and up to three nested replies in an inner RecyclerView driven by ChildCommentAdapter.
 * getView builds a fresh row on every call, binds it through the ButterKnife ViewHolder, and wires
 * two routes into TiaozaoCommentActivity: a click on the row body and a single tap on the reply
 * list. Both routes pass the same comment details and the goods id. The comment list is the
 * caller's own list, read by position.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.community.activity.TiaozaoCommentActivity;
import com.belsalin.community.model.ParentCommentInfo;
import com.belsalin.community.utils.FullyLinearLayoutManager;
import com.belsalin.community.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private final Context context;
    private final List<ParentCommentInfo> mList;
    private final LayoutInflater inflater;
    /**
     * Replaced for every row that has replies; each inner RecyclerView keeps the adapter it was
     * given.
     */
    private ChildCommentAdapter mChildCommentAdapter;
    /**
     * Goods id given at construction and forwarded unchanged to the detail screen.
     */
    String mGoodsId;


    /**
     * Reassigned on every getView call, so it refers only to the most recently built row; the
     * listeners below use the captured position, not this field.
     */
    ViewHolder holder;

    public CommentAdapter(Context context, List<ParentCommentInfo> list, String goodsId) {
        this.context = context;
        this.mList = list;
        this.inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.mGoodsId = goodsId;
    }


    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    /**
     * getView reads mList by position itself instead of going through getItem or getItemId.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // convertView is ignored, so each call inflates a new row. No state from an earlier row
        // carries over, and a comment without replies leaves the reply list and more-replies label
        // at their layout defaults.
        View view = inflater.inflate(R.layout.item_parent_comment, null);
        holder = new ViewHolder(view);
        view.setTag(holder);


        //获取头像
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.my_head)
                .placeholder(R.drawable.my_head);

        // The same default avatar shows while the image loads and if loading fails.
        Glide.with(context).load(mList.get(position).getUserImg()).apply(requestOptions).into(holder.civCommentUserheader);


        //获取是否有子评论，有子评论显示列表
        if (mList.get(position).getChilds() != null && mList.get(position).getChilds().size() > 0) {

            // Each row gets its own layout manager, since one manager cannot be attached to two
            // RecyclerViews.
            FullyLinearLayoutManager manager = new FullyLinearLayoutManager(context);

            holder.rclChildComment.setLayoutManager(manager);


            if (mList.get(position).getChilds().size() > 0) {

                holder.rclChildComment.setVisibility(View.VISIBLE);

                // With more than three replies, for example five, only subList(0, 3) is shown and
                // the more-replies label appears; three or fewer are shown in full. subList is a
                // view over the original reply list, not a copy.
                if (mList.get(position).getChilds().size() > 3) {

                    holder.tvMoreComment.setVisibility(View.VISIBLE);

                    // The parent comment id lets ChildCommentAdapter tell direct replies apart
                    // from replies to replies.
                    mChildCommentAdapter = new ChildCommentAdapter(R.layout.item_childs_comment,
                            mList.get(position).getChilds().subList(0, 3), context, mList.get(position).getCommentId());

                } else {

                    mChildCommentAdapter = new ChildCommentAdapter(R.layout.item_childs_comment,
                            mList.get(position).getChilds(), context, mList.get(position).getCommentId());

                }

                holder.rclChildComment.setAdapter(mChildCommentAdapter);

            } else {

                holder.tvMoreComment.setVisibility(View.GONE);

                holder.rclChildComment.setVisibility(View.GONE);

            }


        }

        // Opens the detail screen on a single tap. Returning false leaves the event unconsumed, so
        // the RecyclerView still receives the touch.
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        holder.rclChildComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // The detector returns true only on the up event that ends a single tap, so
                // scrolls and long presses on the reply list do not start the activity.
                if (tapDetector.onTouchEvent(event)) {


                    // Both launch routes build the intent with the same seven keys, so a change to
                    // one should be mirrored in the other.
                    Intent intent = new Intent(context, TiaozaoCommentActivity.class);
                    intent.putExtra("commentId", mList.get(position).getCommentId());
                    intent.putExtra("createTime", mList.get(position).getCreateTime());
                    intent.putExtra("userUsername", mList.get(position).getUserUsername());
                    intent.putExtra("userId", mList.get(position).getUserId());
                    intent.putExtra("commentContent", mList.get(position).getCommentContent());
                    intent.putExtra("userImg", mList.get(position).getUserImg());
                    intent.putExtra("goodsId", mGoodsId);


                    // Starting an activity this way needs a context such as an Activity; a
                    // non-Activity context would require the new-task flag.
                    context.startActivity(intent);
                }
                return false;
            }
        });


        holder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, TiaozaoCommentActivity.class);
                intent.putExtra("commentId", mList.get(position).getCommentId());
                intent.putExtra("createTime", mList.get(position).getCreateTime());
                intent.putExtra("userUsername", mList.get(position).getUserUsername());
                intent.putExtra("userId", mList.get(position).getUserId());
                intent.putExtra("commentContent", mList.get(position).getCommentContent());
                intent.putExtra("userImg", mList.get(position).getUserImg());
                intent.putExtra("goodsId", mGoodsId);


                context.startActivity(intent);


            }
        });

        holder.tvCommentContent.setText(mList.get(position).getCommentContent());
        holder.tvCommentUptime.setText(mList.get(position).getCreateTime());
        holder.tvCommentUsername.setText(mList.get(position).getUserUsername());


        // The tag records which comment position this row body belongs to.
        holder.viewItem.setTag(position);


        return view;
    }

    /**
     * ButterKnife fills these fields from the annotated ids when the constructor runs, and fails
     * if any id is missing from the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.civ_comment_userheader)
        CircleImageView civCommentUserheader;
        @BindView(R.id.tv_comment_username)
        TextView tvCommentUsername;
        @BindView(R.id.tv_comment_uptime)
        TextView tvCommentUptime;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.rcl_child_comment)
        RecyclerView rclChildComment;
        @BindView(R.id.tv_more_comment)
        TextView tvMoreComment;
        @BindView(R.id.view_item)
        LinearLayout viewItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
