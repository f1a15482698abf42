/*
 * Defines the view and presenter interfaces for a filtered, paged listing. The presenter reads
 * region, price range, house type, sign and type filters from the view, fills the region pickers,
 * and returns pages through the load, refresh and load-more callbacks.
 */
package com.renvelor.brc.mvp.contract;

import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;

import java.util.List;

public class ListContract {
    public interface View<T> extends IView {
        void showEmptyView();

        void hideEmptyView();

        int getProvinceId();

        /**
         * getSellCity returns a String here, but an int in HouseContract and HouseSearchContract,
         * so the values are not directly shared.
         */
        String getSellCity();

        int getCityId();

        int getCountryId();

        int getHousePriceRange();

        int getHouseType();

        int getSign();

        /**
         * getType returns a String in this contract, while HouseSelfContract.View.getType returns
         * an int.
         */
        String getType();

        void fillProvinces(List<RegionBean> list);

        void fillCities(List<RegionBean> list);

        void fillCountries(List<RegionBean> list);

        void refreshSuccess(List<T> data);

        void loadMoreSuccess(List<T> data);

        void loadSuccess(List<T> data);

        void showNoMore();

        void showHasMore();
    }

    /**
     * Bound to the raw View type, so T from View<T> does not carry over to the presenter.
     */
    public interface Presenter extends IPresenter<View> {
        void loadData();

        void refreshData();

        void loadMore();

        void queryProvinces();

        void queryCities();

        void queryCountries();
    }
}
