/*
 * Validates the visitor details held in the shared AddVisitorMsg and requests an invite code for
 * them from the inviteCode endpoint. submit runs checkParams first, then posts the visitor fields
 * with the house and ids cached by initData, and returns a LiveData that starts as false. The
 * network callbacks clear isShowLoading and report through toastMsg. When a code comes back, they
 * write it, the record id and a status into addVisitorMsg before flipping the LiveData to true.
 */
package com.renvelor.brc.module.haikang.visitor.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeAddVisitorVM extends AddVisitorVM {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CodeAddVisitorVM(Application application) {
        super(application);
    }

    /**
     *  检查参数
     */
    private boolean checkParams() {
        // Checks run in order and stop at the first failure, which sets a toast: name, mobile
        // present, mobile exactly 11 characters, visit date. A 10-digit mobile gets the
        // wrong-number message.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1195, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1195, new Class[0], Boolean.TYPE);
        } else {
            if (TextUtils.isEmpty(addVisitorMsg.getVisitorName())) {
                toastMsg.setValue("请输入访客名称");
                return false;
            } else if (TextUtils.isEmpty(addVisitorMsg.getVisitorMobile())) {
                toastMsg.setValue("请输入访客电话");
                return false;
            } else if (addVisitorMsg.getVisitorMobile().length() != 11) {
                toastMsg.setValue("电话号码有误");
                return false;
            } else if (TextUtils.isEmpty(addVisitorMsg.getVisitorDate())) {
                toastMsg.setValue("请选择到访日期");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 邀请
     */
    @Override
    public MutableLiveData<Boolean> submit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1196, new Class[0], MutableLiveData.class)) {
            return (MutableLiveData)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1196, new Class[0], MutableLiveData.class);
        } else {
            // A fresh LiveData per call, set to false at once. A validation failure therefore
            // returns false synchronously, while success only arrives later from the response
            // callback, so callers have to observe it rather than read it once.
            MutableLiveData<Boolean> booleanMutableLiveData = new MutableLiveData<>();
            booleanMutableLiveData.setValue(false);
            if (!checkParams()) {
                return booleanMutableLiveData;
            }

            // Loading is shown only after validation passes; both callbacks below turn it off
            // again.
            isShowLoading.setValue(true);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("endTime", addVisitorMsg.getVisitorEndDate());
                // houseNumber, projectNo and resourceId come from initData. putOpt drops null
                // values, so if initData has not run, these keys are simply missing from the body.
                jsonObject.putOpt("houseNumber",houseNumber);
                jsonObject.putOpt("personName", addVisitorMsg.getVisitorName());
                jsonObject.putOpt("projectNo", projectNo);
                jsonObject.putOpt("resourceId", resourceId);
                // Display sex is mapped back to the server form: "男" gives "1", and anything else,
                // including null, gives "0".
                jsonObject.putOpt("sex", TextUtils.equals(addVisitorMsg.getVisitorSex(), "男")?"1":"0");
                jsonObject.putOpt("startTime", addVisitorMsg.getVisitorDate());
                jsonObject.putOpt("telephone", addVisitorMsg.getVisitorMobile());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.post("https://service.example/spc/spc-server-cbo/api/app/v1/invite/inviteCode")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                            if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), call, response, e}, this, changeQuickRedirect, false, 1197, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), call, response, e}, this, changeQuickRedirect, false, 1197, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE);
                            } else {
                                // On failure only the loading flag is cleared here; the returned
                                // LiveData stays false.
                                super.onError(isFromCache, call, response, e);
                                isShowLoading.setValue(false);
                            }
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonBody, Request request, Response response) {
                            if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), jsonBody, request, response}, this, changeQuickRedirect, false, 1198, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), jsonBody, request, response}, this, changeQuickRedirect, false, 1198, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                            } else {
                               isShowLoading.setValue(false);
                                try {
                                    // Success needs both code 200 and a non-empty visitorCode. A
                                    // 200 reply without a code leaves the result false and shows
                                    // no toast.
                                    if (jsonBody.getInt("code") == 200) {
                                        String code = jsonBody.getJSONObject("data").optString("visitorCode");
                                        String id = jsonBody.getJSONObject("data").optString("id");
                                        if (!TextUtils.isEmpty(code)) {
                                            toastMsg.setValue("生成通行证成功！");
                                            // The new code, the status "1" and the server id are
                                            // written into the shared message before the result
                                            // turns true, so an observer reacting to true already
                                            // sees them.
                                            addVisitorMsg.setInviteCode(code);
                                            addVisitorMsg.setOverdueStatus("1");
                                            addVisitorMsg.setId(id);
                                            booleanMutableLiveData.setValue(true);
                                        }
                                    } else {
                                        // Any other code shows the server's msg text as the toast.
                                        toastMsg.setValue(jsonBody.optString("msg"));
                                    }
                                } catch (Exception e) {
                                    // Any exception, such as a missing data object, is printed,
                                    // and the result stays false.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            return booleanMutableLiveData;
        }
    }

}
