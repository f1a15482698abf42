/*
 * Decides whether to pop up a survey prompt and reports what the user does with it.
 * queryQuestionnaire asks the server through ApiClient.verifyOwner and, for the first survey
 * returned, calls showQuestionnaireTip. The dialog then either opens QuestionNaireWebView or sends
 * a cancel request through cancel(). All state is static and shared across calls: sPopId and
 * sClickedPushId keep the same survey from being prompted twice, and sAlertDialog holds the open
 * dialog so notShow can close it.
 */
package com.renvelor.brc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.category.QuestionNaireWebView;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionnaireUtil {
    private static final String TAG = "QuestionnaireUtil";
    /**
     * Id of the last survey prompted. -1 means none yet, and it can never match, because only ids
     * above 0 are ever stored here.
     */
    private static int sPopId = -1;
    /**
     * Survey ids the user has already reached from a push. They are added by notShow and checked
     * before any prompt, so such a survey is never prompted again in this process.
     */
    public static Set<Integer> sClickedPushId = new HashSet<>(5);
    /**
     * The dialog currently shown, or null. The dismiss listener resets it, so notShow only touches
     * a live dialog.
     */
    private static AlertDialog sAlertDialog;

    /**
     * Users with no stored "userType" never trigger the request. Any failure is only logged, so a
     * caller gets no signal either way.
     */
    public static void queryQuestionnaire(final Activity context) {

        SpUtil spUtil = new SpUtil(context);
        String userType = spUtil.getStringValue("userType");
        if (TextUtils.isEmpty(userType)){
            return;
        }
        try {
            ApiClient.getInstance().verifyOwner(context,new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isInMainThread, Call call, Response response, Exception error) {
                    BrcLog.e(TAG, error+"  "+response);
                }

                @Override
                public void onJsonResponse(boolean isInMainThread, JSONObject response, Request request, Response rawResponse) {
                    try {
                        // Only status "0" is treated as success. getJSONObject and getJSONArray
                        // throw when a key is missing, and the catch below then swallows the whole
                        // response.
                        if ("0".equals(response.optString("status"))){
                            JSONObject dataJson = response.getJSONObject("data");
                            if (dataJson != null){
                                JSONArray surveyList = dataJson.getJSONArray("surveyList");
                                if (surveyList != null && surveyList.length()>0){
                                    // Only the first survey in the list is considered; any later
                                    // ones are ignored on this call.
                                    JSONObject obj = (JSONObject) surveyList.get(0);
                                    final int id = obj.optInt("id");
                                    if(id > 0){
                                        Activity activity = AppManager.getAppManager().currentActivity();
                                        // The prompt needs the foreground activity to be a live
                                        // MainTabActivity, checked by simple class name. For
                                        // example, id 7 is skipped if 7 is already in
                                        // sClickedPushId or was the last prompt. The dialog is
                                        // still built on the passed-in context, not on the
                                        // activity checked here.
                                        if (!sClickedPushId.contains(id)
                                                && sPopId != id
                                                && activity != null
                                                && activity.getClass().getSimpleName().equals("MainTabActivity")
                                                && !activity.isFinishing()){
                                            showQuestionnaireTip(context,id,"");
                                            // Recorded after showing, so a later query that
                                            // returns the same id does not stack a second dialog.
                                            sPopId = id;
                                        }
                                    }
                                }
                            }
                        }
                        Log.d(TAG, response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The content argument is not read. The id travels into the close and enter handlers, which
     * either report a cancel or open the survey page.
     */
    private static void showQuestionnaireTip(final Activity context, final int id, String content){
        sAlertDialog = new AlertDialog.Builder(context).create();
        // Touching outside does nothing, but the dialog stays cancelable so the back key can still
        // close it.
        sAlertDialog.setCanceledOnTouchOutside(false);
        sAlertDialog.setCancelable(true);
        sAlertDialog.show();
        Window window = sAlertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_style);
        // The custom layout is set after show(), so the dialog's own content, installed when it is
        // first shown, does not replace it.
        window.setContentView(R.layout.questionnaire_layout);
        ImageView iclose = (ImageView) window.findViewById(R.id.iv_close);
        View enter = window.findViewById(R.id.ll_board);
        sAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the back key's default cancel in place, so the dialog
                // closes after cancel() has queued the report.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancel(context, id);
                }
                return false;
            }
        });
        iclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sAlertDialog.dismiss();
                cancel(context, id);
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sAlertDialog.dismiss();
                // The survey id goes to QuestionNaireWebView as the "surveyId" extra. Choosing to
                // enter sends no cancel request.
                Intent intent = new Intent(context,QuestionNaireWebView.class);
                intent.putExtra("surveyId",id);
                context.startActivity(intent);
            }
        });

        sAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sAlertDialog = null;
            }
        });
    }

    /**
     * Builds a GET request from login details stored in SpUtil. Values are concatenated into the
     * query string as stored, so an empty preference produces an empty parameter. The result is
     * only logged.
     */
    private static void cancel(Context context, final int id) {
        SpUtil spUtil = new SpUtil(context);
        String contactId = spUtil.getStringValue("contactId");
        String loginPhone = spUtil.getStringValue("loginPhone");
        final String resourceId = spUtil.getStringValue("resourceId");
        String projectId = spUtil.getStringValue("projectId");
        String loginName = spUtil.getStringValue("loginName");
        String params = "?phone="+loginPhone+"&resourceId="+resourceId+"&projectId="+projectId+"&name="+loginName+"&id="+contactId;
        String url = "http://vote.survey-host.example/survey/v1/cancle/" + id + params;
        OkHttpUtils.get(url).tag(context).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isInMainThread, Call call, Response response, Exception error) {
                BrcLog.d(TAG, error + " " + resourceId);
            }

            @Override
            public void onJsonResponse(boolean isInMainThread, JSONObject response, Request request, Response rawResponse) {
                BrcLog.d(TAG, response.toString());
            }
        });
    }

    /**
     * Marks the id as handled first, so later queries skip it. It then closes the dialog only when
     * that same survey is the one currently shown.
     */
    public static void notShow(int clickedPushId){

        sClickedPushId.add(clickedPushId);
        if (sAlertDialog!=null && sPopId == clickedPushId){
            sAlertDialog.dismiss();
        }

    }
}
