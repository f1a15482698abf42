/*
 * Pairs the log list view and presenter. The presenter loads pages of a group's logs and resets
 * the query time, while the view gets page 1 through initLogs and the refresh calls and later
 * pages through the load-more calls.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import com.belsalin.iot.iot_library.fragment.scene.BasePresenter;
import com.belsalin.iot.iot_library.fragment.scene.BaseView;
import com.belsalin.iot.iot_library.fragment.scene.api.LogsResponse;

public interface LogListContract {
    interface View extends BaseView<Presenter> {

        void initLogs(LogsResponse logsResponse);

        void loadMoreLogs(LogsResponse logsResponse);

        void loadMoreFailed(String msg);

        void refreshFailed(String msg);

        void hideRefresh();

        void showRefresh();
    }

    interface Presenter extends BasePresenter {
        void loadLogs(int pageNo);

        void updateTimestamp(long time);

        String groupId();
    }
}
