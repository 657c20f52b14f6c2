package app.api2;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The wallet's backend calls. Parameters go as form fields; a request id, where there is one, goes in the
 * Request-Id header, so that the backend answers a repeated request with the order it made the first time.
 */
public interface WalletApi {
    @GET("wallet/account")
    Observable<JSONObject> getAccount();

    @GET("wallet/recharges/{id}")
    Observable<JSONObject> getRecharge(@Path("id") String rechargeId);

    @GET("wallet/withdraws/{id}")
    Observable<JSONObject> getWithdraw(@Path("id") String withdrawId);

    @GET("wallet/manual-recharges/{id}")
    Observable<JSONObject> getManualRecharge(@Path("id") String rechargeId);

    @GET("wallet/redpackets/{id}")
    Observable<JSONObject> getRedPacket(@Path("id") String redPacketId);

    @GET("wallet/transfers/{id}")
    Observable<JSONObject> getTransfer(@Path("id") String transferId);

    @GET("wallet/withdraw-accounts")
    Observable<JSONObject> getWithdrawAccounts();

    @GET("wallet/manual-channels")
    Observable<JSONObject> getManualChannels();

    @GET("wallet/recharges")
    Observable<JSONObject> getRecharges(@Query("page") int page, @Query("size") int size);

    @GET("wallet/ledger")
    Observable<JSONObject> getLedger(@Query("page") int page, @Query("size") int size);

    @GET("wallet/withdraws")
    Observable<JSONObject> getWithdraws(@Query("channel") String channel, @Query("page") int page, @Query("size") int size);

    @GET("wallet/manual-recharges")
    Observable<JSONObject> getManualRecharges(@Query("channel") String channel, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("wallet/recharges")
    Observable<JSONObject> submitRecharge(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/redpackets/group")
    Observable<JSONObject> sendGroupRedPacket(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/redpackets/claim")
    Observable<JSONObject> claimRedPacket(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/transfers/request")
    Observable<JSONObject> requestTransfer(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/transfers")
    Observable<JSONObject> transferToUser(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/transfers/send")
    Observable<JSONObject> sendTransfer(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/redpackets")
    Observable<JSONObject> sendRedPacket(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/withdraws")
    Observable<JSONObject> submitWithdraw(@FieldMap JSONObject params, @Header("Request-Id") String requestId);

    @FormUrlEncoded
    @POST("wallet/transfers/status")
    Observable<JSONObject> getTransferStatus(@FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/pay-password/submit")
    Observable<JSONObject> submitPayPassword(@FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/pay-password/verify")
    Observable<JSONObject> verifyPayCode(@FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/withdraw-accounts")
    Observable<JSONObject> updateWithdrawAccount(@FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/info")
    Observable<JSONObject> loadWalletInfo(@FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/manual-recharges/{id}/proof")
    Observable<JSONObject> submitManualRecharge(@Path("id") String rechargeId, @FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/withdraw-accounts/{id}/delete")
    Observable<JSONObject> setPayPassword(@Path("id") String accountId, @FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/withdraw-accounts/{id}")
    Observable<JSONObject> addWithdrawAccount(@Path("id") String accountId, @FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/balances/{type}")
    Observable<JSONObject> getAccountBalance(@Path("type") String accountType, @FieldMap JSONObject params);

    @FormUrlEncoded
    @POST("wallet/details/{id}")
    Observable<JSONObject> getWalletDetail(@Path("id") String walletId, @FieldMap JSONObject params);

    @POST("wallet/recharges/{id}/cancel")
    Observable<JSONObject> cancelRecharge(@Path("id") String rechargeId);

    @POST("wallet/manual-recharges/{id}/cancel")
    Observable<JSONObject> cancelManualRecharge(@Path("id") String rechargeId);

    @POST("wallet/pay-password/forgot")
    Observable<JSONObject> forgotTxPassword();
}
