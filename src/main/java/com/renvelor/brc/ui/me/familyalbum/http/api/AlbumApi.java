/*
 * Declares the album endpoints as Retrofit calls, each emitting once with the server's
 * BaseRespBean envelope around its data. Two GETs take their query from a map. Two POSTs send a
 * request bean as a Gson-encoded JSON body. One parameterless GET fetches the image-storage
 * settings.
 */
package com.renvelor.brc.ui.me.familyalbum.http.api;

import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumDeleteReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumSaveReq;
import com.renvelor.brc.ui.me.familyalbum.bean.res.BaseRespBean;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumAllListRes;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumGroupRes;
import com.renvelor.brc.ui.me.familyalbum.bean.res.ObsConfigRes;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/** The family-album calls of the smart-life server. */
public interface AlbumApi {
    /**
     * Paths have no leading slash, so they resolve relative to RetrofitFactory.BASE_URL; a leading
     * '/' would drop its '/spc/' segment.
     */
    @GET("spc-server-cbo/api/app/v1/familyAlbum/list")
    Observable<BaseRespBean<List<FamilyAlbumAllListRes>>> getFamilyAlbumList(@QueryMap Map<String, Object> param);

    /**
     * Each map entry becomes a query parameter, and ParamManager signs those parameters sorted by
     * name.
     */
    @GET("spc-server-cbo/api/app/v1/familyAlbum/group")
    Observable<BaseRespBean<List<FamilyAlbumGroupRes>>> getFamilyAlbumGroup(@QueryMap Map<String, Object> param);

    /**
     * Delete and save return data that the shown callers ignore, hence Object as the data type.
     */
    @POST("spc-server-cbo/api/app/v1/familyAlbum/delete")
    Observable<BaseRespBean<Object>> deleteFamilyList(@Body FamilyAlbumDeleteReq req);

    @POST("spc-server-cbo/api/app/v1/familyAlbum/save")
    Observable<BaseRespBean<Object>> uploadFamilyAlbum(@Body FamilyAlbumSaveReq req);

    @GET("spc-server-cbo/api/app/v1/config/getImageConfig")
    Observable<BaseRespBean<ObsConfigRes>> getObsConfig();
}
