/*
 * Defines the view and presenter interfaces for submitting a find-house request. The presenter
 * fills the province, city and country pickers through the view and reads every form value from
 * the view's getters when publishing. The view exposes separate final and tmp region ids.
 */
package com.renvelor.brc.mvp.contract;

import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;

import java.util.List;

public class FindHouseContract {
    public interface View extends IView {
        /**
         * These three fill methods receive the RegionBean lists loaded by queryProvinces,
         * queryCities and queryCountries.
         */
        void fillProvinces(List<RegionBean> list);

        void fillCities(List<RegionBean> list);

        void fillCountries(List<RegionBean> list);

        int getHouseArea();

        int getFinalProvinceId();

        int getFinalCityId();

        int getFinalCountryId();

        /**
         * The tmp getters are separate methods from the final ones, so an implementation may
         * return different ids from each pair.
         */
        int getTmpProvinceId();

        int getTmpCityId();

        int getTmpCountryId();

        String getProjectId();

        int getHousePriceRange();

        int getHouseRenovation();

        int getShopRenovation();

        int getHouseDoor();

        int getcategory();

        String getOwnerName();

        String getOwnerTel();

        String getRentTitle();

        String getAdditionDes();

        String getProjectName();

        /**
         * getDealType, getHouseRenovation and getShopRenovation all return int codes, whose values
         * are set by the view's implementation.
         */
        int getDealType();
    }

    public interface Presenter extends IPresenter<View> {
        void queryProvinces();

        void queryCities();

        void queryCountries();

        /**
         * publish receives the category as an argument although the View also offers getcategory,
         * so an implementation must pick one source and keep them consistent.
         */
        void publish(int category);
    }
}
