package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.TabActivity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Looping;

/** J2: partner sign-in from the login screen (auth code, web page, status poll) and the API URL change. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(AvatarUrls.getBaseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void partnerSignInFromTheLoginScreenReachesTheMainScreen() throws Exception {
        WKLoginActivity login = Robolectric.buildActivity(WKLoginActivity.class).setup().get();
        login.findViewById(dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.tvThirdLogin).performClick();
        ThirdLoginActivity third = Looping.open(login, ThirdLoginActivity.class);

        third.findViewById(dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.btnFirstLogin).performClick();
        Intent[] page = new Intent[1];
        Looping.until(() -> (page[0] = shadowOf(third).getNextStartedActivity()) != null);
        assertEquals(WKWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        String url = page[0].getStringExtra("");
        String authCode = url.substring(url.lastIndexOf('/') + 1);

        // the user authorises on the partner's page
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(AvatarUrls.getBaseUrl() + "oauth/authorize"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("authcode=" + authCode + "&account=Dana")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, answer.statusCode());

        Looping.until(third::isFinishing);
        assertEquals("Dana", AppConfig.getInstance().getUserInfo().name);
        Robolectric.buildActivity(WKLoginActivity.class).setup();
        assertEquals(TabActivity.class.getName(), shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theApiUrlButtonShowsWhenAllowedAndStoresTheNewUrl() throws Exception {
        ThirdLoginActivity third = Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();
        View apiUrl = third.findViewById(dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.id.btnApiUrl);
        Looping.until(() -> apiUrl.getVisibility() == View.VISIBLE);

        apiUrl.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText("http://127.0.0.1:9/api/");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looping.until(() -> AvatarUrls.getBaseUrl().equals("http://127.0.0.1:9/api/"));
    }
}
