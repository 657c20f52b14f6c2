/*
 * Shows the details of one recharge order. For a manual recharge whose status equals an editable
 * value, it also walks the user through a four-step dialog to send a payment receipt. initView
 * reads the order id and type from the intent and calls loadDetail, which picks the manual or
 * online endpoint by type, fills the page binding and sets the editable and cancellable flags.
 * Editable manual orders open showStep, which builds a fresh dialog for each step and keeps its
 * views in fields; other orders show the result layout. The last step uploads the picked image,
 * submits its URL with the remark and reloads the detail.
 */
package com.chat.uikit.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import apkmanager.stringen.v1.Hd47efa63;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.net.upload.FileUploadModel;
import app.res.LayoutIds;
import app.res.StringRes;
import app.res.ViewIds;
import app.util.DialogManager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.PopupMenuItem;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;
import com.google.android.material.button.MaterialButton;

import baseres.ProgressStrings;
import baseres.WindowStyles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import databinding.RechargeDetailBinding;

public class RechargeDetailActivity extends WKBaseActivity<RechargeDetailBinding> {

    /**
     * Order id from the intent; initView finishes the activity when it is null, so later calls use
     * it without checks.
     */
    private String orderId;
    /**
     * The step dialog on screen; showStep replaces it on every step change and releaseViews
     * dismisses it.
     */
    private Dialog dialog;
    /**
     * Absolute path of the receipt copied into the cache directory by onActivityResult; it stays
     * null until an image is picked, and that blocks leaving step 1 and submitting.
     */
    private String imagePath;
    /**
     * Remark text kept across dialog rebuilds; it starts empty so refreshPreview can call isEmpty
     * without a null check.
     */
    private String remark = "";

    /**
     * Index of the shown step, 0 to 3; buttons and the back key move it one step at a time, and at
     * step 3 the next click submits.
     */
    private int currentStep = 0;

    /**
     * Set by each detail load: true only for a manual order whose status equals the editable
     * value.
     */
    private boolean editable = false;
    /**
     * True while the upload and submit are in flight, so advanceStep ignores extra clicks; every
     * callback clears it before anything else.
     */
    private boolean submitting;
    /**
     * Decides whether showMenu offers the cancel item; each detail load recomputes it from the
     * order status.
     */
    private boolean cancellable = false;

    /**
     * Views of the current step dialog, looked up in showStep and nulled in releaseViews, so code
     * outside showStep must null-check them, as onActivityResult and submitRecharge do.
     */
    private TextView stepText;
    private TextView titleText;
    private View pageOneView;
    private View pageTwoView;
    private View pageThreeView;
    private View pageFourView;
    private TextView orderNoText;
    private TextView amountText;
    private TextView statusText;
    private TextView payeeText;
    private TextView accountText;
    private ImageView qrImage;
    private Button pickButton;
    private ImageView receiptPreview;
    private AppCompatEditText remarkInput;
    private TextView skipText;
    private ImageView proofImage;
    private TextView remarkText;
    private MaterialButton submitButton;
    private MaterialButton prevButton;

    /**
     * Last manual detail loaded; fillManualInfo copies it into the step-one page and does nothing
     * while it is null.
     */
    private WalletManualRecharge manualRecharge;
    /**
     * Order type from the intent; compared with a fixed value to choose the manual or online calls
     * in loadDetail and cancelOrder.
     */
    private String rechargeType;

