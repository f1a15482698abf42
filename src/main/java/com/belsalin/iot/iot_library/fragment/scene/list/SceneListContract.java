/*
 * Defines the two sides of the scene list screen. The view receives page results, refresh and
 * load-more failures, reorder and fire outcomes, and role and backdrop updates. The presenter
 * loads paged scenes, switches house, reorders and fires scenes. The fragment calls the presenter,
 * and the presenter answers through the view callbacks.
 */
package com.belsalin.iot.iot_library.fragment.scene.list;

import com.belsalin.iot.iot_library.fragment.scene.BasePresenter;
import com.belsalin.iot.iot_library.fragment.scene.BaseView;
import com.belsalin.iot.iot_library.fragment.scene.api.ScenesResponse;
import com.belsalin.iot.iot_library.fragment.scene.entities.Order;

import java.util.List;

public interface SceneListContract {

	interface View extends BaseView<Presenter> {

		void initScenes(ScenesResponse data);

		void loadMoreScenes(ScenesResponse data);

		void loadMoreFailed(String errorMsg);

		void refreshFailed(String errorMsg);

		void hideRefresh();

		void showRefresh();

		void reorderSucceed();

		void reorderFailed(String errorMsg);

		void onFireFailed(String sceneId, String errorMsg);

		void onFireSucceed(String sceneId);

		void loadHouseFailed(String errorMsg);

		void updateRole(int role);

		void showBackdrop(String url);
	}

	interface Presenter extends BasePresenter {

		void switchHouse(String houseId, int role);

		void loadDefaultHouse();

		String groupId();

		int role();

		/**
		 * pageNo starts at 1 for a fresh load; higher values fetch later pages.
		 */
		void loadScenes(int pageNo);

		/**
		 * Each Order carries a moved scene's id with its old and new positions.
		 */
		void reorder(List<Order> orderList);

		void fire(String sceneId);

		void requestBackdropUrl();
	}
}
