/*
 * Declares the view and presenter of the binding screen: the presenter needs a room id before
 * bindDevice, and the view shows loading and then the result.
 */
package com.belsalin.iot.iot_library.util.devicebind;

/**
 * Binding a found device to the user's house and room.
 */
public interface DeviceBindContract {
    interface View {
        void showLoading();

        void hideLoading();

        void bindSucceed(String productKey, String iotId);

        void bindFailed(Exception exception);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void setRoomId(String roomId);

        void bindDevice();
    }
}
