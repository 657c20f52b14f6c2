/*
 * Asks the server to transcribe one message through a single shared model that builds the JSON
 * body and passes it to the base request helper.
 */
package com.chat.uikit.asr;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import app.callback.RequestCallback;

public class AsrModel extends WKBaseModel {
    /**
     * 单例模式
     */
    private AsrModel(){
        
    }
    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    private static class AsrModelBinder{
        private final static AsrModel model = new AsrModel();

        static AsrModel getModel() {
            return model;
        }
    }
    public static AsrModel getInstance(){
        return AsrModelBinder.getModel();
    }
    
    /**
     * 转录消息
     * @param channelID 频道ID
     * @param messageID 消息ID
     * @param callback 请求回调
     */
    public void transcribeMessage(String channelID, String messageID, RequestCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Hd47efa63._se_v1("").intern(), channelID);
        jsonObject.put(Hd47efa63._se_v1("").intern(), messageID);
        AsrService service = createService(AsrService.class);
        // The caller's callback receives the result.
        request(service.transcribeMessage(jsonObject), callback);
    }
}
