/*
 * Callbacks a presenter uses to toggle load and refresh indicators and to report errors.
 */
package com.renvelor.brc.mvp.presenter.base;

public interface IView {

        void showLoadPage();

        void hideLoadPage();

        void showRefreshPage();

        void hideRefreshPage();

        void showError(String errorMessage);

}
