/*
 * Defines the view and presenter interfaces for a paged activity list. The view takes first-load,
 * refresh and load-more results as lists, switches the empty and no-more states, and supplies the
 * city id the presenter needs.
 */
package com.renvelor.brc.mvp.contract;

import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.presenter.base.IView;

import java.util.List;

public class AllActivitiesContract {
    public interface View<T> extends IView {
        void showEmptyView();

        void hideEmptyView();

        void loadSuccess(List<T> data);

        void refreshSuccess(List<T> data);

        void loadMoreSuccess(List<T> data);

        int getCityId();

        void showNoMore();

        void showHasMore();
    }

    /**
     * Presenter binds to the raw View type, so the element type T is lost on that side and list
     * callbacks are unchecked.
     */
    public interface Presenter extends IPresenter<View> {
        void loadData();

        void refreshData();

        void loadMore();
    }
}
