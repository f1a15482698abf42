/*
 * Defines the view and presenter interfaces for a paged house search filtered by sell city,
 * project and sign. The presenter reads these filters from the view and delivers results through
 * loadSuccess, refreshSuccess or loadMoreSuccess. It can also fill a project list for a given
 * name.
 */
package com.renvelor.brc.mvp.contract;

import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;

import java.util.List;

public class HouseSearchContract {
    public interface View<T> extends IView {
        void showEmptyView();

        void hideEmptyView();

        void loadSuccess(List<T> data);

        void refreshSuccess(List<T> data);

        void loadMoreSuccess(List<T> data);

        int getSellCity();

        String getProjectName();

        String getProjectId();

        /**
         * getSign returns a String here, while ListContract.View.getSign returns an int.
         */
        String getSign();

        void showNoMore();

        void showHasMore();

        void fillProjectList(List<ProjectBean> list);
    }

    /**
     * Presenter uses the raw View type, so the element type T of the list callbacks is lost on the
     * presenter side.
     */
    public interface Presenter extends IPresenter<View> {
        void loadData();

        void refreshData();

        void loadMore();

        void queryProjectList(String name);
    }
}
