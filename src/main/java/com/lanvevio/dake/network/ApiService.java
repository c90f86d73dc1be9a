/*
 * Declares the backend endpoints as Retrofit POST methods, each returning an rx Observable of a
 * reply bean. The annotation names are the keys the server receives, and every argument is a
 * String, ids included. NetworkHelper builds the implementation, and MainActivity subscribes to
 * the calls on the io scheduler and observes them on the main thread.
 */
package com.lanvevio.dake.network;

import com.obvovik.plane.model.AddressBean;
import com.obvovik.plane.model.LoginBean;
import com.obvovik.plane.model.PayBean;
import com.obvovik.plane.model.RoomBean;
import com.obvovik.plane.model.RoomInfoBean;
import com.obvovik.plane.model.StoresBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The game's HTTP API; every call is a form POST.
 */
public interface ApiService {
    /**
     * Sign-in by name and uid; on success the reply's data holds the user.
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<LoginBean> Post_Login(@Field("name") String name, @Field("uid") String uid);

    /**
     * Fetches the user again by appUserID; MainActivity uses it both for the user-area tap and for
     * refreshUserInfo.
     */
    @FormUrlEncoded
    @POST("/user/info")
    Observable<LoginBean> PostUserInfo(@Field("appUserID") String appUserID);

    /**
     * Sends the four profile fields edited in the user popup, in this order after the id.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Observable<LoginBean> PostUpdateUserInfo(@Field("appUserID") String appUserID, @Field("realName") String realName,
                                             @Field("telNum") String telNum, @Field("areacountry") String areacountry,
                                             @Field("address") String address);

    @FormUrlEncoded
    @POST("/user/logout")
    Observable<LoginBean> PostLoginOut(@Field("appUserID") String appUserID);

    @FormUrlEncoded
    @POST("/user/time")
    Observable<LoginBean> PostSendTimeInfo(@Field("sysUserName") String sysUserName, @Field("sysUserId") String sysUserId,
                                           @Field("type") String type);

    /** type "1" WeChat, "2" Alipay; goodsId 0..5. */
    @FormUrlEncoded
    @POST("/pay/recharge")
    Observable<PayBean> PostRecharge(@Field("type") String type, @Field("goodsId") String goodsId,
                                     @Field("appUserID") String appUserID);

    /**
     * Room list for the user, fetched again on each refresh of the room popup.
     */
    @FormUrlEncoded
    @POST("/room/list")
    Observable<RoomBean> GetRoomInfo(@Field("appUserID") String appUserID);

    /**
     * Channel details for one room, looked up by that room's channelName.
     */
    @FormUrlEncoded
    @POST("/room/channel")
    Observable<RoomInfoBean> GetChannelInfo(@Field("channelName") String channelName);

    @POST("/store/gifts")
    Observable<StoresBean> GetStoresInfo();

    @FormUrlEncoded
    @POST("/store/address")
    Observable<AddressBean> GetAddressInfo(@Field("appUserID") String appUserID);

    /**
     * Exchanges a gift for the chosen address; on "1001" MainActivity stores the reply's data as
     * the new cached user.
     */
    @FormUrlEncoded
    @POST("/store/exchange")
    Observable<LoginBean> PostExchange(@Field("appUserID") String appUserID, @Field("giftId") String giftId,
                                       @Field("addressId") String addressId);
}
