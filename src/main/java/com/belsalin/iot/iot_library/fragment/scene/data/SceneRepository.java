/*
 * Sends scene and house requests to the cloud and hands typed results back to ResponseCallback
 * listeners on the main thread. Most methods build an IoTRequest with iotAuth and pass it through
 * request, which sends transport failures and non-200 codes to ConvertListener.onError and
 * everything else to onSucceed. requestScenes instead posts through NetModel with an Authorization
 * header and maps BrcScene entries into Scene. Each success path parses the payload with fastjson,
 * then posts onSuccess or onFail through ThreadPool.MainThreadHandler. A null listener still sends
 * the request, but the result is dropped.
 */
package com.belsalin.iot.iot_library.fragment.scene.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.belsalin.iot.iot_library.entity.BrcScene;
import com.belsalin.iot.iot_library.entity.BrcSceneResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.BaseResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.ConvertListener;
import com.belsalin.iot.iot_library.fragment.scene.api.DetailsResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.HousesResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.LogsResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.ResponseCallback;
import com.belsalin.iot.iot_library.fragment.scene.api.ScenesResponse;
import com.belsalin.iot.iot_library.fragment.scene.entities.Order;
import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;

import java.util.ArrayList;
import java.util.List;

public class SceneRepository {
    private static final String TAG = "SceneRequest";
    /**
     * Only this IoTResponse code counts as success in request; any other code goes to onError.
     */
    private static final int SUCCEED_CODE = 200;

    private SceneRepository() {
    }

