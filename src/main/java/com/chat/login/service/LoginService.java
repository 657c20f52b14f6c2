package com.chat.login.service;

import com.chat.base.entity.UserInfoEntity;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserInfoEntity> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/name")
    Observable<UserInfoEntity> updateName(@Field("name") String name);
}
