/*
 * Shows a camera tour panel with three tour buttons and five preset-position slots, and hands
 * every user action to the host activity. The host must implement PlayTourPortrait, and the
 * fragment arguments must be set before onCreate. Preset records are read from the database
 * through IPCameraService for the current user name and device id. A slot shows its snapshot image
 * only while the record's file exists and is an image. Otherwise the record is deleted and the
 * slot is reset. The host can call back into the public methods to update the tour buttons and to
 * save, redraw or delete presets.
 */
package com.belsalin.iot.iot_library.camera.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.belsalin.iot.iot_library.util.FileUtils;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.DbManager;

/**
 * The three tour buttons show their state from host flags. Each of the five slots maps a view to a
 * preset index from 0 to 4. An edit mode shows a delete icon only on slots that have a stored
 * record.
 */
public class TourFragment extends Fragment {
    /**
     * The host activity, set in onAttach and cleared in onDestroy. Every click handler and
     * setTourFlag reach the host through this field.
     */
    private PlayTourPortrait playTourPortrait;
    private DbManager db;
    private IPCameraService ipcCameraServer;
    /**
     * Argument keys that callers use with setArguments, read back in onCreate.
     */
    public static String DEVICE_ID = "device_id";
    public static String USER_NAME = "user_name";
    private String deviceId;
    private String userName;

    /**
     * Fails at once with a RuntimeException if the activity does not implement PlayTourPortrait,
     * so later calls through playTourPortrait can cast safely.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof PlayTourPortrait){
            playTourPortrait = (PlayTourPortrait) activity;
        }else {
            throw new RuntimeException(activity.toString()
                    + " must implement PlayTourPortrait");
        }
    }

    /**
     * Throws when no argument Bundle is set at all. If a key is missing, Bundle.getString returns
     * null for that id or name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null){
            throw new RuntimeException(" must set DEVICE_ID and USER_NAME by setArguments(Bundle args)");
        }
        deviceId = getArguments().getString(DEVICE_ID);
        userName = getArguments().getString(USER_NAME);
    }

    /**
     * The order matters here. ButterKnife.bind must fill the view fields, and intData must create
     * the service and database handle, before initView. initView reads all of these.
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
     * Redraws the slots and tour buttons each time the fragment is shown again. They then match
     * the stored records and host flags at that moment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initView();
        }
        Log.e("----", "TourFragment hidden:" + hidden );
    }

    private void intData() {
        ipcCameraServer = new IPCameraService();
        db = JiaBaoUtils.getDbManager();
    }

    /**
     * Draws the slots from stored records, then the three tour buttons from host flags.
     */
    private void initView() {
        setPresentPositionSnapshot();
        setTourFlag();
    }

    @Bind(R.id.tour_vertical)
    TextView tourVertical;
    @Bind(R.id.tour_horizontal)
    TextView tourHorizontal;
    @Bind(R.id.tour_preset)
    TextView tourPreset;
    @Bind(R.id.play_present_position_1iv)
    ImageView presentPositions1;
    @Bind(R.id.play_present_position_2iv)
    ImageView presentPositions2;
    @Bind(R.id.play_present_position_3iv)
    ImageView presentPositions3;
    @Bind(R.id.play_present_position_4iv)
    ImageView presentPositions4;
    @Bind(R.id.play_present_position_5iv)
    ImageView presentPositions5;
    /**
     * The list order matches slot indices 0 to 4. editor uses the apply index as the preset index,
     * and the show and hide helpers call get with getPosition, so both rely on this order.
     */
    @Bind({R.id.play_present_edit_1iv, R.id.play_present_edit_2iv, R.id.play_present_edit_3iv, R.id.play_present_edit_4iv, R.id.play_present_edit_5iv})
    List<ImageView> presentDel1;
    @Bind(R.id.play_present_edit_com)
    TextView presentEditCom;
    /**
     * Tracks whether edit mode is on. editor toggles it, and setTourPresentShowEditIv reads it to
     * decide whether a newly drawn slot shows its delete icon.
     */
    private boolean isShowEditor = false;


    @OnClick({R.id.tour_vertical})
    public void tourVertical() {
        playTourPortrait.tourVertical();
    }

    @OnClick({R.id.tour_horizontal})
    public void tourHorizontal() {
        playTourPortrait.tourHorizontal();
    }

    @OnClick({R.id.tour_preset})
    public void tourPreset() {
        playTourPortrait.tourPreset();
    }

