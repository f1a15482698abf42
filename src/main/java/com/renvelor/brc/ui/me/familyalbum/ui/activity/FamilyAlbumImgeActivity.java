/*
 * Full-screen pager over picture urls from the intent, with their ids in a parallel list so that
 * one index names both. initView reads the extras, wires the back and delete buttons and the page
 * callback, and then shows the start page. current tracks the visible page and drives the n/m
 * counter. A delete sends the current id to the server. On success it removes that index from both
 * lists and the pager, and sets RESULT_OK so the caller reloads.
 */
package com.renvelor.brc.ui.me.familyalbum.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumDeleteReq;
import com.renvelor.brc.ui.me.familyalbum.http.rx.BaseObserver;
import com.renvelor.brc.ui.me.familyalbum.ui.model.FamilyAlbumModel;
import com.renvelor.brc.ui.me.familyalbum.ui.widget.ViewPagerBanner;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the family album's pictures ("urls", with their "ids") one at a time, from "position"
 * on, with "n/m" in the title; the shown picture can be deleted (result RESULT_OK then).
 */
public class FamilyAlbumImgeActivity extends BaseActivity3 {
    RelativeLayout titleLayout;
    RelativeLayout backLayout;
    TextView deleteTV;
    TextView titleTV;
    TextView numTV;
    ViewPagerBanner banner;

    private final FamilyAlbumModel model = new FamilyAlbumModel();
    private ArrayList<String> urls;
    /**
     * Parallel to urls: ids.get(i) is the server id of urls.get(i); if fewer ids than urls arrive,
     * the extra pages cannot be deleted.
     */
    private final ArrayList<Long> ids = new ArrayList<>();
    /**
     * Zero-based index of the page now shown.
     */
    private int current;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_album_imge;
    }

    @Override
    public void initView() {
        super.initView();
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        long[] idArray = getIntent().getLongArrayExtra("ids");
        // A missing id array leaves ids empty, which makes deleteCurrent return at once.
        for (int i = 0; idArray != null && i < idArray.length; i++) {
            ids.add(idArray[i]);
        }
        current = getIntent().getIntExtra("position", 0);
        backLayout.setOnClickListener(v -> finish());
        deleteTV.setOnClickListener(v -> deleteCurrent());
        banner.setPageChangeCallBackListener(position -> {
            current = position;
            showNum();
        });
        // The pager receives a copy, so later removals from urls must be mirrored with removeItem.
        banner.setDataMutil(new ArrayList<>(urls));
        // Jumps to the start page without animation.
        banner.setCurrentItem(current, false);
        showNum();
    }

    private void showNum() {
        // Shows a 1-based position: current 0 of 5 pictures reads '1/5'; it is blank once no
        // pictures remain.
        numTV.setText(urls.isEmpty() ? "" : (current + 1) + "/" + urls.size());
    }

    private void deleteCurrent() {
        if (current >= ids.size()) {
            return;
        }
        // Captured so that the picture tapped for deletion is the one removed, even if the page
        // changes while the request runs.
        final int position = current;
        model.deleteAlbum(new FamilyAlbumDeleteReq(Collections.singletonList(ids.get(position))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        setResult(RESULT_OK);
                        // Both lists drop the same index so they stay aligned.
                        ids.remove(position);
                        urls.remove(position);
                        // Deleting the only remaining picture closes the viewer, with RESULT_OK
                        // already set.
                        if (urls.isEmpty()) {
                            finish();
                            return;
                        }
                        banner.removeItem(position);
                        // Stays on the same index when a later picture slides into it, otherwise
                        // steps back one: deleting index 4 of 5 leaves 4 pictures and shows index
                        // 3.
                        current = Math.min(position, urls.size() - 1);
                        showNum();
                    }
                });
    }
}
