/*
 * Drives the binding screen: it registers itself with the view, keeps the chosen room, and on
 * bindDevice calls DeviceBindBusiness with the device's key, name and token.
 */
package com.belsalin.iot.iot_library.util.devicebind;

import com.belsalin.iot.iot_library.entity.Device;

/**
 * Binds the device to the chosen room and reports to the view.
 */
public class DeviceBindPresenter implements DeviceBindContract.Presenter {
    private final DeviceBindBusiness business;
    private final Device device;
    private final DeviceBindContract.View view;
    private String roomId;

    public DeviceBindPresenter(DeviceBindBusiness business, Device device, DeviceBindContract.View view) {
        this.business = business;
        this.device = device;
        this.view = view;
        // Registering here means the view holds its presenter as soon as this object exists.
        view.setPresenter(this);
    }

    @Override
    public void setRoomId(String roomId) {
        // Must be set before bindDevice, or the room id sent is null.
        this.roomId = roomId;
    }

    @Override
    public void bindDevice() {
        view.showLoading();
        business.bindDevice(device.getProductKey(), device.getDeviceName(), device.getToken(), roomId,
                new DeviceBindBusiness.OnBindListener() {
                    @Override
                    public void onSucceed(String iotId) {
                        // Loading is hidden before either result is shown, so the spinner never
                        // stays over the outcome.
                        view.hideLoading();
                        view.bindSucceed(device.getProductKey(), iotId);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        view.hideLoading();
                        view.bindFailed(e);
                    }
                });
    }
}
