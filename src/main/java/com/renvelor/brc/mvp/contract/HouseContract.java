/*
 * Defines the view and presenter interfaces for the house home screen. The presenter loads
 * recommendations, activities, projects, city data, ads, policies and a paged house list, and
 * pushes each into its own fill or success method on the view. The view supplies the sell city and
 * coordinates.
 */
package com.renvelor.brc.mvp.contract;

import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.bean.house.AdBean;
import com.renvelor.brc.mvp.bean.house.CityBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.HouseRecommendListBean;
import com.renvelor.brc.mvp.bean.house.NewPolicyBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;

import java.util.List;

public class HouseContract {
    public interface View extends IView {
        void showEmptyView();

        void hideEmptyView();

        void fillRecommendList(List<HouseRecommendListBean> list);

        void fillActivityList(List<ActivityListBean> list);

        void fillCityList(List<ProjectBean> list);

        /**
         * Unlike the other fill methods, this one takes a single CityBean rather than a list.
         */
        void fillCountries(CityBean bean);

        void loadAdSuccess(List<AdBean> data);

        void refreshSuccess(List<HouseBean> data);

        void loadMoreSuccess(List<HouseBean> data);

        void fillNewPolicy(List<NewPolicyBean> list);

        int getSellCity();

        /**
         * Longitude and latitude come back as strings, so an implementation converts them itself
         * before any numeric use.
         */
        String getLongitudes();

        String getLatitudes();

        void showNoMore();

        void showHasMore();

        /**
         * showNoFooter is a third paging state alongside showNoMore and showHasMore.
         */
        void showNoFooter();
    }

    /**
     * Bound to HouseContract.View, which has no type parameter, so the house list callbacks keep
     * their HouseBean element type.
     */
    public interface Presenter extends IPresenter<View> {
        void loadData();

        void refreshData();

        void loadMore();

        void queryRecommendList();

        void queryNewPolicy();

        /**
         * queryActivityList takes an int id, while queryProjectList filters by a name string.
         */
        void queryActivityList(int id);

        void queryProjectList(String name);

        void queryCityName();

        void loadADs();
    }
}
