/*
 * Sends DELETE requests that cancel a visitor pass by id, one to a code-pass endpoint and one to a
 * face-pass endpoint, and reports each outcome through its own LiveData. Both methods share the
 * isShowLoading and toastMsg streams exposed to the view. This class only ever lowers the loading
 * flag, when a response or error arrives, and a non-200 code posts the server's msg as a toast.
 */
package com.renvelor.brc.module.haikang.visitor.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TouristPassVM extends AndroidViewModel {
    private MutableLiveData<Boolean> isShowLoading = new MutableLiveData<>();
    private MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public TouristPassVM(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getIsShowLoading() {
        return isShowLoading;
    }

    public MutableLiveData<String> getToastMsg() {
        return toastMsg;
    }

    public MutableLiveData<Boolean> cancellationCode(String id){
        // Each call gets a new LiveData that starts false and turns true only when the response's
        // code is 200; an error, another code or a missing code leaves it false.
        MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<>();
        cancelSuccess.setValue(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.delete("https://service.example/community-spc/spc-server-cbo/api/app/v1/invite/voidInvite")
                .tag(this)
                .params("id",id)
                .content("id="+id)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        isShowLoading.setValue(false);
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        // Loading is lowered before parsing, so a getInt failure on a missing code
                        // still ends it; the exception is only printed.
                        isShowLoading.setValue(false);
                        try {
                            if (jsonObject.getInt("code") == 200) {
                                cancelSuccess.setValue(true);
                            } else {
                                toastMsg.setValue(jsonObject.optString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        return cancelSuccess;
    }

    /**
     * 取消通行人脸
     */
    public MutableLiveData<Boolean> cancellationFace(String id){
        // Follows the same flow as cancellationCode but targets the device service's invite delete
        // endpoint; the returned LiveData is independent of any earlier call.
        MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<>();
        cancelSuccess.setValue(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.delete("https://service.example/community-spc/spc-server-device/api/app/v1/person/delInvite")
                .tag(this)
                .params("id",id)
                .content("id="+id)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        isShowLoading.setValue(false);
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        isShowLoading.setValue(false);
                        try {
                            // Only code 200 counts as success; the response's success field is not
                            // consulted here, unlike the face check in FaceAddVisitorVM.
                            if (jsonObject.getInt("code") == 200) {
                                cancelSuccess.setValue(true);
                            } else {
                                toastMsg.setValue(jsonObject.optString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
        return cancelSuccess;
    }
}
