package service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AvatarUrls;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.group.GroupEntity;

import java.util.List;

import app.callback.RequestCallback;
import app.net.upload.FileUploadModel;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Groups on the backend: make one, add members, set its avatar. */
public class GroupManager extends WKBaseModel {
    private static final GroupManager INSTANCE = new GroupManager();

    public interface CreateCallback {
        void onResult(int code, String msg, GroupEntity group);
    }

    public interface ResultCallback {
        void onResult(int code, String msg);
    }

    interface GroupService {
        @FormUrlEncoded
        @POST("groups")
        Observable<GroupEntity> create(@Field("name") String name, @Field("members") List<String> members,
                                       @Field("member_names") List<String> memberNames);

        @FormUrlEncoded
        @POST("groups/{groupNo}/members")
        Observable<CommonResponse> addMembers(@Path("groupNo") String groupNo, @Field("members") String members,
                                              @Field("invite") int invite);
    }

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    public void createGroup(String name, List<String> uids, List<String> names, CreateCallback callback) {
        request(createService(GroupService.class).create(name, uids, names), new RequestCallback<GroupEntity>() {
            @Override
            public void onSuccess(GroupEntity result) {
                callback.onResult(200, "", result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(code, msg, null);
            }
        });
    }

    /** Adds the members (uids, comma-separated) to the group, inviting them when invite is 1. */
    public void addMembers(String groupNo, String members, int invite, ResultCallback callback) {
        request(createService(GroupService.class).addMembers(groupNo, members, invite), new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onResult(200, "");
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }

    /** Uploads the image as the group's avatar. */
    public void updateAvatar(String groupNo, String path, FileUploadModel.UploadCallback callback) {
        FileUploadModel.getInstance().upload(AvatarUrls.getBaseUrl() + "groups/" + groupNo + "/avatar", path, callback);
    }
}
