/*
 * Declares the HTTP endpoints as a Retrofit interface, resolved against a base URL set where the
 * Retrofit instance is built. Each method returns a Call that has not yet been executed, and its
 * reply is converted into the named model class. Form-encoded POSTs send each Field argument as a
 * body parameter. The two api.do GETs put their arguments in the query string. The category
 * methods substitute their first argument into the path.
 */
package com.ixriren.demo.network;

import com.ixriren.demo.model.AddressClass;
import com.ixriren.demo.model.CityClass;
import com.ixriren.demo.model.SongsCategory;
import com.ixriren.demo.model.TrafficControlResponse;
import com.ixriren.demo.model.getapilist.GetListResponse;
import com.ixriren.demo.model.getapilist.SendDataResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Posts istoken as a decimal form value; the reply is read as GetListResponse, whose response
     * object carries the category and list strings and the two tokens.
     */
    @FormUrlEncoded
    @POST("api/get_list.php?")
    Call<GetListResponse> dataGetListAPIList(
            @Field("code") String code,
            @Field("devicetoken") String devicetoken,
            @Field("firebasetoken") String firebasetoken,
            @Field("istoken") int istoken);

    @FormUrlEncoded
    @POST("api/sync.php?")
    Call<SendDataResponse> dataSendAPIList(
            @Field("code") String code,
            @Field("devicetoken") String devicetoken,
            @Field("firebasetoken") String firebasetoken,
            @Field("type") String type);
    @FormUrlEncoded
    @POST("trafficcontrol/Hindi/filedir.php")
    Call<TrafficControlResponse> dataTrafficSongs(
            @Field("code") String code);

    @FormUrlEncoded
    @POST("songs/filedir.php")
    Call<SongsCategory> dataSongs(
            @Field("code") String code);

    @GET("api.do")
    Call<CityClass> dataCity(@Query("action") String action, @Query("cid") int countryId);

    @GET("api.do")
    Call<AddressClass> dataAddress(@Query("action") String action, @Query("cid") int countryId, @Query("city") String city);
    /**
     * Retrofit URL-encodes the category before placing it in the path, so a category containing a
     * slash or a space becomes a single escaped segment.
     */
    @FormUrlEncoded
    @POST("songs/{category}/filename.php")
    Call<SongsCategory> dataSongsList(@Path("category") String category, @Field("code") String code);
    @FormUrlEncoded
    @POST("magazine/filedir.php")
    Call<SongsCategory> dataMagazine(@Field("code") String code);

    @FormUrlEncoded
    @POST("magazine/{category}/filename.php")
    Call<SongsCategory> dataMagazineList(@Path("category") String category, @Field("code") String code);

    @FormUrlEncoded
    @POST("stickers/filename.php")
    Call<SongsCategory> dataStickers(@Field("code") String code);

    @FormUrlEncoded
    @POST("images/filename.php")
    Call<SongsCategory> dataImages(@Field("code") String code);
}