    /**
     * Maps the tapped slot to an index and loads its stored record. When there is none, it builds
     * a new PresentPosition with a null snapshot path and a pair of numbers for that slot. The
     * pair is 30 + 2 × index and the number after it, so slot 0 gets 30 and 31 and slot 4 gets 38
     * and 39. The result goes to the host either way.
     */
    @OnClick({R.id.play_present_position_1iv, R.id.play_present_position_2iv, R.id.play_present_position_3iv, R.id.play_present_position_4iv, R.id.play_present_position_5iv})
    public void presentPositions(View view) {
        PresentPosition presentPosition = null;

        if (view.getId() == R.id.play_present_position_1iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 0);
            if (presentPosition == null)
                presentPosition = new PresentPosition(0, deviceId, userName, 25 + 5, 25 + 6, null);
        } else if (view.getId() == R.id.play_present_position_2iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 1);
            if (presentPosition == null)
                presentPosition = new PresentPosition(1, deviceId, userName, 25 + 7, 25 + 8, null);
        } else if (view.getId() == R.id.play_present_position_3iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 2);
            if (presentPosition == null)
                presentPosition = new PresentPosition(2, deviceId, userName, 25 + 9, 25 + 10, null);
        } else if (view.getId() == R.id.play_present_position_4iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 3);
            if (presentPosition == null)
                presentPosition = new PresentPosition(3, deviceId, userName, 25 + 11, 25 + 12, null);
        } else if (view.getId() == R.id.play_present_position_5iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 4);
            if (presentPosition == null)
                presentPosition = new PresentPosition(4, deviceId, userName, 25 + 13, 25 + 14, null);
        }

        playTourPortrait.presentPosition(presentPosition);
    }


    /**
     * Uses the same view-to-index mapping but has no fallback. If the slot has no stored record,
     * the host receives null.
     */
    @OnClick({R.id.play_present_edit_1iv, R.id.play_present_edit_2iv, R.id.play_present_edit_3iv, R.id.play_present_edit_4iv, R.id.play_present_edit_5iv})
    public void presentPositionsDel(View view) {
        PresentPosition presentPosition = null;

        if (view.getId() == R.id.play_present_edit_1iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 0);

        } else if (view.getId() == R.id.play_present_edit_2iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 1);
        } else if (view.getId() == R.id.play_present_edit_3iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 2);
        } else if (view.getId() == R.id.play_present_edit_4iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 3);
        } else if (view.getId() == R.id.play_present_edit_5iv) {
            presentPosition = ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, 4);
        }

        playTourPortrait.presentPositionsDel(presentPosition);
    }


    /**
     * Toggles edit mode. Turning it off hides all five delete icons. Turning it on queries the
     * database once per slot and shows an icon only where a record exists. The label switches
     * between the edit text and the finish text.
     */
    @OnClick({R.id.play_present_edit_com})
    public void editor() {
        if (isShowEditor) {
            ButterKnife.apply(presentDel1, new ButterKnife.Action<ImageView>() {
                @Override
                public void apply(@NonNull ImageView view, int index) {
                    view.setVisibility(View.GONE);
                }
            });
            isShowEditor = false;
            presentEditCom.setText(R.string.main_edit);
        } else {
            ButterKnife.apply(presentDel1, new ButterKnife.Action<ImageView>() {
                @Override
                public void apply(@NonNull ImageView view, int index) {
                    // index is the icon's position in presentDel1, which equals the slot's preset
                    // index.
                    if (ipcCameraServer.getIndexPresentPosition(db, userName, deviceId, index) != null) {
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

    @OnClick({R.id.tour_del})
    public void tourDel() {
        playTourPortrait.tourDel();
    }

    /**
     * When isOpen is true, the button gets white text, the plain icon and the green background
     * selector. Otherwise it gets app_green text, the _g icon and the gray selector. The other two
     * tour buttons follow the same pattern.
     */
    public void setTourVerticalUi(boolean isOpen) {
        if (isOpen) {
            tourVertical.setTextColor(getResources().getColor(R.color.white));
            Drawable img = getResources().getDrawable(R.mipmap.cruise_vertical);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the drawable's minimum size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tourVertical.setCompoundDrawables(null, img, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.selector_cruise_gre_bg);
            tourVertical.setBackground(bg);
        } else {
            tourVertical.setTextColor(getResources().getColor(R.color.app_green));
            Drawable img = getResources().getDrawable(R.mipmap.cruise_vertical_g);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tourVertical.setCompoundDrawables(null, img, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.selector_cruise_gry_bg);
            tourVertical.setBackground(bg);
        }
    }

    public void setTourHorizontalUi(boolean isOpen) {
        if (isOpen) {
            tourHorizontal.setTextColor(getResources().getColor(R.color.white));
            Drawable img = getResources().getDrawable(R.mipmap.cruise_horizontal);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tourHorizontal.setCompoundDrawables(null, img, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.selector_cruise_gre_bg);
            tourHorizontal.setBackground(bg);
        } else {
            tourHorizontal.setTextColor(getResources().getColor(R.color.app_green));
            Drawable img = getResources().getDrawable(R.mipmap.cruise_horizontal_g);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tourHorizontal.setCompoundDrawables(null, img, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.selector_cruise_gry_bg);
            tourHorizontal.setBackground(bg);
        }
    }

    public void setTourPresetUi(boolean isOpen) {
        if (isOpen) {
            tourPreset.setTextColor(getResources().getColor(R.color.white));
            Drawable img = getResources().getDrawable(R.mipmap.cruise_preset);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tourPreset.setCompoundDrawables(null, img, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.selector_cruise_gre_bg);
            tourPreset.setBackground(bg);
        } else {
            tourPreset.setTextColor(getResources().getColor(R.color.app_green));
            Drawable img = getResources().getDrawable(R.mipmap.cruise_preset_g);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tourPreset.setCompoundDrawables(null, img, null, null);
            Drawable bg = getResources().getDrawable(R.drawable.selector_cruise_gry_bg);
            tourPreset.setBackground(bg);
        }
    }

    /**
     * If no records exist, the edit control is hidden with INVISIBLE, which keeps its layout
     * space. Slots without a record are left as they are. Each stored record is drawn, or removed,
     * by the single-record overload.
     */
    private void setPresentPositionSnapshot() {
        List<PresentPosition> all = ipcCameraServer.getAllPresentPosition(db, userName, deviceId);
        if (all == null || all.isEmpty()) {
            presentEditCom.setVisibility(View.INVISIBLE);
        } else {
            for (PresentPosition presentPosition : all) {
                setPresentPositionSnapshot(presentPosition);
            }
        }
    }

    /**
     * Reads the three flags from the host each time, so the buttons follow whatever state the host
     * reports.
     */
    private void setTourFlag() {
        setTourPresetUi(playTourPortrait.getPresentFlag());
        setTourHorizontalUi(playTourPortrait.getTourHorizontalFlag());
        setTourVerticalUi(playTourPortrait.getTourVerticalFlag());
    }

    /**
     * Nothing happens for a position outside 0 to 4. For a valid slot, the snapshot loads only if
     * the file exists and its MIME type starts with "image". For example, a record whose file is
     * missing falls to the else branch. That branch deletes the record, shows the gray frame and
     * hides the slot's delete icon.
     */
    public void setPresentPositionSnapshot(PresentPosition presentPosition) {
        ImageView imageView = null;
        int index = presentPosition.getPosition();
        switch (index) {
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
            default:
                break;
        }
        if (null != imageView) {
            File file = FileUtils.getFile(presentPosition.getPathSnapshot());
            if (file.exists() && FileUtils.getFileMimeType(file.getName()).startsWith("image")) {
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                // Glide loads the file with centerCrop into the slot, tied to the host activity's
                // lifecycle.
                Glide.with(getActivity())
                        .load(file)
                        .apply(options)
                        .into(imageView);
                setTourPresentShowEditIv(presentPosition);
            } else {
                // Deleting here also finishes deletePresentPosition. That method removes the file
                // first, so this check then fails and the database row is dropped.
                ipcCameraServer.deletePresentPosition(db, presentPosition);
                imageView.setImageResource(R.drawable.selector_gray_frame);
                setTourPresentHideEditIv(presentPosition);
            }
        }

    }

    /**
     * Queries the database again after the deletion. This way the edit control disappears only
     * once the last record is gone.
     */
    private void setTourPresentHideEditIv(PresentPosition presentPosition) {
        presentDel1.get(presentPosition.getPosition()).setVisibility(View.GONE);
        List<PresentPosition> all = ipcCameraServer.getAllPresentPosition(db, userName, deviceId);
        if (all == null || all.isEmpty()) {
            presentEditCom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any slot that shows a snapshot makes the edit control visible. Its delete icon follows the
     * current edit mode.
     */
    private void setTourPresentShowEditIv(PresentPosition presentPosition) {
        presentEditCom.setVisibility(View.VISIBLE);
        if (isShowEditor) {
            presentDel1.get(presentPosition.getPosition()).setVisibility(View.VISIBLE);
        } else {
            presentDel1.get(presentPosition.getPosition()).setVisibility(View.GONE);
        }
    }

    /**
     * Only writes the record. The slot is redrawn when setPresentPositionSnapshot is called or the
     * view refreshes.
     */
    public void savePresentPosition(PresentPosition presentPosition) {
        ipcCameraServer.savePresentPosition(db, presentPosition);
    }

    /**
     * Deletes the snapshot file, then redraws the slot. The redraw finds the file missing, so it
     * removes the database record and resets the slot. If forceDelete throws an IOException, the
     * redraw is skipped, so the record and slot stay unchanged and the failure is only logged.
     */
    public void deletePresentPosition(PresentPosition presentPosition) {
        File file = null;
        try {
            file = FileUtils.getFile(presentPosition.getPathSnapshot());
            FileUtils.forceDelete(file);
            setPresentPositionSnapshot(presentPosition);
        } catch (IOException e) {
            Log.i("TourFragment", "Failed delete Snapshot ：" + file.getAbsolutePath());
            e.printStackTrace();
        }
    }

    /**
     * The callbacks the host activity must provide. The three boolean getters are read on every
     * initView, and the other methods receive the user's actions, sometimes with a null record.
     */
    public interface PlayTourPortrait {

         void tourVertical();

         void tourHorizontal();

         void tourPreset();

         void presentPosition(PresentPosition presentPosition);

         void presentPositionsDel(PresentPosition presentPosition);

         void tourDel();

         boolean  getTourVerticalFlag();

         boolean  getTourHorizontalFlag();

        boolean  getPresentFlag();
    }
}
