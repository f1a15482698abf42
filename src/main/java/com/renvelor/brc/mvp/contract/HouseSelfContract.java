/*
 * Defines the view and presenter interfaces for a paged list whose kind is chosen by the view's
 * int getType. The presenter delivers pages through load, refresh and load-more callbacks and sets
 * the empty and no-more states.
 */
package com.renvelor.brc.mvp.contract;

import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;

import java.util.List;

public class HouseSelfContract {
    public interface View<T> extends IView {
        void showEmptyView();

        void hideEmptyView();

        void loadSuccess(List<T> data);

        void refreshSuccess(List<T> data);

        void loadMoreSuccess(List<T> data);

        int getType();

        void showNoMore();

        void showHasMore();
    }

    /**
     * Presenter extends IPresenter with the raw View type, so list payloads are unchecked on that
     * side.
     */
    public interface Presenter extends IPresenter<View> {
        void loadData();

        void refreshData();

        void loadMore();
    }
}
