/*
 * Drives a bottom panel for an IP camera tour: three tour-mode buttons, five preset slots that
 * show snapshot thumbnails, and per-slot delete buttons that an edit button shows or hides. The
 * host activity must implement PlayTourPortrait. Every click is forwarded to it, and it supplies
 * the three flags that color the mode buttons. The arguments carry a device id and user name, read
 * in onCreate, which key every IPCameraService query against the DbManager opened in onCreateView.
 * A PresentPosition's position 0–4 picks both its thumbnail and its delete button, and drawing a
 * preset whose snapshot is not an image removes that preset from the database.
 */
package com.peldelia.activity.ipc;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.peldelia.serviceImpl.IPCameraService;
import com.peldelia.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class TourFragment extends Fragment {

    /**
     * The three mode buttons each call a host method on click and are recolored only through
     * setTourVerticalUi, setTourHorizontalUi and setTourPresetUi.
     */
    @BindView(R.id.play_cruise_vertical_tv)
    TextView tourVertical;
    @BindView(R.id.play_cruise_horizontal_tv)
    TextView tourHorizontal;
    @BindView(R.id.play_cruise_preset_tv)
    TextView tourPreset;
    /**
     * Edit toggle whose label switches between R.string.main_edit and R.string.finish; it is made
     * INVISIBLE whenever a query finds no stored preset for this user and device.
     */
    @BindView(R.id.play_present_edit_tv)
    TextView presentEditCom;


    /**
     * Thumbnails for slots 1–5, which hold preset positions 0–4;
     * setPresentPositionSnapshot(PresentPosition) and presentPositions map between them with
     * matching switches.
     */
    @BindView(R.id.play_present_position_1iv)
    ImageView presentPositions1;
    @BindView(R.id.play_present_position_2iv)
    ImageView presentPositions2;
    @BindView(R.id.play_present_position_3iv)
    ImageView presentPositions3;
    @BindView(R.id.play_present_position_4iv)
    ImageView presentPositions4;
    @BindView(R.id.play_present_position_5iv)
    ImageView presentPositions5;


    /**
     * Delete buttons in slot order, so list index equals preset position; get(pp.getPosition()) is
     * only reached after the 0–4 switch has matched, so the index stays within the five entries.
     */
    @BindViews({R.id.play_present_edit_1iv, R.id.play_present_edit_2iv, R.id.play_present_edit_3iv, R.id.play_present_edit_4iv, R.id.play_present_edit_5iv})
    List<ImageView> presentDel1;

    /**
     * Host callback, set in onAttach and nulled in onDestroy; click handlers and setTourFlag
     * dereference it without a null check.
     */
    private PlayTourPortrait playTourPortrait;
    private IPCameraService ipcCameraServer;
    /**
     * Opened from the application's DaoConfig in intData and passed to every IPCameraService call.
     */
    private DbManager db;
    private String deviceId;
    private String userName;
    /**
     * True while delete buttons are shown; editor() flips it, and setTourPresentShowEditIv reads
     * it so a redrawn slot matches the current mode.
     */
    private boolean isShowEditor = false;

    /**
     * Argument keys the creator must put into the Bundle given to setArguments.
     */
    public static String DEVICE_ID = "device_id";
    public static String USER_NAME = "user_name";


    /**
     * Throws if the host activity does not implement PlayTourPortrait, so a wrong host fails at
     * attach time rather than on the first click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PlayTourPortrait) {
            playTourPortrait = (PlayTourPortrait) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement PlayTourPortrait");
        }
    }

    /**
     * A missing argument Bundle throws. A missing key does not: getString returns null, and that
     * null then becomes part of every preset query.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            throw new RuntimeException(" must set DEVICE_ID and USER_NAME by setArguments(Bundle args)");
        }
        deviceId = getArguments().getString(DEVICE_ID);
        userName = getArguments().getString(USER_NAME);
    }

    /**
     * Order matters: views must be bound before initView touches them, and intData must create the
     * service and db before initView queries them. Each call builds a fresh service and db handle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_cruise_portrait_ll, container, false);
        ButterKnife.bind(this, view);

        intData();
        initView();

        return view;
    }

    @Override
    public void onDestroy() {
        playTourPortrait = null;
        super.onDestroy();
    }

    /**
     * When the fragment is shown again after a hide, thumbnails and mode colors are redrawn so
     * that changes made while it was hidden appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initView();
        }
        Log.e("----", "TourFragment hidden:" + hidden);
    }

    /**
     * The cast requires the application context to be an AppContext; any other Application class
     * throws ClassCastException here.
     */
    private void intData() {
        ipcCameraServer = new IPCameraService();
        db = x.getDb(((AppContext) getActivity().getApplicationContext()).getDaoConfig());
    }

    private void initView() {
        setPresentPositionSnapshot();
        setTourFlag();
    }

    /**
     * Mode clicks only notify the host. Recoloring happens when the host calls back into the
     * setTour...Ui methods.
     */
    @OnClick(R.id.play_cruise_vertical_tv)
    public void tourVertical() {
        playTourPortrait.tourVertical();
    }

    @OnClick(R.id.play_cruise_horizontal_tv)
    public void tourHorizontal() {
        playTourPortrait.tourHorizontal();
    }

    @OnClick(R.id.play_cruise_preset_tv)
    public void tourPreset() {

        playTourPortrait.tourPreset();
    }

    /**
     * Reads the stored preset for the tapped slot. If there is none, it builds a new one with that
     * slot's index, the device, the user, the pair 30+2i and 31+2i (slot 0 gives 30/31, slot 4
     * gives 38/39) and a null snapshot path. The host therefore receives a non-null preset for any
     * of the five ids.
     */
    @OnClick({R.id.play_present_position_1iv, R.id.play_present_position_2iv, R.id.play_present_position_3iv, R.id.play_present_position_4iv, R.id.play_present_position_5iv})
    public void presentPositions(View view) {
        PresentPosition presentPosition = null;
        switch (view.getId()) {
            case R.id.play_present_position_1iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 0);
                if (presentPosition == null) {
                    presentPosition = new PresentPosition(0, deviceId, userName, 30, 31, null);
                }
                break;
            case R.id.play_present_position_2iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 1);
                if (presentPosition == null) {

                    presentPosition = new PresentPosition(1, deviceId, userName, 32, 33, null);
                }
                break;
            case R.id.play_present_position_3iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 2);
                if (presentPosition == null) {
                    presentPosition = new PresentPosition(2, deviceId, userName, 34, 35, null);
                }
                break;
            case R.id.play_present_position_4iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 3);
                if (presentPosition == null) {
                    presentPosition = new PresentPosition(3, deviceId, userName, 36, 37, null);
                }
                break;
            case R.id.play_present_position_5iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 4);
                if (presentPosition == null) {
                    presentPosition = new PresentPosition(4, deviceId, userName, 38, 39, null);
                }
                break;
        }

        playTourPortrait.presentPosition(presentPosition);
    }

    /**
     * Unlike presentPositions, no default is built, so the host gets null when the tapped slot has
     * no stored preset.
     */
    @OnClick({R.id.play_present_edit_1iv, R.id.play_present_edit_2iv, R.id.play_present_edit_3iv, R.id.play_present_edit_4iv, R.id.play_present_edit_5iv})
    public void presentPositionsDel(View view) {
        PresentPosition presentPosition = null;
        switch (view.getId()) {
            case R.id.play_present_edit_1iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 0);
                break;
            case R.id.play_present_edit_2iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 1);

                break;
            case R.id.play_present_edit_3iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 2);
                break;
            case R.id.play_present_edit_4iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 3);
                break;
            case R.id.play_present_edit_5iv:
                presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 4);
                break;
        }
        playTourPortrait.presentPositionsDel(presentPosition);
    }

    /**
     * Entering edit mode shows each delete button only when a preset is stored at its list index;
     * for example, stored positions 0 and 3 reveal the first and fourth buttons. Leaving edit mode
     * hides all five.
     */
    @OnClick(R.id.play_present_edit_tv)
    public void editor() {
        if (isShowEditor) {
            ButterKnife.apply(presentDel1, new ButterKnife.Action<ImageView>() {
                @Override
                public void apply(ImageView view, int index) {
                    view.setVisibility(View.GONE);
                }
            });
            isShowEditor = false;
            presentEditCom.setText(R.string.main_edit);
        } else {
            ButterKnife.apply(presentDel1, new ButterKnife.Action<ImageView>() {
                @Override
                public void apply(ImageView view, int index) {
                    PresentPosition presentPosition = null;
                    // The ButterKnife index runs 0–4 in presentDel1 order, which is why it can be
                    // used directly as the preset position.
                    presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, index);
                    if (presentPosition != null) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            isShowEditor = true;
            presentEditCom.setText(R.string.finish);
        }
    }

    /**
     * This button has no field binding; it only forwards the click to the host.
     */
    @OnClick(R.id.play_present_del_iv)
    public void tourDel() {
        playTourPortrait.tourDel();
    }

    /**
     * true gives white text, the cruise_vertical icon and the selector_cruise_gre_bg background;
     * false gives app_green text, the "_g" icon and selector_cruise_gry_bg. setBounds is required
     * because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    public void setTourVerticalUi(boolean present) {
        if (present) {
            tourVertical.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.cruise_vertical);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tourVertical.setCompoundDrawables(null, drawable, null, null);
            Drawable selectorCruiseGreBg = getResources().getDrawable(R.drawable.selector_cruise_gre_bg);
            tourVertical.setBackground(selectorCruiseGreBg);
        } else {
            tourVertical.setTextColor(getResources().getColor(R.color.app_green));
            Drawable drawable = getResources().getDrawable(R.drawable.cruise_vertical_g);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tourVertical.setCompoundDrawables(null, drawable, null, null);
            Drawable selectorCruiseGreBg = getResources().getDrawable(R.drawable.selector_cruise_gry_bg);
            tourVertical.setBackground(selectorCruiseGreBg);
        }

    }

    /**
     * Same two-state styling as setTourVerticalUi, using the horizontal icons.
     */
    public void setTourHorizontalUi(boolean present) {
        if (present) {
            tourHorizontal.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.cruise_horizontal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tourHorizontal.setCompoundDrawables(null, drawable, null, null);
            Drawable selectorCruiseGreBg = getResources().getDrawable(R.drawable.selector_cruise_gre_bg);
            tourHorizontal.setBackground(selectorCruiseGreBg);
        } else {
            tourHorizontal.setTextColor(getResources().getColor(R.color.app_green));
            Drawable drawable = getResources().getDrawable(R.drawable.cruise_horizontal_g);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tourHorizontal.setCompoundDrawables(null, drawable, null, null);
            Drawable selectorCruiseGreBg = getResources().getDrawable(R.drawable.selector_cruise_gry_bg);
            tourHorizontal.setBackground(selectorCruiseGreBg);
        }
    }

    /**
     * Same two-state styling as setTourVerticalUi, using the preset icons; setTourFlag drives it
     * from getPresentFlag.
     */
    public void setTourPresetUi(boolean present) {
        if (present) {
            tourPreset.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.cruise_preset);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tourPreset.setCompoundDrawables(null, drawable, null, null);
            Drawable selectorCruiseGreBg = getResources().getDrawable(R.drawable.selector_cruise_gre_bg);
            tourPreset.setBackground(selectorCruiseGreBg);
        } else {
            tourPreset.setTextColor(getResources().getColor(R.color.app_green));
            Drawable drawable = getResources().getDrawable(R.drawable.cruise_preset_g);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tourPreset.setCompoundDrawables(null, drawable, null, null);
            Drawable selectorCruiseGreBg = getResources().getDrawable(R.drawable.selector_cruise_gry_bg);
            tourPreset.setBackground(selectorCruiseGreBg);
        }
    }

    /**
     * Draws every stored preset for this user and device. A null or empty result only hides the
     * edit label; thumbnails of slots without a record are left as they are.
     */
    private void setPresentPositionSnapshot() {
        List<PresentPosition> presentPositions = ipcCameraServer.getAllPresentPosition(db, userName, deviceId);
        if (presentPositions == null || presentPositions.isEmpty()) {
            presentEditCom.setVisibility(View.INVISIBLE);
        } else {
            for (PresentPosition pp : presentPositions) {
                setPresentPositionSnapshot(pp);
            }
        }

    }

    /**
     * Pulls the current tour-mode flags from the host on every initView, so the host must be able
     * to answer them as soon as the view is created.
     */
    private void setTourFlag() {
        setTourPresetUi(playTourPortrait.getPresentFlag());
        setTourHorizontalUi(playTourPortrait.getTourHorizontalFlag());
        setTourVerticalUi(playTourPortrait.getTourVerticalFlag());
    }

    /**
     * A position outside 0–4 is ignored. A snapshot counts as valid only if the file exists and
     * the MIME type derived from its name starts with "image". For example, position 2 whose
     * existing file maps to an image type loads center-cropped into the third thumbnail.
     */
    public void setPresentPositionSnapshot(PresentPosition pp) {
        ImageView imageView = null;
        switch (pp.getPosition()) {
            case 0:
                imageView = presentPositions1;
                break;
            case 1:
                imageView = presentPositions2;
                break;
            case 2:
                imageView = presentPositions3;
                break;
            case 3:
                imageView = presentPositions4;
                break;
            case 4:
                imageView = presentPositions5;
                break;
        }
        if (imageView == null)
            return;

        File file = FileUtils.getFile(pp.getPathSnapshot());
        boolean isImage = file.exists() && FileUtils.getFileMimeType(file.getName()).startsWith("image");
        if (isImage) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(getActivity())
                    .load(file).apply(options)
                    .into(imageView);
            // A valid snapshot means at least one preset exists, which is why the edit label
            // becomes visible there.
            setTourPresentShowEditIv(pp);
        } else {
            // Snapshot missing or not an image: drop the stored preset
            ipcCameraServer.deletePresentPosition(db, pp);
            imageView.setImageResource(R.drawable.selector_gray_frame);
            setTourPresentHideEditIv(pp);
        }


    }

    /**
     * Runs after the record is deleted in setPresentPositionSnapshot. It re-queries all presets
     * and hides the edit label once none remain.
     */
    private void setTourPresentHideEditIv(PresentPosition pp) {
        presentDel1.get(pp.getPosition()).setVisibility(View.GONE);

        List<PresentPosition> presentPositions = ipcCameraServer.getAllPresentPosition(db, userName, deviceId);
        if ((presentPositions == null) || presentPositions.isEmpty()) {
            presentEditCom.setVisibility(View.INVISIBLE);


        }
    }

    /**
     * The delete button follows the current edit mode, so a slot redrawn while editing shows its
     * button straight away.
     */
    private void setTourPresentShowEditIv(PresentPosition pp) {
        presentEditCom.setVisibility(View.VISIBLE);
        if (isShowEditor) {
            presentDel1.get(pp.getPosition()).setVisibility(View.VISIBLE);
        } else {
            presentDel1.get(pp.getPosition()).setVisibility(View.GONE);
        }
    }

    /**
     * Only persists the preset; the thumbnail changes only when setPresentPositionSnapshot is
     * called for it.
     */
    public void savePresentPosition(PresentPosition pp) {
        ipcCameraServer.savePresentPosition(db, pp);
    }

    /**
     * Deletes the snapshot file and then redraws the slot. With the file gone, the redraw takes
     * the non-image branch, which removes the database record, grays the thumbnail and hides its
     * delete button. If forceDelete throws IOException, the redraw is skipped, the record stays
     * and only the path is logged.
     */
    public void deletePresentPosition(PresentPosition pp) {
        File file = null;
        try {
            file = FileUtils.getFile(pp.getPathSnapshot());
            FileUtils.forceDelete(file);
            setPresentPositionSnapshot(pp);
        } catch (IOException e) {
            Log.i("TourFragment", "Failed delete Snapshot ：" + file.getAbsolutePath());
            e.printStackTrace();
        }

    }

    /**
     * Contract the host activity fulfils. It receives the forwarded clicks, with presentPosition
     * always getting a preset and presentPositionsDel possibly getting null, and it reports the
     * three tour states used to color the mode buttons.
     */
    public interface PlayTourPortrait {

        void tourVertical();

        void tourHorizontal();

        void tourPreset();

        void presentPosition(PresentPosition pp);

        void presentPositionsDel(PresentPosition pp);

        void tourDel();

        boolean getTourVerticalFlag();

        boolean getTourHorizontalFlag();

        boolean getPresentFlag();

    }
}
