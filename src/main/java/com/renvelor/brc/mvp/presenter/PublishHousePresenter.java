/*
 * Collects listing details from the view and submits them through the interactor as a house,
 * parking-space or shop listing, after first uploading any newly picked images to OSS object
 * storage. publish hands off to uploadImages, which either publishes at once when there are no new
 * images or starts one asynchronous upload per image. Each successful upload adds an entry to the
 * shared mUrlList, and the callback that sees the list reach the image count calls doPublish with
 * the view's type. A failed upload reports the error, cancels the unfinished uploads and clears
 * the uploading flag. The region queries load provinces, cities and counties, each keyed by the
 * parent id the view currently holds, and pass the results back to the view.
 */
package com.renvelor.brc.mvp.presenter;

import com.renvelor.brc.mvp.bean.house.HouseBean;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.mvp.bean.BaseBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.bean.house.PublishHouseParamBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.mvp.contract.PublishHouseContract;
import com.renvelor.brc.mvp.interactor.PublishHouseInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;
import com.renvelor.brc.util.InitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublishHousePresenter extends BasePresenter<PublishHouseContract.View, BaseBean<HouseBean>> implements PublishHouseContract.Presenter {
    private PublishHouseInteractor interactor = new PublishHouseInteractor();
    /**
     * Upload callbacks may run on different threads, hence the synchronized list. It holds the
     * image entries for the current round only, is cleared when each round starts, and is copied
     * into every publish request.
     */
    private List<PublishHouseParamBean.Imgs> mUrlList = Collections.synchronizedList(new ArrayList<PublishHouseParamBean.Imgs>(5));
    /**
     * Set before a batch of uploads starts and cleared after publishing or on the first failure,
     * so a second publish call is ignored while uploads are still pending.
     */
    private boolean isUploading;
    /**
     * Created lazily the first time there are images to upload, then reused for later rounds.
     */
    private OSSClient mOSSClient;

    public void publish() {
        uploadImages();
    }

    /**
     * type picks the request: 1 to 3 send a house listing, 4 a parking space and 5 a shop. Any
     * other value sends nothing, and nothing is sent if the view is already detached.
     */
    private void doPublish(int type) {
        PublishHouseParamBean bean = new PublishHouseParamBean();
        PublishHouseContract.View v = getView();
        if (v == null)
            return;
        switch (type) {
            case 1:
            case 2:
            case 3:
                bean.sellName = v.getOwnerName();
                bean.sellPhone = v.getOwnerTel();
                // All three house categories share these fixed values: empty id, status and source
                // "0", and houseType "1". Only category tells them apart.
                bean.id = "";
                bean.houseStatus = "0";
                bean.houseSource = "0";
                bean.houseArea = v.getHouseArea();
                bean.houseDoor = String.valueOf(v.getHouseLayout());
                bean.houseExplain = v.getAdditionDes();
                bean.houseFloor = v.getHouseFloor();
                bean.houseTotalFloor = v.getBuildingFloor();
                bean.houseOrientation = String.valueOf(v.getOrientation());
                bean.houseRenovation = String.valueOf(v.getRenovation());
                bean.houseSign = String.valueOf(v.getDealType());
                bean.houseType = "1";
                bean.houseYears = v.getBuiltTime();
                bean.province = v.getFinalProvinceId();
                bean.city = v.getFinalCityId();
                bean.area = v.getFinalCountryId();
                bean.sellPay = String.valueOf(v.getPayType());
                bean.sellPrice = v.getHousePrice();
                bean.projectId = v.getProjectId();
                bean.projectName = v.getProjectName();
                bean.sellTitle = v.getHouseTitle();
                bean.category = type;
                bean.creationUser = InitUtil.getUserId();
                // The request gets its own list, so clearing mUrlList in a later upload round
                // leaves this bean's images unchanged.
                List<PublishHouseParamBean.Imgs> mList = new ArrayList<>();
                if (mUrlList.size() > 0) {
                    mList.addAll(mUrlList);
                }
                bean.imgs = mList;
                // The presenter itself is the callback, so the server reply arrives in onSuccess
                // below.
                mCompositeSubscription.add(interactor.publishHouse(bean,this));
                break;
            case 4:
                bean.id = "";
                bean.parkingFloor = v.getParkingSpaceFloor();
                bean.parkingType = v.getParkingSpaceType();
                bean.explain = v.getAdditionDes();
                bean.sign = String.valueOf(v.getDealType());
                bean.years = v.getBuiltTime();
                bean.name = v.getOwnerName();
                bean.phone = v.getOwnerTel();
                bean.price = v.getHousePrice();
                bean.title = v.getHouseTitle();
                // area holds the county id here, as it does for houses.
                bean.area = v.getFinalCountryId();
                bean.city = v.getFinalCityId();
                bean.province = v.getFinalProvinceId();
                bean.sellPay = String.valueOf(v.getPayType());
                bean.projectId = v.getProjectId();
                bean.projectName = v.getProjectName();
                bean.creationUser = InitUtil.getUserId();
                List<PublishHouseParamBean.Imgs> mListTmp = new ArrayList<>();
                if (mUrlList.size() > 0) {
                    mListTmp.addAll(mUrlList);
                }
                bean.imgs = mListTmp;
                mCompositeSubscription.add(interactor.publishParking(bean, this));
                break;
            case 5:
                bean.id = "";
                bean.shopsFloor = v.getParkingSpaceFloor();
                bean.renovationType = String.valueOf(v.getShopRenovation());
                bean.explain = v.getAdditionDes();
                bean.sign = String.valueOf(v.getDealType());
                bean.years = v.getBuiltTime();
                bean.name = v.getOwnerName();
                bean.phone = v.getOwnerTel();
                bean.price = v.getHousePrice();
                bean.title = v.getHouseTitle();
                // The shop's floor area goes into acreage because area is already used for the
                // county id.
                bean.acreage = v.getHouseArea();
                bean.city = v.getFinalCityId();
                bean.sellPay = String.valueOf(v.getPayType());
                bean.province = v.getFinalProvinceId();
                bean.area = v.getFinalCountryId();
                bean.creationUser = InitUtil.getUserId();
                List<PublishHouseParamBean.Imgs> mListSP = new ArrayList<>();
                if (mUrlList.size() > 0) {
                    mListSP.addAll(mUrlList);
                }
                bean.imgs = mListSP;
                mCompositeSubscription.add(interactor.publishShops(bean, this));
                break;
        }
    }

    /**
     * Replies with status 0 hide the loading page, and any other status shows the server's
     * message. The reply is dropped if the view has gone.
     */
    @Override
    public void onSuccess(BaseBean bean) {
        PublishHouseContract.View view = getView();
        if (view == null) {
            return;
        }
        if (bean.status == 0) {
            view.hideLoadPage();
        } else {
            view.showError(bean.msg);
        }
    }

    /**
     * An empty parent id asks for the top-level regions. Null results are ignored, and errors
     * reach the presenter's onError through RequestCallBackImpl.
     */
    public void queryProvinces() {
        mCompositeSubscription.add(interactor.getArea("", new RequestCallBackImpl() {
            @Override
            public void onSuccess(List<RegionBean> regions) {
                PublishHouseContract.View v = getView();
                if (regions != null && v != null) {
                    v.fillProvinces(regions);
                }
            }
        }));
    }

    /**
     * Cities are looked up under the province id the view is currently picking (getTmpProvinceId).
     * Nothing is requested if the view is detached.
     */
    public void queryCities() {
        PublishHouseContract.View view = getView();
        if (view != null) {
            mCompositeSubscription.add(interactor.getArea(String.valueOf(view.getTmpProvinceId()), new RequestCallBackImpl() {
                @Override
                public void onSuccess(List<RegionBean> regions) {
                    PublishHouseContract.View v = getView();
                    if (regions != null && v != null) {
                        v.fillCities(regions);
                    }
                }
            }));
        }
    }

    /**
     * Counties are looked up under the city id the view is currently picking, in the same way as
     * cities.
     */
    public void queryCountries() {
        PublishHouseContract.View view = getView();
        if (view != null) {
            mCompositeSubscription.add(interactor.getArea(String.valueOf(view.getTmpCityId()), new RequestCallBackImpl() {
                @Override
                public void onSuccess(List<RegionBean> regions) {
                    PublishHouseContract.View v = getView();
                    if (regions != null && v != null) {
                        v.fillCountries(regions);
                    }
                }
            }));
        }
    }

    public void uploadImages() {
        // A call made while uploads are pending returns at once.
        if (isUploading) return;
        // Clearing first keeps entries from an earlier round from counting toward this round's
        // total.
        mUrlList.clear();
        String[] urls = (getView()).getNewImgs();
        // With no new images, mUrlList is empty, so the listing is published straight away with an
        // empty image list.
        if(null == urls || urls.length == 0){
            doPublish((getView()).getType());
            return;
        }
        isUploading = true;
        if (mOSSClient == null) {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
            ClientConfiguration conf = new ClientConfiguration();
            // 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries
            // per failed request.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            mOSSClient = new OSSClient(AppContext.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
        }
        // The loading state is raised once for the whole batch, not once per image.
        mIsLoad = true;
        beforeRequest();
        // Kept so that a failure in one upload can cancel the others.
        final List<OSSAsyncTask> tasks = new ArrayList<>();
        for (String path : urls) {
            // The key is "android_" plus the path from one character before its last slash. For
            // example, "/sdcard/DCIM/a.jpg" has its last slash at index 12, so substring(11) gives
            // "android_M/a.jpg".
            final String imgName = "android_" + path.substring(path.lastIndexOf("/") - 1);
            final PutObjectRequest putObject = new PutObjectRequest("brc03", "user/pageUpload/" + imgName, path);
            OSSAsyncTask ossAsyncTask = mOSSClient.asyncPutObject(putObject, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    try {
                        // If building the public URL throws, the exception is printed and no entry
                        // is added for this image.
                        String url = mOSSClient.presignPublicObjectURL("brc03", "user/pageUpload/" + imgName);
                        Log.d("-----   ", url);
                        PublishHouseParamBean.Imgs imgs = new PublishHouseParamBean.Imgs();
                        imgs.originImage = url;
                        // The thumbnail is the same object with an OSS image-processing parameter
                        // that resizes it to 150 pixels wide.
                        imgs.miniImage = url + "?x-oss-process=image/resize,w_150";
                        mUrlList.add(imgs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The lock makes the size check and the publish one step, and clearing
                    // isUploading afterward stops any later callback from publishing again. With 3
                    // images, the callbacks see sizes 1, 2 and 3, and only the third one
                    // publishes.
                    synchronized (mUrlList) {
                        // publish once every image has been uploaded
                        if (isUploading && mUrlList.size() == urls.length) {
                            doPublish((getView()).getType());
                            tasks.clear();
                            isUploading = false;
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The message is the client exception's text or, for a service failure,
                    // "errorCode: rawMessage".
                    if (clientExcepion != null) {
                        onError(clientExcepion.getMessage());
                    } else if (serviceException != null) {
                        onError(serviceException.getErrorCode() + ": " + serviceException.getRawMessage());
                    }
                    // Entries already added to mUrlList stay there until the next round clears
                    // them.
                    for (OSSAsyncTask task : tasks) {
                        if (!task.isCompleted()) {
                            task.cancel();
                        }
                    }
                    tasks.clear();
                    isUploading = false;
                }


            });
            tasks.add(ossAsyncTask);
        }
    }


    /**
     * Adapter for region queries. Only onError does anything, passing the message to the
     * presenter's onError, while each query overrides onSuccess.
     */
    class RequestCallBackImpl implements RequestCallBack<List<RegionBean>> {
        @Override
        public void beforeRequest() {

        }

        @Override
        public void onSuccess(List<RegionBean> token) {

        }

        @Override
        public void onError(String msg) {
            PublishHousePresenter.this.onError(msg);
        }
    }

    /**
     * Same adapter shape for lists of ProjectBean, again passing errors to the presenter's
     * onError.
     */
    class RequestCallBackImpl2 implements RequestCallBack<List<ProjectBean>> {
        @Override
        public void beforeRequest() {

        }

        @Override
        public void onSuccess(List<ProjectBean> token) {

        }

        @Override
        public void onError(String msg) {
            PublishHousePresenter.this.onError(msg);
        }
    }

}
