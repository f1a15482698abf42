/*
 * Shows one level of a device category tree and lets the user walk down it. The level's items
 * arrive as a serialized "list" extra, along with the category name, category key, group id and
 * room id. Tapping an item with children opens another instance of this same screen for those
 * children. Tapping an item without children opens ProductListActivity. Group and room ids are
 * passed on unchanged at every level, so the product screen receives them however deep the tree
 * goes.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.CategoryChildAdapter;
import com.belsalin.iot.iot_library.adapter.LinSpacingItemDecoration;
import com.belsalin.iot.iot_library.entity.BRCCategory;

import java.io.Serializable;
import java.util.List;

public class AddEquipmentChildActivity extends BaseActivity {
    TextView titleTV;
    RecyclerView recyclerView;
    ImageView backIV;

    private CategoryChildAdapter adapter;
    private List<BRCCategory> list;
    public static final String ARGS_KEY_CATEGORY_NAME = "args_key_category_name";
    public static final String ARGS_KEY_CATEGORY_KEY = "args_key_category_key";
    public static final String ARGS_KEY_GROUP_ID = "groupId";
    public static final String ARGS_KEY_ROOM_ID = "roomId";

    String categoryName;
    String categoryKey;
    String groupId;
    String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.setContentView binds the views before super.onCreate runs. So titleTV and
        // recyclerView are already set when initView reads them.
        setContentView(R.layout.activity_add_equipment_child);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        groupId = getIntent().getStringExtra(ARGS_KEY_GROUP_ID);
        categoryKey = getIntent().getStringExtra(ARGS_KEY_CATEGORY_KEY);
        categoryName = getIntent().getStringExtra(ARGS_KEY_CATEGORY_NAME);
        roomId = getIntent().getStringExtra(ARGS_KEY_ROOM_ID);

        // Unchecked cast of the categories for this level. The extra must be present, because the
        // adapter and the click handler both index into this list.
        list = (List<BRCCategory>) getIntent().getSerializableExtra("list");

        titleTV.setText(categoryName);
        adapter = new CategoryChildAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LinSpacingItemDecoration(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CategoryChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An item with a non-empty children list is a branch. For example, a category with
                // 3 children reopens this screen with those 3 as its list. Null or empty children
                // mark a leaf, which goes to the product list with no "list" extra.
                if (null != list.get(position).getChildren() && list.get(position).getChildren().size() > 0) {
                    Intent intent = new Intent(AddEquipmentChildActivity.this, AddEquipmentChildActivity.class);
                    intent.putExtra(ARGS_KEY_CATEGORY_NAME, list.get(position).getName());
                    intent.putExtra(ARGS_KEY_CATEGORY_KEY, list.get(position).getId());
                    intent.putExtra(ARGS_KEY_GROUP_ID, groupId);
                    intent.putExtra(ARGS_KEY_ROOM_ID, roomId);

                    // The cast requires getChildren to return a Serializable list such as an
                    // ArrayList; otherwise it throws ClassCastException.
                    intent.putExtra("list", (Serializable)list.get(position).getChildren());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AddEquipmentChildActivity.this, ProductListActivity.class);
                    intent.putExtra(ARGS_KEY_CATEGORY_NAME, list.get(position).getName());
                    intent.putExtra(ARGS_KEY_CATEGORY_KEY, list.get(position).getId());
                    intent.putExtra(ARGS_KEY_GROUP_ID, groupId);
                    intent.putExtra(ARGS_KEY_ROOM_ID, roomId);

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reached through the debounced listener that the view binding attaches to backIV.
     */
    @OnClick({R2.id.backIV})
    public void back() {
        onBackPressed();
    }
}