    /**
     * Holder idiom: the instance is created on the first call, when the JVM initializes
     * SingletonHolder, and class initialization makes that thread-safe.
     */
    public static SceneRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SceneRepository INSTANCE = new SceneRepository();
    }

    /**
     * Asks for a single-house first page and returns that house, so the default is whichever house
     * the server lists first.
     */
    public void requestDefaultHouse(final ResponseCallback<HousesResponse.House> listener) {
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/house/list")
                .setApiVersion("1.0.0")
                .addParam("pageNo", 1)
                .addParam("pageSize", 1)
                .build();
        // This ConvertListener runs inside request's callback. Parse failures and transport errors
        // alike end in onFail on the main thread.
        request(request, new ConvertListener() {
            @Override
            public void onSucceed(IoTResponse response) {
                // With no listener the reply is dropped without being parsed.
                if (null == listener) {
                    return;
                }
                try {
                    // If getData() is null, toString throws and the catch reports the exception
                    // message through onFail.
                    final HousesResponse data = JSON.parseObject(response.getData().toString(), HousesResponse.class);
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // An absent or empty list is reported as a failure with a fixed
                            // message rather than as a null success.
                            if (null != data.data && !data.data.isEmpty()) {
                                listener.onSuccess(data.data.get(0));
                            } else {
                                listener.onFail("没有房屋数据");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // getMessage may be null, so onFail can receive null.
                    final String error = e.getMessage();
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(error);
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                if (null == listener) {
                    return;
                }
                // The message is copied into a final local so the posted Runnable can capture it.
                final String msg = message;
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(msg);
                    }
                });
            }
        });
    }

    // description：分页获取情景模式列表
    public void requestScenes(final int pageNo, final int pageSize, final String groupId, final ResponseCallback<ScenesResponse> listener) {
        // The reply carries its payload under "data". It is parsed as BrcSceneResponse and rebuilt
        // as ScenesResponse so callers receive Scene entities.
        NetCallback netCallback = new NetCallback() {
            @Override
            public void onResponse(JSONObject result) {
                super.onResponse(result);
                // The whole reply is logged before the listener check, so it is logged even when
                // no one listens.
                L.e("requestScenes data: " + result);
                if (null == listener) {
                    return;
                }
                // getString yields the data field as JSON text. If parsing gives null, the caller
                // still gets a success with zero paging values and null scenes.
                BrcSceneResponse sceneResponse = JSON.parseObject(result.getString("data"), BrcSceneResponse.class);
                final ScenesResponse scenesResponse = new ScenesResponse();
                if (sceneResponse != null) {
                    scenesResponse.pageNo = sceneResponse.pageNo;
                    scenesResponse.pageSize = sceneResponse.pageSize;
                    scenesResponse.total = sceneResponse.total;
                    List<BrcScene> scenes = sceneResponse.data;
                    // With a null or empty server list, scenes stays null rather than empty, so
                    // callers must handle null.
                    if (scenes != null && scenes.size() > 0) {
                        List<Scene> scenesList = new ArrayList<Scene>();
                        // Null entries are skipped. For example, three entries with one null give
                        // a two-item list, while total keeps the server's count.
                        for (int i = 0; i < scenes.size(); i++) {
                            BrcScene brcScene = scenes.get(i);
                            if (brcScene != null) {
                                Scene scene = new Scene();
                                scene.description = brcScene.description;
                                scene.enable = brcScene.enable;
                                scene.icon = brcScene.icon;
                                // The server's sceneId becomes Scene.id.
                                scene.id = brcScene.sceneId;
                                scene.name = brcScene.name;
                                scene.status = brcScene.status;
                                scenesList.add(scene);
                            }
                        }
                        scenesResponse.scenes = scenesList;
                    }
                }
                // Posting moves the callback to the main thread, as the other paths here do.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(scenesResponse);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (null == listener) {
                    return;
                }
                // A null Throwable gives a null message.
                final String error = null == e ? null : e.getMessage();
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(error);
                    }
                });
            }
        };
        // Error replies arrive here, apart from the NetCallback. commonHandler logs the code and
        // message but forwards only the message to onFail.
        NetErrorHandle netErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(final String msg, final int code) {
                super.commonHandler(msg, code);
                L.i("request scene error:" + code + " " + msg);
                if (null == listener) {
                    return;
                }
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(msg);
                    }
                });
            }

            // Adds only logging on top of the base handling; this override makes no listener call.
            @Override
            public void onUnauthorized(String msg) {
                super.onUnauthorized(msg);
                L.e(msg);
            }

            // Adds nothing beyond the base handling.
            @Override
            public void onRequestTimeout(String msg) {
                super.onRequestTimeout(msg);
            }
        };
        NetModel netModel = new NetModel("https://api.example");
        // POST to the scene list path; getBody and getHeader supply the body and the Authorization
        // header.
        netModel.asyncRequestData(new NetAsynRequest("/devicecenter/api/scene/list", "POST", netCallback, netErrorHandle) {
            @Override
            public JSONObject getBody() {
                // The groupId argument is sent under the key houseId. params is the body object
                // inherited from NetAsynRequest.
                params.put("houseId", groupId);
                params.put("pageNo", pageNo);
                params.put("pageSize", pageSize);
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                // The token is read from RequestDatas each time the header is built.
                header.put("Authorization", RequestDatas.getAuthorization());
                return header;
            }
        });
    }

    // description：情景模式排序
    public void reorderScenes(List<Order> newOrders, String groupId, final ResponseCallback<BaseResponse> listener) {

        // newOrders is serialized and parsed back, so the parameter is a fastjson array of plain
        // JSON objects rather than Order instances.
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/scene/list/reorder")
                .setApiVersion("1.0.1")
                .addParam("newOrders", JSON.parseArray(JSON.toJSONString(newOrders)))
                .addParam("groupId", groupId)
                .build();

        request(request, new ConvertListener() {
            @Override
            public void onSucceed(IoTResponse response) {
                if (null == listener) {
                    return;
                }
                try {
                    // Parsed as the raw BaseResponse, so data is untyped and holds whatever
                    // fastjson builds for that field.
                    final BaseResponse data = JSON.parseObject(response.getData().toString(), BaseResponse.class);
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    final String error = e.getMessage();
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(error);
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                if (null == listener) {
                    return;
                }
                final String msg = message;
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(msg);
                    }
                });
            }
        });

    }

    // description：情景模式列表获取日志
    public void requestLogs(final int pageNo, final int pageSize, final long nowTime, final String groupId, final ResponseCallback<LogsResponse> listener) {
        // Paging values, nowTime and groupId are passed straight through as parameters; the reply
        // is parsed into LogsResponse.
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/scene/log/list/get")
                .setApiVersion("1.0.1")
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("nowTime", nowTime)
                .addParam("groupId", groupId)
                .build();

        request(request, new ConvertListener() {
            @Override
            public void onSucceed(IoTResponse response) {
                if (null == listener) {
                    return;
                }
                try {
                    // A payload that fails to parse reaches onFail with the exception message
                    // instead of onSuccess.
                    final LogsResponse data = JSON.parseObject(response.getData().toString(), LogsResponse.class);
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    final String error = e.getMessage();
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(error);
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                if (null == listener) {
                    return;
                }
                final String msg = message;
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(msg);
                    }
                });
            }
        });
    }

    // description：获取失败的子设备
    public void requestFailedLogs(final String groupId, final String logId, final String sceneId, final int pageNo, final int pageSize, final long time, final ResponseCallback<DetailsResponse> listener) {
        // Requests one page of failure details for a scene run, identified by logId, sceneId and
        // time, within groupId; the reply is parsed into DetailsResponse.
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/scene/failedlog/get")
                .setApiVersion("1.0.3")
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("groupId", groupId)
                .addParam("time", time)
                .addParam("logId", logId)
                .addParam("sceneId", sceneId)
                .build();
        request(request, new ConvertListener() {
            @Override
            public void onSucceed(IoTResponse response) {
                if (null == listener) {
                    return;
                }
                try {
                    // As in the other methods, a missing payload or a parse error ends in onFail
                    // through the catch below.
                    final DetailsResponse data = JSON.parseObject(response.getData().toString(), DetailsResponse.class);
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    final String error = e.getMessage();
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(error);
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                if (null == listener) {
                    return;
                }
                final String msg = message;
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(msg);
                    }
                });
            }
        });
    }

    // description：触发执行情景模式
    public void fireScene(final String sceneId, String groupId, final ResponseCallback<String> listener) {
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/scene/fire")
                .setApiVersion("1.0.1")
                .addParam("groupId", groupId)
                .addParam("sceneId", sceneId)
                .build();
        request(request, new ConvertListener() {
            @Override
            public void onSucceed(final IoTResponse response) {
                if (null == listener) {
                    return;
                }
                try {
                    // No parsing happens here. The caller receives the text of response.getData()
                    // and must decode it itself; an empty payload gives null.
                    final Object payload = response.getData();
                    final String data = null == payload ? null : payload.toString();
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(data);
                        }
                    });
                } catch (Exception e) {
                    // Reports any exception raised while reading the payload through onFail.
                    e.printStackTrace();
                    final String error = e.getMessage();
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(error);
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                if (null == listener) {
                    return;
                }
                final String msg = message;
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(msg);
                    }
                });
            }
        });
    }

    /**
     * Creates a new client for each call and sends the request. ConvertListener runs on whatever
     * thread the client calls back on, so each public method posts to the main thread itself.
     */
    private void request(IoTRequest request, final ConvertListener listener) {
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {

            @Override
            public void onFailure(IoTRequest ioRequest, Exception e) {
                // A null exception ends here with no listener call, so the caller's
                // ResponseCallback never fires for that request.
                if (e == null) {
                    return;
                }
                // The localized message is preferred; getMessage is the fallback when it is null
                // or empty.
                if (TextUtils.isEmpty(e.getLocalizedMessage())) {
                    listener.onError(e.getMessage());
                } else {
                    listener.onError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(IoTRequest ioRequest, IoTResponse ioResponse) {
                // Any other code, such as 401, goes to onError with the localized message, or with
                // getMessage if that is empty. The response body is not passed on.
                if (SUCCEED_CODE != ioResponse.getCode()) {
                    if (TextUtils.isEmpty(ioResponse.getLocalizedMsg())) {
                        listener.onError(ioResponse.getMessage());
                    } else {
                        listener.onError(ioResponse.getLocalizedMsg());
                    }
                } else {
                    // Only a 200 response reaches onSucceed, where the caller's parse step runs.
                    listener.onSucceed(ioResponse);
                }
            }
        });
    }


}
