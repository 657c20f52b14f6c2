package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.chat.uikit.TabActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.RequestCallback;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J7, J8, J10: the wallet home from the main screen, its pay password, and the recharge screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = BackendServer.start(AvatarUrls.getBaseUrl());
        AtomicBoolean done = new AtomicBoolean();
        LoginModel.getInstance().login("erin", "secret", (RequestCallback<UserInfoEntity>) user -> done.set(true));
        Looping.until(done::get);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void walletShowsTheAccountAndSetsThePayPassword() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.walletBtn).performClick();
        WalletActivity wallet = Looping.open(tabs, WalletActivity.class);
        TextView balance = wallet.findViewById(R.id.balanceAmount);
        TextView passwordStatus = wallet.findViewById(R.id.txPasswordStatus);
        Looping.until(() -> "0.00".equals(balance.getText().toString()));
        assertEquals(wallet.getString(R.string.setupTxPassword), passwordStatus.getText().toString());

        wallet.findViewById(R.id.txPasswordItem).performClick();
        TxPasswordActivity password = Looping.open(wallet, TxPasswordActivity.class);
        EditText digits = password.findViewById(R.id.txPwdEdit);
        View forgot = password.findViewById(R.id.forgotButton);
        assertEquals(View.VISIBLE, forgot.getVisibility()); // beside the current password only
        for (int i = 0; i < 3; i++) {
            digits.setText("246810");
            Looping.until(() -> digits.length() == 0 || password.isFinishing());
            assertEquals(View.GONE, forgot.getVisibility());
        }
        Looping.until(password::isFinishing);
        assertEquals(password.getString(R.string.txPasswordChanged), ShadowToast.getTextOfLatestToast());

        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView status = again.findViewById(R.id.txPasswordStatus);
        Looping.until(() -> again.getString(R.string.modifyTxPassword).equals(status.getText().toString()));
    }

    @Test
    public void rechargeChecksTheAmount() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // the channel list comes under the list key, which is also the error key here (both hidden, empty)
        Looping.until(() -> "[]".equals(ShadowToast.getTextOfLatestToast()));
        // the amount pattern is a hidden literal, empty here, so no amount passes the check
        ((EditText) recharge.findViewById(R.id.amountEt)).setText("100");
        recharge.findViewById(R.id.submitBtn).performClick();
        Looping.until(() -> recharge.getString(R.string.recharge_amount_invalid).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void redPacketChecksTheAmount() throws Exception {
        RedPacketSendActivity send = Robolectric.buildActivity(RedPacketSendActivity.class).setup().get();
        // the sending and success views wait for a send
        assertEquals(View.GONE, send.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.GONE, send.findViewById(R.id.successIconView).getVisibility());
        ((EditText) send.findViewById(R.id.amountEt)).setText("5");
        send.findViewById(R.id.sendBtn).performClick();
        Looping.until(() -> send.getString(R.string.wk_wallet_enter_valid_packet).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawAsksForAnAccountFirst() throws Exception {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.nextButton).performClick();
        assertEquals(withdraw.getString(R.string.withdraw_select_account), ShadowToast.getTextOfLatestToast());
        Looping.open(withdraw, WithdrawAccountActivity.class);
    }

    @Test
    public void withdrawAccountChecksItsFieldsAndThePayPassword() throws Exception {
        AtomicBoolean set = new AtomicBoolean();
        app.api2.WalletRepository.getInstance().submitPayPassword("135790", "135790",
                (RequestCallback<Object>) result -> set.set(true));
        Looping.until(set::get);
        WithdrawAccountEditActivity edit = Robolectric.buildActivity(WithdrawAccountEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.holderNameEt)).setText("Bob");
        edit.findViewById(R.id.submitBtn).performClick();
        assertEquals(edit.getString(R.string.fill_in_complete_info), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.accountEt)).setText("6222000011112222");
        ((EditText) edit.findViewById(R.id.bankNameEt)).setText("ICBC");
        ((EditText) edit.findViewById(R.id.bankFullNameEt)).setText("ICBC Beijing");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // past ActionGuard's interval
        edit.findViewById(R.id.submitBtn).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.payPasswordInput)).setText("135790");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the account's fields go under hidden keys, empty here: only the pay password, the last of them, arrives
        Looping.until(() -> "holder name and account number are required".equals(ShadowToast.getTextOfLatestToast()));
    }
}
