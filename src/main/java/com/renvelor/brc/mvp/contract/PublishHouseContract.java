/*
 * Defines the view and presenter interfaces for publishing a house listing. publish takes no
 * arguments, so the presenter gathers every value from the view's getters (regions, layout,
 * floors, area, price, owner, images and parking details). The region pickers are filled in the
 * same way as in FindHouseContract.
 */
package com.renvelor.brc.mvp.contract;

import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;

import java.util.List;

public class PublishHouseContract {
    public interface View extends IView {
        void fillProvinces(List<RegionBean> list);

        void fillCities(List<RegionBean> list);

        void fillCountries(List<RegionBean> list);

        int getFinalProvinceId();

        int getFinalCityId();

        int getFinalCountryId();

        int getTmpProvinceId();

        int getTmpCityId();

        String getProjectId();

        String getProjectName();

        int getHouseLayout();

        /**
         * getNewImgs returns an array of image strings, while the published bean holds its
         * pictures as a list of Imgs objects, so they must be converted.
         */
        String[] getNewImgs();

        int getOrientation();

        int getType();

        /**
         * Floors, area, built time and price come back as strings, while orientation, pay type and
         * the parking values come back as ints.
         */
        String getBuildingFloor();

        String getHouseFloor();

        String getHouseArea();

        String getProject();

        String getBuiltTime();

        String getHouseTitle();

        String getOwnerName();

        String getOwnerTel();

        String getAdditionDes();

        String getHousePrice();

        int getPayType();

        int getParkingSpaceFloor();

        int getParkingSpaceType();

        int getDealType();

        int getRenovation();

        int getShopRenovation();
    }

    public interface Presenter extends IPresenter<View> {
        void queryProvinces();

        void queryCities();

        void queryCountries();

        /**
         * Because publish takes no arguments, the view's getters must return current form values
         * at the moment it is called.
         */
        void publish();
    }
}
