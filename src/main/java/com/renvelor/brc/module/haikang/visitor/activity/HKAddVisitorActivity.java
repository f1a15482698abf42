/*
 * The visitor-invitation form. The AddVisitorMsg taken from the intent is one shared object. The
 * binding, the chosen view model and the click handlers all use it, so sex, date and photo edits
 * reach both the screen and the submit. The view model gets the message, context and preferences
 * before initData. Its LiveData drives the loading indicator and toasts. submit returns a
 * LiveData, and a true value opens the pass screen with the same message.
 */
package com.renvelor.brc.module.haikang.visitor.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belsalin.community.activity.GuestLiveFaceEntryActivity;
import com.belsalin.community.event.TakePhotoEvent;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.databinding.ActivityHKAddVisitorBinding;
import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.renvelor.brc.module.haikang.visitor.viewModel.AddVisitorVM;
import com.renvelor.brc.module.haikang.visitor.viewModel.CodeAddVisitorVM;
import com.renvelor.brc.module.haikang.visitor.viewModel.FaceAddVisitorVM;
import com.renvelor.brc.ui.BaseEventBusActivity;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加访客. Invite type "1" invites with the visitor's face photo (FaceAddVisitorVM), any other
 * type with a QR code (CodeAddVisitorVM). A successful invite opens the pass and closes this screen.
 */
public class HKAddVisitorActivity extends BaseEventBusActivity {

    /**
     * Intent extra key under which the serialized AddVisitorMsg travels to onCreate.
     */
    private static final String VISITOR_KEY = "visitorKey";
    private ActivityHKAddVisitorBinding binding;
    private AddVisitorVM addVisitorVM;
    private AddVisitorMsg addVisitorMsg;

    /**
     * Opens an empty form where only the invite type is set.
     */
    public static void jumpToAddVisitorActivity(Context context, String inviteType) {
        AddVisitorMsg msg = new AddVisitorMsg();
        msg.setInviteType(inviteType);
        jumpToAddVisitorActivity(context, msg);
    }

    /**
     * Opens the form filled from msg (a re-invite passes the old pass with id, photo and date cleared).
     */
    public static void jumpToAddVisitorActivity(Context context, AddVisitorMsg msg) {
        Intent intent = new Intent(context, HKAddVisitorActivity.class);
        intent.putExtra(VISITOR_KEY, msg);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h_k_add_visitor);
        // The extra must be present, since the next line reads it without a null check.
        addVisitorMsg = (AddVisitorMsg) getIntent().getSerializableExtra(VISITOR_KEY);
        // Only an exact "1" selects the face flow; null or any other type selects the QR code
        // flow.
        boolean face = TextUtils.equals(addVisitorMsg.getInviteType(), "1");
        Class<? extends AddVisitorVM> vmClass = face ? FaceAddVisitorVM.class : CodeAddVisitorVM.class;
        // ViewModelProviders keeps one instance per class for this activity. The same view model
        // comes back after recreation, and the setters and initData below run on it again.
        addVisitorVM = ViewModelProviders.of(this).get(vmClass);
        addVisitorVM.setAddVisitorMsg(addVisitorMsg);
        addVisitorVM.setContextAndSp(this, spUtil);
        addVisitorVM.initData();
        binding.setAddVisitorMsg(addVisitorMsg);
        binding.title.setText(face ? "人脸邀请" : "二维码邀请");

        addVisitorVM.getIsShowLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                if (show) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });
        addVisitorVM.getToastMsg().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Null or empty messages are not shown.
                if (!TextUtils.isEmpty(s)) {
                    toast(s);
                }
            }
        });

        binding.returnBtn.setOnClickListener(v -> finish());
        // Opens photo capture; the picture comes back through eventBusEvent, not as an activity
        // result.
        binding.personnelPhotosIv.setOnClickListener(v -> GuestLiveFaceEntryActivity.start(this));
        // which is the tapped item's index, so 0 is the first item, "男".
        binding.sexLl.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"男", "女"}, (dialog, which) -> addVisitorMsg.setVisitorSex(which == 0 ? "男" : "女"))
                .show());
        binding.date.setOnClickListener(v -> showDatePicker());
        binding.submitLl.setOnClickListener(v -> submit());
    }

    /**
     * The visit day, from today on: shown and sent as start time "yyyy-MM-dd"; the code pass ends
     * at the end of that day.
     */
    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) -> {
            // The picker's month is 0-based, so month index 0 is written as "01". Day and month
            // are zero-padded to two digits.
            String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
            addVisitorMsg.setVisitorDate(date);
            // The end time is the same day at 23:59:59, so a pass covers only the chosen day.
            addVisitorMsg.setVisitorEndDate(date + " 23:59:59");
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today stays selectable while earlier days are
        // not.
        dialog.getDatePicker().setMinDate(c.getTimeInMillis() - 1000);
        dialog.show();
    }

    private void submit() {
        // Each tap calls submit again and observes its new LiveData. A null or false result leaves
        // the form open so the user can retry.
        addVisitorVM.submit().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                if (success != null && success) {
                    // Passes the same message object, carrying the values entered on this form.
                    HKTouristPassesActivity.jumpToTouristPassesActivity(HKAddVisitorActivity.this, addVisitorMsg);
                    finish();
                }
            }
        });
    }

    /**
     * The face photo taken by GuestLiveFaceEntryActivity; FaceAddVisitorVM uploads it on submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(TakePhotoEvent event) {
        // Only type 2 photos belong to this form. The stored imgUrl is a local file path, not a
        // remote URL.
        if (event.type == 2) {
            addVisitorMsg.setImgUrl(event.file.getAbsolutePath());
            Glide.with(this).load(event.file).into(binding.personnelPhotosIv);
        }
    }
}
