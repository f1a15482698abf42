/*
 * Links the share screen's presenter and view: the view reads house and room context from the
 * presenter, and the presenter sends back rooms, devices, a QR payload or failures.
 */
package com.belsalin.iot.iot_library.fragment;

import com.belsalin.iot.iot_library.entity.DeviceResponse;
import com.belsalin.iot.iot_library.util.BasePresenter;
import com.belsalin.iot.iot_library.util.BaseView;

import java.util.List;

public interface ShareViewContract {

    interface Presenter extends BasePresenter {

        String bizType();

        String roomId();

        String roomName();

        String houseName();

        String groupId();

        int roomCount();

        void loadDevices();

        void initData();
    }

    interface View extends BaseView<Presenter> {

        void initRooms(List<String[]> rooms);

        /**
         * The fragment shows at most ten entries of data and uses totalCount to report how many
         * are not shown.
         */
        void initDevices(List<DeviceResponse.Device> data, int totalCount);

        void createQRImage(String url);

        void initDataFailed(Exception e);

        void initDevicesFailed(Exception e);
    }
}
