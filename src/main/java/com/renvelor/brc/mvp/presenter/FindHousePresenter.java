/*
 * Sends a find-house request and fills cascading region pickers for the view. publish reads the
 * form from the view into a FindHouseParamBean, choosing fields by rent type, and hands it to
 * PublishHouseInteractor; the reply reaches onSuccess, which shows the server message when status
 * is non-zero. Province, city and country lists are loaded one level at a time, each keyed by the
 * parent id the view holds, and delivered through RequestCallBackImpl. Every request's
 * subscription is added to mCompositeSubscription.
 */
package com.renvelor.brc.mvp.presenter;

import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.BaseBean;
import com.renvelor.brc.mvp.bean.house.FindHouseParamBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.mvp.contract.FindHouseContract;
import com.renvelor.brc.mvp.interactor.PublishHouseInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;
import com.renvelor.brc.util.InitUtil;

import java.util.List;

public class FindHousePresenter extends BasePresenter<FindHouseContract.View, BaseBean<HouseBean>> implements
        FindHouseContract.Presenter {

    private PublishHouseInteractor interactor = new PublishHouseInteractor();

    @Override
    public void publish(int rentType) {
        // Set before the view check, so the flag changes even when nothing is sent.
        mIsLoad = true;
        FindHouseParamBean params = new FindHouseParamBean();
        FindHouseContract.View mView = getView();

        if (mView == null) {
            return;
        }

        // Types 1 to 3 share one field set that includes houseDoor, houseArea and houseRenovation;
        // a type outside 1 to 5 sends a parameter bean with no fields set.
        if (rentType == 2 || rentType == 1 || rentType == 3) {
            params.name = mView.getOwnerName();
            params.phone = mView.getOwnerTel();
            params.explain = mView.getAdditionDes();
            params.sign = mView.getDealType();
            params.priceRange = mView.getHousePriceRange();
            params.province = mView.getFinalProvinceId();
            params.city = mView.getFinalCityId();
            params.area = mView.getFinalCountryId();
            params.creationUser = InitUtil.getUserId();
            params.houseDoor = mView.getHouseDoor();
            params.houseArea = mView.getHouseArea();
            params.category = mView.getcategory();
            params.title = mView.getRentTitle();
            params.houseRenovation = mView.getHouseRenovation();
        } else if (rentType == 4) {
            params.name = mView.getOwnerName();
            params.phone = mView.getOwnerTel();
            params.priceRange = mView.getHousePriceRange();
            params.province = mView.getFinalProvinceId();
            params.city = mView.getFinalCityId();
            params.area = mView.getFinalCountryId();
            params.sign = mView.getDealType();
            params.explain = mView.getAdditionDes();
            params.title = mView.getRentTitle();
            params.projectId = mView.getProjectId();
            params.projectName = mView.getProjectName();
            params.category = mView.getcategory();
            params.creationUser = InitUtil.getUserId();
        } else if (rentType == 5) {
            params.name = mView.getOwnerName();
            params.phone = mView.getOwnerTel();
            params.priceRange = mView.getHousePriceRange();
            params.province = mView.getFinalProvinceId();
            params.city = mView.getFinalCityId();
            params.area = mView.getFinalCountryId();
            params.sign = mView.getDealType();
            params.explain = mView.getAdditionDes();
            params.title = mView.getRentTitle();
            params.houseRenovation = mView.getShopRenovation();
            params.houseArea = mView.getHouseArea();
            params.category = mView.getcategory();
            params.creationUser = InitUtil.getUserId();
        }

        // Tracking the subscription in mCompositeSubscription keeps it with the presenter's other
        // requests; the reply comes back through onSuccess.
        mCompositeSubscription.add(interactor.findHouse(params, this));
    }

    @Override
    public void onSuccess(BaseBean value) {
        super.onSuccess(value);

        FindHouseContract.View mView = getView();

        // A non-zero status is treated as a failure and its msg is shown; status 0 needs no view
        // update here.
        if (mView != null && value.status != 0) {
            mView.showError(value.msg);
        }
    }

    @Override
    public void queryProvinces() {
        // An empty parent id asks for the top level of regions, the provinces.
        mCompositeSubscription.add(interactor.getArea("", new RequestCallBackImpl() {
            @Override
            public void onSuccess(List<RegionBean> list) {
                FindHouseContract.View mView = getView();
                // The view is fetched again in the callback because it may have detached while the
                // request ran.
                if (list != null && mView != null) {
                    mView.fillProvinces(list);
                }
            }
        }));
    }

    @Override
    public void queryCities() {
        FindHouseContract.View mView = getView();

        if (mView != null) {
            // Cities are requested with the province id the view currently holds, so a province
            // must be chosen first; countries follow the same step with the city id.
            mCompositeSubscription.add(interactor.getArea(String.valueOf(mView.getTmpProvinceId()),
                    new RequestCallBackImpl() {
                        @Override
                        public void onSuccess(List<RegionBean> list) {
                            FindHouseContract.View mView = getView();
                            if (list != null && mView != null) {
                                mView.fillCities(list);
                            }
                        }
                    }));
        }
    }

    @Override
    public void queryCountries() {
        FindHouseContract.View mView = getView();

        if (mView != null) {
            mCompositeSubscription.add(interactor.getArea(String.valueOf(mView.getTmpCityId()),
                    new RequestCallBackImpl() {
                        @Override
                        public void onSuccess(List<RegionBean> list) {
                            FindHouseContract.View mView = getView();
                            if (list != null && mView != null) {
                                mView.fillCountries(list);
                            }
                        }
                    }));
        }
    }

    /**
     * Inner, not static, so callbacks can reach getView and the base class's onError;
     * beforeRequest and onSuccess do nothing unless overridden.
     */
    class RequestCallBackImpl implements RequestCallBack<List<RegionBean>> {
        @Override
        public void beforeRequest() {

        }

        @Override
        public void onSuccess(List<RegionBean> list) {

        }

        @Override
        public void onError(String message) {
            // Delegate errors to the presenter's base error handling
            FindHousePresenter.super.onError(message);
        }
    }
}
