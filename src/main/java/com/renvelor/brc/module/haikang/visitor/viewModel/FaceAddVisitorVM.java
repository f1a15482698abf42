/*
 * Submits a visitor invitation with a face photo, in a fixed chain. submit validates the form
 * fields held by the base view model, and uploadFace shrinks the chosen photo into one cache file.
 * uploadPic sends that file to object storage, and the face-check service then checks the returned
 * remote path. Only if that check succeeds does addVisitor post the invitation. The shared
 * isShowLoading flag is raised at the start and lowered wherever the chain stops, and the result
 * LiveData created by submit turns true only when the final post returns code 200.
 */
package com.renvelor.brc.module.haikang.visitor.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belsalin.iot.iot_library.util.FileUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.obs.HWObs;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceAddVisitorVM extends AddVisitorVM {

    /**
     * Holds the LiveData created by the latest submit call; addVisitor's callback writes to
     * whichever one is stored here when the response arrives, so a second submit replaces the
     * target of an earlier pending request.
     */
    private MutableLiveData<Boolean> result;

    public FaceAddVisitorVM(Application application) {
        super(application);
    }

    /**
     * 上传人脸
     */
    private void uploadFace(String imgPath) {
        isShowLoading.setValue(true);
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        bitmap = FileUtils.setImageCompress(bitmap,imgPath);
        // The decoded and compressed photo is written to one fixed cache file, so each upload
        // overwrites the previous temp image.
        String path = mContext.getExternalCacheDir().getPath()+ "/yulongwan/tempCamera/chooseTemp.jpg";
        // index is one past the last slash, which splits the path into the directory (with its
        // trailing slash) and the file name chooseTemp.jpg that compressBySize takes separately.
        int index = path.lastIndexOf("/")+1;
        FileUtils.compressBySize(bitmap,path.substring(0,index),path.substring(index),200);
        uploadPic(new File(path));
    }

    public void uploadPic(File picture){
        String contactId = sp.getStringValue("contactId");
        // The storage folder is built from the projectId and contactId saved in preferences; e.g.
        // projectId P1 and contactId C2 give person/P1/C2/face/.
        String obsPath = "person/"+sp.getStringValue("projectId")+"/"+contactId+"/face/";
        HWObs hwObs = new HWObs(obsPath);
        hwObs.uploadFile(picture.getAbsolutePath(), new HWObs.UploadListener() {

            @Override
            public void uploadSucceed(List<HWObs.UploadedFile> files) {
                // Only the first uploaded file is used; its remote path is passed to the
                // face-check endpoint before any invitation is created.
                OkHttpUtils.get("https://service.example/community-spc/spc-server-device/api/app/v1/person/checkImgFace?imgUrl="+files.get(0).remotePartPath)
                        .tag(this)
                        .execute(new OkHttpJsonCallback() {
                            @Override
                            public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                                super.onJsonError(isFromCache, call, response, error);
                                isShowLoading.setValue(false);
                            }

                            @Override
                            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                                try {
                                    // A true success flag moves on to addVisitor with the same
                                    // remote path and leaves loading shown; any other answer shows
                                    // the server's msg and ends the chain.
                                    if (jsonObject.optBoolean("success")) {
                                        String imgPath = files.get(0).remotePartPath;
                                        addVisitor(imgPath);
                                    }else{
                                        toastMsg.setValue(jsonObject.optString("msg"));
                                        isShowLoading.setValue(false);
                                    }

                                } catch (Exception e) {
                                    isShowLoading.setValue(false);
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            // Upload failure only hides the loading state. The user gets no message. HWObs calls
            // this on its upload thread, so the value is posted.
            @Override
            public void uploadFailed() {
                isShowLoading.postValue(false);
            }
        });
    }
    /**
     * 验证参数
     */
    private boolean checkParams() {

        // Checks run in order and stop at the first failure, which posts its own toast; the image
        // must be set before the name, mobile and date are checked.
        if (TextUtils.isEmpty(addVisitorMsg.getImgUrl())) {
            toastMsg.setValue("请选择访客照片");
            return false;
        }
        if (TextUtils.isEmpty(addVisitorMsg.getVisitorName())) {
            toastMsg.setValue("请输入访客名称");
            return false;
        }
        if (TextUtils.isEmpty(addVisitorMsg.getVisitorMobile())) {
            toastMsg.setValue("请输入访客电话");
            return false;
        }
        // The mobile must be exactly 11 characters; e.g. a 10-digit entry passes the empty check
        // but fails here.
        if (addVisitorMsg.getVisitorMobile().length() != 11) {
            toastMsg.setValue("电话号码有误");
            return false;
        }
        if (TextUtils.isEmpty(addVisitorMsg.getVisitorDate())) {
            toastMsg.setValue("请选择到访日期");
            return false;
        }
        return true;
    }


    /**
     * 添加访客
     */
    private void addVisitor(String imgPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("houseNumber",houseNumber);
            jsonObject.putOpt("imgUrl",imgPath);
            jsonObject.putOpt("passExpireTime",addVisitorMsg.getVisitorDate());
            jsonObject.putOpt("personName",addVisitorMsg.getVisitorName());
            jsonObject.putOpt("personType", "8");
            jsonObject.putOpt("projectNo",projectNo);
            jsonObject.putOpt("resourceId",resourceId);
            // sex becomes 1 only when the stored value equals 男 exactly; any other value,
            // including null, becomes 0.
            jsonObject.putOpt("sex",TextUtils.equals(addVisitorMsg.getVisitorSex(), "男")?"1":"0");
            jsonObject.putOpt("telephone",addVisitorMsg.getVisitorMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post("https://service.example/community-spc/spc-server-device/api/app/v1/person/addInvite")
                .tag(this)
                .postJson(jsonObject.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        isShowLoading.setValue(false);
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        // Loading is hidden before parsing, so it also ends when getInt throws on
                        // a missing or non-numeric code.
                        isShowLoading.setValue(false);
                        try {
                            if (jsonObject.getInt("code") == 200) {
                                String id = jsonObject.optString("data");
                                // On code 200 the form model gets overdue status 1 and the
                                // server's id from data before result turns true, so observers
                                // read the updated model.
                                addVisitorMsg.setOverdueStatus("1");
                                addVisitorMsg.setId(id);
                                result.setValue(true);
                            } else {
                                toastMsg.setValue(jsonObject.optString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public MutableLiveData<Boolean> submit() {
        // A fresh LiveData starts at false on each call; if the parameters are invalid, it is
        // returned still false and no network request is made.
        result = new MutableLiveData<>();
        result.setValue(false);
        if (checkParams()) {
            isShowLoading.setValue(true);
            uploadFace(addVisitorMsg.getImgUrl());
        }
        return result;
    }
}
