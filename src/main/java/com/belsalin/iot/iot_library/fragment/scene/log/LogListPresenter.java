/*
 * Fetches pages of a group's scene logs from SceneRepository and routes them to the view: page 1
 * to the refresh and initLogs path, later pages to loadMoreLogs, with failures split the same way.
 * Every page is requested with the same nowTime until updateTimestamp replaces it and reloads page
 * 1.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import com.belsalin.iot.iot_library.fragment.scene.Utils;
import com.belsalin.iot.iot_library.fragment.scene.api.LogsResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.ResponseCallback;
import com.belsalin.iot.iot_library.fragment.scene.data.SceneRepository;

public class LogListPresenter implements LogListContract.Presenter {

    private final LogListContract.View logListView;

    private final SceneRepository sceneRepository;

    private String groupId;

    /**
     * Timestamp sent with every log request; the constructor sets it and only updateTimestamp
     * changes it.
     */
    private long nowTime;

    /**
     * Number of logs asked for per page.
     */
    private static final int PAGE_SIZE = 10;

    LogListPresenter(SceneRepository sceneRepository,
                     LogListContract.View logListView,
                     String groupId, long time) {
        Utils.checkNotNull(groupId);
        this.groupId = groupId;
        this.nowTime = time;
        this.logListView = logListView;
        this.sceneRepository = sceneRepository;
        this.logListView.setPresenter(this);
    }

    @Override
    public void start() {
        loadLogs(1);
    }

    @Override
    public void loadLogs(final int pageNo) {
        if (1 == pageNo) {
            logListView.showRefresh();
        }

        sceneRepository.requestLogs(pageNo, PAGE_SIZE, nowTime, groupId, new ResponseCallback<LogsResponse>() {
            @Override
            public void onFail(String msg) {
                if (1 == pageNo) {
                    logListView.refreshFailed(msg);
                } else {
                    logListView.loadMoreFailed(msg);
                }
            }

            @Override
            public void onSuccess(LogsResponse logsResponse) {
                // On success hideRefresh runs before initLogs; on failure the view's refreshFailed
                // has to stop the indicator itself.
                if (1 == pageNo) {
                    logListView.hideRefresh();
                    logListView.initLogs(logsResponse);
                } else {
                    logListView.loadMoreLogs(logsResponse);
                }
            }
        });
    }

    @Override
    public void updateTimestamp(long time) {
        nowTime = time;
        loadLogs(1);
    }

    @Override
    public String groupId() {
        return groupId;
    }
}
