/*
 * Pairs the notice list view with its presenter. The view takes refreshed or appended lists,
 * reports its data size and a previous-item date string, toggles the refresh and load-more
 * indicators and updates a floating view from position-keyed strings. The presenter adds paging
 * through loadMoreData.
 */
package com.belsalin.iot.iot_library.message.fragment.notice;

import android.util.SparseArray;

import com.belsalin.iot.iot_library.message.base.fragment.BaseFragmentPresenter;
import com.belsalin.iot.iot_library.message.base.fragment.BaseFragmentView;
import com.belsalin.iot.iot_library.message.fragment.MessageList;

import java.util.List;

public class NoticeContract {

    interface View extends BaseFragmentView{

        void refreshNoticeList(List<MessageList> list);

        void loadMoreNoticeList(List<MessageList> list);

        int getDataSize();

        String getPreItemDate();

        void showRefresh();

        void hideRefresh();

        void hideLoadMore();

        void updateFloatingView(SparseArray<String> positions);
    }

    interface Presenter extends BaseFragmentPresenter {

        void loadMoreData();
    }
}
