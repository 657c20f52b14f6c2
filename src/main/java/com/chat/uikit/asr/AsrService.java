package com.chat.uikit.asr;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The backend's transcription of a voice message that was sent. */
public interface AsrService {
    @POST("asr/transcribe")
    Observable<JSONObject> transcribeMessage(@Body JSONObject body);
}
