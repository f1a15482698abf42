/*
 * Binds Scene items into scene_list_item rows through SceneItemViewHolder, on a base adapter that
 * supports dragging rows. It starts with no data.
 */
package com.belsalin.iot.iot_library.fragment.scene.list;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;

public class SceneAdapter extends BaseItemDraggableAdapter<Scene, SceneItemViewHolder> {
	SceneAdapter() {
		super(R.layout.scene_list_item, null);
	}

	@Override
	protected void convert(SceneItemViewHolder helper, Scene item) {
		helper.bind(item);
	}
}