    /**
     * Dismisses the step dialog and drops every view taken from it, so no stale views survive a
     * rebuild; showStep relies on this running before it assigns new views.
     */
    private void releaseViews() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        stepText = null;
        titleText = null;
        pageOneView = null;
        pageTwoView = null;
        pageThreeView = null;
        pageFourView = null;
        orderNoText = null;
        amountText = null;
        statusText = null;
        payeeText = null;
        accountText = null;
        qrImage = null;
        pickButton = null;
        receiptPreview = null;
        remarkInput = null;
        skipText = null;
        proofImage = null;
        remarkText = null;
        submitButton = null;
        prevButton = null;
    }

    /* ---- Previous ---- */

    private void goPrevious(View v) {
        // Back button handler; the remark is saved first because showStep throws away the dialog
        // and its text field. The button is hidden on step 0, so the step never drops below 0.
        saveRemarkInput();
        showStep(currentStep - 1);
    }

    /* ---- Next ---- */

    private void goNext(View v) {
        // Next and submit button handler; advanceStep decides whether to move on or submit.
        advanceStep();
    }

    /* ---- Go review step ---- */

    private void gotoReviewStep(View v) {
        // Skip link handler: it saves the remark when leaving step 2 and jumps to review step 3
        // without the image check in advanceStep; submitRecharge still refuses a missing image.
        saveRemarkInput();
        showStep(3);
    }

    /* ---- Pick image ---- */

    private void pickImage(View v) {
        // Pick button handler; the chosen image comes back in onActivityResult under request code
        // 2001.
        openImagePicker();
    }

    /* ---- Dialog key listener ---- */

    private boolean onDialogKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Reacts to the back key on key-up only, so one press moves back exactly one step; on step
        // 0 it returns false and the dialog's normal cancel closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (currentStep > 0) {
                saveRemarkInput();
                showStep(currentStep - 1);
                // Returning true consumes the press so the dialog is not cancelled while stepping
                // back.
                return true;
            }
        }
        return false;
    }

    /* ---- Data loading ---- */

    private void loadDetail() {
        // The manual path runs only when rechargeType equals this fixed value; a null or any other
        // type uses the online endpoint.
        if (Hd47efa63._se_v1("").intern().equals(rechargeType)) {
            wkVBinding.manualInfoLayout.setVisibility(View.VISIBLE);
            wkVBinding.onlineInfoLayout.setVisibility(View.GONE);
            WalletRepository.getInstance().getManualRechargeDetail(orderId, new RequestCallback<WalletManualRecharge>() {
                @Override
                public void onSuccess(WalletManualRecharge r) {
                    // The response may arrive after the screen is closing, in which case no views
                    // are touched.
                    if (isFinishing() || isDestroyed()) return;
                    manualRecharge = r;
                    wkVBinding.orderNoTv.setText(r.order_no);
                    // A yuan string from the server wins; otherwise the cents field is formatted
                    // by WalletTextUtils.
                    String amtStr = r.amount_yuan != null ? r.amount_yuan : WalletTextUtils.formatAmount(r.amount_cents);
                    ViewHelper.setAmountText(wkVBinding.amountTv, amtStr);
                    wkVBinding.statusTv.setText(WalletTextUtils.normalizeText(r.status));
                    // Display name and payee name joined by a fixed separator, with each null
                    // replaced by an empty string.
                    wkVBinding.payeeTv.setText((r.display_name != null ? r.display_name : "") + Hd47efa63._se_v1("").intern() + (r.payee_name != null ? r.payee_name : ""));
                    wkVBinding.accountMaskTv.setText(r.account_mask != null ? r.account_mask : "");
                    if (r.qr_image != null && !r.qr_image.isEmpty()) {
                        Glide.with(RechargeDetailActivity.this).load(AvatarUrls.toFullUrl(r.qr_image)).into(wkVBinding.qrCodeIv);
                    }
                    // This status value decides whether the wizard opens, and together with a
                    // second value whether the order can be cancelled.
                    String editableStatus = Hd47efa63._se_v1("").intern();
                    boolean postLoadSuccess = editableStatus.equals(r.status);
                    // The reason line is shown only when the reject reason is non-empty.
                    wkVBinding.rejectReasonTv.setVisibility(r.reject_reason != null && !r.reject_reason.isEmpty() ? View.VISIBLE : View.GONE);
                    wkVBinding.rejectReasonTv.setText(getString(StringRes.rejectReasonLabel) + Hd47efa63._se_v1("").intern() + r.reject_reason);
                    updateStatusViews(r.status);
                    String createTimeStr = WalletTextUtils.truncateTime(r.created_at);
                    // Manual orders show the creation time and pass 0 so the paid-time row stays
                    // hidden.
                    updateTimeViews(createTimeStr, 0);
                    cancellable = editableStatus.equals(r.status) || Hd47efa63._se_v1("").intern().equals(r.status);
                    // An editable status reopens the wizard at currentStep, which is 0 on the
                    // first load and the last step on later reloads; any other status closes the
                    // dialog and shows the result section.
                    if (postLoadSuccess) {
                        editable = true;
                        showStep(currentStep);
                    } else {
                        editable = false;
                        showResult();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // With no detail to show, a failed load toasts the server message and closes
                    // the screen.
                    showToast(msg);
                    finish();
                }
            });
        } else {
            wkVBinding.manualInfoLayout.setVisibility(View.GONE);
            wkVBinding.onlineInfoLayout.setVisibility(View.VISIBLE);
            WalletRepository.getInstance().getRechargeDetail(orderId, new RequestCallback<WalletRecharge>() {
                @Override
                public void onSuccess(WalletRecharge r) {
                    wkVBinding.orderNoTv.setText(r.order_no);
                    String amtStr = r.amount_yuan != null ? r.amount_yuan : WalletTextUtils.formatAmount(r.amount_cents);
                    ViewHelper.setAmountText(wkVBinding.amountTv, amtStr);
                    wkVBinding.statusTv.setText(WalletTextUtils.normalizeText(r.status));
                    // The channel text gets a test-mode label after a fixed separator when the
                    // order is a test.
                    wkVBinding.channelTv.setText(WalletTextUtils.normalizeStatus(r.channel)
                            + (r.is_test ? Hd47efa63._se_v1("").intern() + getString(StringRes.testModeLabel) : ""));
                    // The notice is shown only for test orders that carry a notice text.
                    wkVBinding.testNoticeTv.setVisibility(r.is_test && r.test_notice != null ? View.VISIBLE : View.GONE);
                    wkVBinding.testNoticeTv.setText(r.test_notice != null ? r.test_notice : "");
                    wkVBinding.expiresTv.setText(getString(StringRes.expiresAtLabel) + Hd47efa63._se_v1("").intern() + WalletTextUtils.formatTime(r.expires_at));
                    String pendingStatus = Hd47efa63._se_v1("").intern();
                    // The expiry line shows only for the pending status value with a positive
                    // timestamp.
                    wkVBinding.expiresTv.setVisibility(pendingStatus.equals(r.status) && r.expires_at > 0 ? View.VISIBLE : View.GONE);
                    updateStatusViews(r.status);
                    // A positive paid_at fills the paid-time row; online orders never show a
                    // creation time because an empty string is passed.
                    if (r.paid_at > 0) {
                        updateTimeViews("", r.paid_at);
                    } else {
                        updateTimeViews("", 0);
                    }
                    // Online orders are cancellable only while pending, and they never open the
                    // wizard.
                    cancellable = pendingStatus.equals(r.status);
                    editable = false;
                    showResult();
                }

                @Override
                public void onError(int code, String msg) {
                    showToast(msg);
                    finish();
                }
            });
        }
    }

    /* ---- Advance step / submit ---- */

    private void advanceStep() {
        // Clicks during a submission do nothing, so only one submission runs at a time.
        if (submitting) return;

        if (currentStep == 0) {
            showStep(1);
        } else if (currentStep == 1) {
            // Step 1 needs a picked image; the button is normally disabled then, and this check
            // covers any other call path.
            if (imagePath == null) {
                showToast(getString(StringRes.pleaseSelectImage));
                return;
            }
            showStep(2);
        } else if (currentStep == 2) {
            // The remark must be read before showStep discards the text field.
            saveRemarkInput();
            showStep(3);
        } else {
            // Only step 3 reaches here, so this click sends the receipt.
            submitRecharge();
        }
    }

    /* ---- Open image picker ---- */

    private void openImagePicker() {
        // Builds the picker intent from a fixed action, category and MIME type; request code 2001
        // links the result to onActivityResult.
        Intent intent = new Intent(Hd47efa63._se_v1("").intern());
        intent.addCategory(Hd47efa63._se_v1("").intern());
        intent.setType(Hd47efa63._se_v1("").intern());
        startActivityForResult(intent, 2001);
    }

    /* ---- Refresh preview ---- */

    private void refreshPreview() {
        // Called from showStep for step 3, after proofImage and remarkText have been looked up.
        if (imagePath != null) {
            Glide.with(this).load(new File(imagePath)).into(proofImage);
        }
        // An empty remark shows a placeholder string instead.
        remarkText.setText(remark.isEmpty() ? getString(StringRes.emptyRemark) : remark);
    }

    /* ---- Save remark input ---- */

    private void saveRemarkInput() {
        // Reads the field only on step 2, where showStep filled it from remark; on other steps it
        // was never filled, so reading it would wipe the saved remark.
        if (currentStep == 2 && remarkInput != null) {
            if (remarkInput.getText() != null) {
                remark = remarkInput.getText().toString().trim();
            }
        }
    }

    /* ---- Step management ---- */

    private void showStep(int step) {
        // Every step change records the step, dismisses the old dialog through releaseViews, then
        // inflates a fresh layout and caches its views.
        currentStep = step;
        releaseViews();

        final View v = getLayoutInflater().inflate(LayoutIds.rechargeStepDialog, null);

        stepText = v.findViewById(ViewIds.stepTv);
        titleText = v.findViewById(ViewIds.stepTitleTv);
        pageOneView = v.findViewById(ViewIds.pageOne);
        pageTwoView = v.findViewById(ViewIds.pageTwo);
        pageThreeView = v.findViewById(ViewIds.pageThree);
        pageFourView = v.findViewById(ViewIds.pageFour);

        orderNoText = v.findViewById(ViewIds.dialogOrderNoTv);
        amountText = v.findViewById(ViewIds.dialogAmountTv);
        statusText = v.findViewById(ViewIds.dialogStatusTv);
        payeeText = v.findViewById(ViewIds.dialogPayeeTv);
        accountText = v.findViewById(ViewIds.dialogAccountTv);
        qrImage = v.findViewById(ViewIds.dialogQrIv);

        pickButton = v.findViewById(ViewIds.pickImageBtn);
        receiptPreview = v.findViewById(ViewIds.receiptPreviewIv);
        remarkInput = v.findViewById(ViewIds.remarkEt);
        skipText = v.findViewById(ViewIds.skipTv);

        proofImage = v.findViewById(ViewIds.proofIv);
        remarkText = v.findViewById(ViewIds.remarkTv);

        submitButton = v.findViewById(ViewIds.submitBtn);
        prevButton = v.findViewById(ViewIds.prevBtn);

        // The indicator is 1-based: step 0 shows as 1.
        stepText.setText(getString(StringRes.stepIndicator, step + 1));

        // Exactly one of the four pages is visible for any step from 0 to 3.
        pageOneView.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        pageTwoView.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        pageThreeView.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        pageFourView.setVisibility(step == 3 ? View.VISIBLE : View.GONE);

        if (step == 0) {
            titleText.setText(StringRes.stepOneTitle);
            fillManualInfo();
            prevButton.setVisibility(View.GONE);
            submitButton.setText(StringRes.nextStep);
            submitButton.setEnabled(true);
        } else if (step == 1) {
            titleText.setText(StringRes.stepTwoTitle);
            // On return to step 1 the picked image is shown again, because the new layout starts
            // without it.
            if (imagePath != null) {
                Glide.with(this).load(new File(imagePath)).into(receiptPreview);
                receiptPreview.setVisibility(View.VISIBLE);
            }
            prevButton.setVisibility(View.VISIBLE);
            submitButton.setText(StringRes.nextStep);
            // Next stays disabled on step 1 until an image exists; onActivityResult enables it
            // after a successful pick.
            submitButton.setEnabled(imagePath != null);
        } else if (step == 2) {
            titleText.setText(StringRes.stepThreeTitle);
            // Restores the saved remark and puts the cursor at its end.
            if (remarkInput.getText() != null) {
                remarkInput.setText(remark);
                remarkInput.setSelection(remark.length());
            }
            prevButton.setVisibility(View.VISIBLE);
            submitButton.setText(StringRes.nextStep);
            submitButton.setEnabled(true);
        } else {
            titleText.setText(StringRes.stepFourTitle);
            refreshPreview();
            prevButton.setVisibility(View.VISIBLE);
            submitButton.setText(StringRes.submit);
            submitButton.setEnabled(true);
        }

        // Listeners are bound again on every call because the views are newly inflated.
        prevButton.setOnClickListener(this::goPrevious);
        submitButton.setOnClickListener(this::goNext);
        skipText.setOnClickListener(this::gotoReviewStep);
        pickButton.setOnClickListener(this::pickImage);

        dialog = new Dialog(this);
        dialog.setContentView(v);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.CENTER);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setBackgroundDrawableResource(android.R.color.transparent);
            w.setWindowAnimations(WindowStyles.dialogAnimation);
            w.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setCancelable(true);
        // Outside taps cancel only on step 0; on later steps the key listener turns back presses
        // into previous-step moves, so the dialog stays open.
        dialog.setCanceledOnTouchOutside(step == 0);
        dialog.setOnCancelListener(d -> {});
        dialog.setOnKeyListener(this::onDialogKey);
        dialog.show();
    }

    /**
     * Uploads the receipt to a path built from the base URL, the user's uid and a timestamped
     * name, then submits the returned URL with the remark. Success reloads the detail, which
     * closes the wizard if the status changed. An upload or submit failure re-enables the buttons
     * and shows a toast.
     */
    private void submitRecharge() {
        if (imagePath == null) {
            showToast(getString(StringRes.pleaseSelectImage));
            return;
        }
        // Copied here so the request sends the remark as it was when submit was pressed.
        final String remarkSnapshot = remark;
        String uid = AppConfig.getInstance().getUid();
        // The name is a fixed prefix, the current time in milliseconds and a fixed suffix, so
        // repeated submissions get different names.
        String fileName = Hd47efa63._se_v1("").intern() + System.currentTimeMillis() + Hd47efa63._se_v1("").intern();
        String uploadUrl = AvatarUrls.getBaseUrl() + Hd47efa63._se_v1("").intern() + uid + Hd47efa63._se_v1("").intern() + fileName;

        // The flag and the disabled buttons block a second submit; the buttons are null-checked
        // because the dialog may already be released.
        submitting = true;
        if (submitButton != null) {
            submitButton.setEnabled(false);
            submitButton.setText(ProgressStrings.uploading);
        }
        if (prevButton != null) {
            prevButton.setEnabled(false);
        }

        FileUploadModel.getInstance().upload(uploadUrl, imagePath, new FileUploadModel.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                WalletRepository.getInstance().submitManualRecharge(orderId, url, remarkSnapshot,
                        new RequestCallback<WalletManualRecharge>() {
                    @Override
                    public void onSuccess(WalletManualRecharge data) {
                        // Cleared before the finishing check so the flag never stays set.
                        submitting = false;
                        if (isFinishing() || isDestroyed()) return;
                        showToast(getString(StringRes.submitSuccess));
                        // Closes the dialog before reloading; loadDetail reopens it only if the
                        // order is still editable.
                        releaseViews();
                        loadDetail();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        submitting = false;
                        if (isFinishing() || isDestroyed()) return;
                        // These views may be null, or may belong to a dialog rebuilt since the
                        // submit started.
                        if (submitButton != null) {
                            submitButton.setEnabled(true);
                            submitButton.setText(StringRes.submit);
                        }
                        if (prevButton != null) {
                            prevButton.setEnabled(true);
                        }
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError() {
                // After an upload failure the server submit is never called, so imagePath and
                // remark stay ready for a retry.
                submitting = false;
                if (isFinishing() || isDestroyed()) return;
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                    submitButton.setText(StringRes.submit);
                }
                if (prevButton != null) {
                    prevButton.setEnabled(true);
                }
                showToast(getString(StringRes.uploadFailed));
            }
        });
    }

    /* ---- Show result view ---- */

    private void showResult() {
        // Closes any step dialog and reveals the result section of the page.
        releaseViews();
        wkVBinding.resultLayout.setVisibility(View.VISIBLE);
    }

    /* ---- Status display ---- */

    private void updateStatusViews(String status) {
        // Success matches any of four fixed status values and failure any of three, with success
        // checked first; a null or unknown status gets the pending texts.
        boolean success = Hd47efa63._se_v1("").intern().equals(status) || Hd47efa63._se_v1("").intern().equals(status) || Hd47efa63._se_v1("").intern().equals(status) || Hd47efa63._se_v1("").intern().equals(status);
        boolean failed = Hd47efa63._se_v1("").intern().equals(status) || Hd47efa63._se_v1("").intern().equals(status) || Hd47efa63._se_v1("").intern().equals(status);
        wkVBinding.successIconView.setVisibility(success ? View.VISIBLE : View.GONE);
        wkVBinding.successBgView.setVisibility(success ? View.VISIBLE : View.GONE);
        wkVBinding.successTipView.setVisibility(success ? View.VISIBLE : View.GONE);

        if (success) {
            wkVBinding.statusTitleTv.setText(StringRes.statusSuccessTitle);
            wkVBinding.statusDescTv.setText(StringRes.statusSuccessDesc);
        } else if (failed) {
            wkVBinding.statusTitleTv.setText(StringRes.statusFailedTitle);
            wkVBinding.statusDescTv.setText(StringRes.statusFailedDesc);
        } else {
            wkVBinding.statusTitleTv.setText(StringRes.statusPendingTitle);
            wkVBinding.statusDescTv.setText(StringRes.statusPendingDesc);
        }
    }

    /* ---- Fill manual recharge info ---- */

    private void fillManualInfo() {
        // Runs for step 0; before the first manual load finishes there is nothing to fill.
        if (manualRecharge == null) return;
        orderNoText.setText(manualRecharge.order_no);
        String amtStr = manualRecharge.amount_yuan != null ? manualRecharge.amount_yuan : WalletTextUtils.formatAmount(manualRecharge.amount_cents);
        ViewHelper.setAmountText(amountText, amtStr);
        statusText.setText(WalletTextUtils.normalizeText(manualRecharge.status));
        payeeText.setText((manualRecharge.display_name != null ? manualRecharge.display_name : "") + Hd47efa63._se_v1("").intern() + (manualRecharge.payee_name != null ? manualRecharge.payee_name : ""));
        accountText.setText(manualRecharge.account_mask != null ? manualRecharge.account_mask : "");
        if (manualRecharge.qr_image != null && !manualRecharge.qr_image.isEmpty()) {
            Glide.with(this).load(AvatarUrls.toFullUrl(manualRecharge.qr_image)).into(qrImage);
        }
    }

    /* ---- Time display ---- */

    private void updateTimeViews(String createTimeStr, long time) {
        // A null or empty creation string hides its row; a time of 0 or less hides the paid row.
        if (createTimeStr != null && !createTimeStr.isEmpty()) {
            wkVBinding.createTimeLayout.setVisibility(View.VISIBLE);
            wkVBinding.createTimeTv.setText(createTimeStr);
        } else {
            wkVBinding.createTimeLayout.setVisibility(View.GONE);
        }
        if (time > 0) {
            wkVBinding.paidTimeLayout.setVisibility(View.VISIBLE);
            wkVBinding.paidTimeTv.setText(WalletTextUtils.formatTime(time));
        } else {
            wkVBinding.paidTimeLayout.setVisibility(View.GONE);
        }
    }

    /* ---- Cancel order ---- */

    private void cancelOrder() {
        // The same type test as in loadDetail picks the cancel endpoint; on success the detail
        // reloads so the status, menu and wizard reflect the cancelled order.
        if (Hd47efa63._se_v1("").intern().equals(rechargeType)) {
            WalletRepository.getInstance().cancelManualRecharge(orderId, new RequestCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    showToast(getString(StringRes.cancelSuccess));
                    loadDetail();
                }

                @Override
                public void onError(int code, String msg) {
                    // A failed cancel only toasts; the page keeps its current state.
                    showToast(msg);
                }
            });
        } else {
            WalletRepository.getInstance().cancelRecharge(orderId, new RequestCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    showToast(getString(StringRes.cancelSuccess));
                    loadDetail();
                }

                @Override
                public void onError(int code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @Override
    protected RechargeDetailBinding getViewBinding() {
        return RechargeDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightTvText(TextView textView) {
        // Label of the top-bar right action, which opens showMenu through rightLayoutClick.
        return getString(StringRes.moreAction);
    }

    @Override
    protected void initView() {
        // Both extras are read with fixed keys; only a missing order id closes the screen, while a
        // missing type falls to the online path.
        this.orderId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        this.rechargeType = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        if (orderId == null) {
            finish();
            return;
        }
        loadDetail();
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.rechargeDetailTitle);
    }

    private void showMenu() {
        // The popup is anchored at the top-bar right view, or at the page root if that view is not
        // found.
        View anchor = findViewById(ViewIds.rightView);
        if (anchor == null) anchor = wkVBinding.getRoot();
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuItem(getString(StringRes.refresh), 0, () -> {
            loadDetail();
        }));
        // Cancel is offered only when the last detail load set cancellable.
        if (cancellable) {
            items.add(new PopupMenuItem(getString(StringRes.cancelRecharge), 0, () -> {
                cancelOrder();
            }));
        }
        DialogManager.getInstance().showPopupMenu(anchor, items);
    }

    @Override
    protected void rightLayoutClick() {
        showMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 2001 with RESULT_OK and a content URI are handled.
        if (requestCode != 2001 || resultCode != RESULT_OK) return;
        if (data == null || data.getData() == null) return;
        Uri uri = data.getData();
        try {
            // Copies the picked content into a timestamped cache file so the upload can work from
            // a plain file path.
            File tempFile = new File(getCacheDir(), Hd47efa63._se_v1("").intern() + System.currentTimeMillis() + Hd47efa63._se_v1("").intern());
            try (InputStream is = getContentResolver().openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(tempFile)) {
                // Copies in 8 KB chunks until read returns 0 or -1; try-with-resources closes both
                // streams even when a read fails.
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) > 0) fos.write(buf, 0, len);
            }
            imagePath = tempFile.getAbsolutePath();
            // The preview is updated only if a step dialog is still open.
            if (receiptPreview != null) {
                Glide.with(this).load(tempFile).into(receiptPreview);
                receiptPreview.setVisibility(View.VISIBLE);
            }
            // Next is enabled here only while the user is on step 1.
            if (submitButton != null && currentStep == 1) submitButton.setEnabled(true);
        } catch (Exception e) {
            // Any read or write failure leaves imagePath unchanged and shows a toast.
            showToast(getString(StringRes.imageReadFailed));
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the step dialog so it does not outlive the activity window.
        releaseViews();
        super.onDestroy();
    }

}
