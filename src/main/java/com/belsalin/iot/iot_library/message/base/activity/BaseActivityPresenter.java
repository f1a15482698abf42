/*
 * Presenter contract for activities: supply the view, read arguments from a Bundle or a Uri, then
 * load the data to show.
 */
package com.belsalin.iot.iot_library.message.base.activity;

import android.net.Uri;
import android.os.Bundle;

import com.belsalin.iot.iot_library.message.base.BasePresenter;

public interface BaseActivityPresenter extends BasePresenter {

    //初始化View
    BaseActivityView setView();

    //分别从bundle和Uri中取出参数
    void initData(Bundle bundle);

    void initData(Uri uri);

    //加载要显示的数据
    void loadData();
}
