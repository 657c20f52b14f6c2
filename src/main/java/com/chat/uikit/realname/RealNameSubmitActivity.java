/*
 * Collects a user's identity details and two ID card photos, checks them on the device, and sends
 * them to RealNameModel. initView fills default dates, attaches every click handler and asks the
 * server for the current status, closing the screen early if the user is already verified or under
 * review. Each photo goes through a permission request, the picker, file checks and an upload, and
 * the returned URL is stored for that side. The uploadingFront and uploadingBack flags block a
 * second pick of the same side, and block submit while a transfer runs. submit runs a fixed chain
 * of checks before its single network call, and form text, image URLs and local paths survive
 * recreation through the saved-state bundle.
 */
package com.chat.uikit.realname;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.ListUtils;
import utils.PermissionHelper;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.base.glide.ChooseMimeType;
import com.chat.uikit.wallet.ViewHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import databinding.ActivityRealNameSubmitBinding;

import picker.ChooseResult;
import picker.ImageLoader;

import app.callback.RequestCallback;

import entity.RealNameStatus;

import model.RealNameModel;

import upload.UploadProgressManager;
import app.net.upload.FileUploadModel;

import app.res.StringRes;

public class RealNameSubmitActivity extends WKBaseActivity<ActivityRealNameSubmitBinding> {
    /**
     * Multipliers for the first 17 ID digits in isValidIdCard, one per position, so the loop index
     * never leaves the array. If all seventeen digits are 1, the weights add up to 100, and 100 %
     * 11 = 1 picks the second character of the check table.
     */
    private static final int[] idWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * One formatter serves display text, picker parsing, the end-of-validity check and the ID date
     * check, so every date on screen uses one pattern. isValidIdCard switches it to non-lenient,
     * and that setting stays for every later parse, including the picker's.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.US);
    /**
     * Server URLs of the uploaded photos; submit stops while either is empty.
     */
    private String frontImageUrl;
    private String backImageUrl;
    /**
     * Local paths of the uploaded photos, kept only so the previews can be redrawn after the
     * activity is recreated.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * Each flag is true from the start of its side's upload until that upload's success or error
     * callback. While set, that side can't be picked again, and submit returns at once.
     */
    private boolean uploadingFront;
    private boolean uploadingBack;
    /**
     * Set just before the submit request and cleared in both of its callbacks, so repeated taps
     * send one request.
     */
    private boolean submitting;

    @Override
    protected ActivityRealNameSubmitBinding getViewBinding() {
        return ActivityRealNameSubmitBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.realNameTitle);
    }

    @Override
    protected void initView() {
        Calendar calendar = Calendar.getInstance();
        // The birthday starts as a fixed text, the start date as today and the end date as ten
        // years from today.
        wkVBinding.birthdayTv.setText(Hd47efa63._se_v1("").intern());
        wkVBinding.startDateTv.setText(dateFormat.format(calendar.getTime()));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 10);
        wkVBinding.endDateTv.setText(dateFormat.format(end.getTime()));
        wkVBinding.birthdayTv.setOnClickListener(this::onBirthdayClick);
        wkVBinding.startDateTv.setOnClickListener(this::onStartDateClick);
        wkVBinding.endDateTv.setOnClickListener(this::onEndDateClick);
        wkVBinding.longTermCb.setOnCheckedChangeListener(this::onLongTermChanged);
        wkVBinding.frontIv.setOnClickListener(this::onPickFrontImage);
        wkVBinding.backIv.setOnClickListener(this::onPickBackImage);
        ViewHelper.applyButtonStyle(wkVBinding.submitBtn);
        wkVBinding.submitBtn.setOnClickListener(this::onSubmitClick);
        ViewHelper.applyPanelStyle(wkVBinding.infoPanel);
        ViewHelper.applyPanelStyle(wkVBinding.photoPanel);
        // Runs after the listeners are attached. If the server reports the user verified or under
        // review, a toast is shown and the screen closes instead of taking input.
        loadRealNameStatus();
    }

    private void onBirthdayClick(View v) {
        showDatePicker(wkVBinding.birthdayTv);
    }

    private void onStartDateClick(View v) {
        showDatePicker(wkVBinding.startDateTv);
    }

    private void onEndDateClick(View v) {
        showDatePicker(wkVBinding.endDateTv);
    }

    private void onLongTermChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking long term hides the whole end-date row, and submit then skips both end-date
        // checks, although the end text is still sent.
        wkVBinding.endDateLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    private void onPickFrontImage(View v) {
        // true selects the front side and false the back, and this choice is carried through the
        // whole pick-and-upload chain.
        requestStoragePermission(true);
    }

    private void onPickBackImage(View v) {
        requestStoragePermission(false);
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void showDatePicker(TextView target) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Opens the picker at the date already in the field; an empty or unparsable text falls
            // back to today, and the parse error is swallowed.
            String current = target.getText().toString().trim();
            if (!current.isEmpty()) {
                Calendar parsed = Calendar.getInstance();
                parsed.setTime(dateFormat.parse(current));
                calendar = parsed;
            }
        } catch (Exception ignore) {
        }
        // The dialog's callback keeps the target view, so one method serves all three date fields.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                onDateSet(target, view, year, month, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void onDateSet(TextView target, DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar selected = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so the value passes straight through.
        selected.set(year, month, dayOfMonth);
        target.setText(dateFormat.format(selected.getTime()));
    }

    private void requestStoragePermission(boolean front) {
        // Ignores the tap while this side's upload runs, so one side never has two uploads at
        // once.
        if ((front && uploadingFront) || (!front && uploadingBack)) {
            return;
        }
        String message = String.format(getString(StringRes.permissionTipFormat), getString(StringRes.appName));
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    openImagePicker(front);
                }
            }

            @Override
            public void onDenied(boolean denied) {
            }
        };
        String permission = Hd47efa63._se_v1("").intern();
        // On API level 33 (TIRAMISU) and above one permission is requested, while older versions
        // request it together with two more. Only a grant opens the picker; a denial does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.getInstance().requestPermissions(callback, this, message,
                    permission);
        } else {
            PermissionHelper.getInstance().requestPermissions(callback, this, message,
                    permission,
                    Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern());
        }
    }

    private void openImagePicker(boolean front) {
        ImageLoader.getInstance().chooseImage(this, 1, true, ChooseMimeType.img, false, false, new ImageLoader.ChooseCallback() {
            @Override
            public void onResult(List<ChooseResult> images) {
                // Only the first chosen image is used, and an empty result returns without a
                // message.
                if (ListUtils.isEmpty(images)) {
                    return;
                }
                String path = images.get(0).path;
                if (TextUtils.isEmpty(path)) {
                    showToast(getString(StringRes.imageNotFound));
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    showToast(getString(StringRes.imageNotFound));
                    return;
                }
                // Only three extensions are allowed. getFileExtension lowercases first, so
                // "IMG.JPG" and "img.jpg" give the same value. The checks run in the order
                // existence, extension, size, so a missing file never reaches the other two.
                String ext = getFileExtension(path);
                if (!Hd47efa63._se_v1("").intern().equals(ext) && !Hd47efa63._se_v1("").intern().equals(ext) && !Hd47efa63._se_v1("").intern().equals(ext)) {
                    showToast(getString(StringRes.unsupportedImageFormat));
                    return;
                }
                // The limit is 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly that size
                // passes, and one byte more is refused.
                if (file.length() > 10L * 1024L * 1024L) {
                    showToast(getString(StringRes.imageTooLarge));
                    return;
                }
                uploadImage(front, path, ext);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private String getFileExtension(String path) {
        // Returns the text after the last dot, lowercased, or "" when there is no dot or the dot
        // is the last character. For example, "/a/b/Photo.PNG" gives "png" and "photo." gives "".
        int index = path.lastIndexOf('.');
        if (index < 0 || index == path.length() - 1) {
            return "";
        }
        return path.substring(index + 1).toLowerCase(Locale.US);
    }

    private void uploadImage(boolean front, String path, String extension) {
        String uid = AppConfig.getInstance().getUid();
        // Upload key built from the base url, user id, side and timestamp; also used to track progress
        String requestId = AvatarUrls.getBaseUrl() + Hd47efa63._se_v1("").intern()
                + uid + Hd47efa63._se_v1("").intern()
                + (front ? Hd47efa63._se_v1("").intern() : Hd47efa63._se_v1("").intern()) + Hd47efa63._se_v1("").intern() + System.currentTimeMillis()
                + Hd47efa63._se_v1("").intern() + extension;
        // The label is chosen per side and captured by the callbacks, so a front upload never
        // writes to the back label.
        TextView progressTv = front ? wkVBinding.frontProgressTv : wkVBinding.backProgressTv;
        // The flag is set before the listener and the upload start, so a tap arriving during the
        // upload is already blocked.
        if (front) {
            uploadingFront = true;
        } else {
            uploadingBack = true;
        }
        progressTv.setVisibility(View.VISIBLE);
        progressTv.setText(getString(StringRes.uploadProgress, 0));
        // Progress reaches the label through UploadProgressManager under the same requestId. The
        // completion and failure hooks here do nothing, because the end of the upload is handled
        // in FileUploadModel's callback below, which also removes this listener.
        UploadProgressManager.Companion.getInstance().addListener(requestId, new UploadProgressManager.ProgressListener() {
            @Override
            public void onComplete(Object params, String url) {

            }

            @Override
            public void onFailed(Object params, String url) {

            }

            @Override
            public void onProgress(Object params, int progress) {
                progressTv.setText(getString(StringRes.uploadProgress, progress));
            }
        });
        FileUploadModel.getInstance().upload(requestId, path, requestId, new FileUploadModel.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // The listener is removed first on both outcomes, so no later progress update for
                // this key reaches the label.
                UploadProgressManager.Companion.getInstance().removeListener(requestId);
                if (front) {
                    uploadingFront = false;
                    // The URL is what submit sends, while the preview is loaded from the local
                    // file rather than from the returned URL.
                    frontImageUrl = url;
                    frontImagePath = path;
                    Glide.with(RealNameSubmitActivity.this).load(new File(path)).into(wkVBinding.frontIv);
                    wkVBinding.frontTipTv.setText(StringRes.imageUploaded);
                } else {
                    uploadingBack = false;
                    backImageUrl = url;
                    backImagePath = path;
                    Glide.with(RealNameSubmitActivity.this).load(new File(path)).into(wkVBinding.backIv);
                    wkVBinding.backTipTv.setText(StringRes.imageUploaded);
                }
                progressTv.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                UploadProgressManager.Companion.getInstance().removeListener(requestId);
                if (front) {
                    uploadingFront = false;
                } else {
                    uploadingBack = false;
                }
                // On error the stored URL for that side is left unchanged, so an earlier
                // successful upload of the same side still counts for submit.
                progressTv.setVisibility(View.GONE);
                showToast(getString(StringRes.uploadFailed));
            }
        });
    }

    private void loadRealNameStatus() {
        RealNameModel.getInstance().getStatus(new RequestCallback<RealNameStatus>() {
            @Override
            public void onSuccess(RealNameStatus status) {
                // A null status, or one neither verified nor reviewing, leaves the form open; a
                // failed request also leaves it open, with no message.
                if (status == null) {
                    return;
                }
                if (status.isVerified()) {
                    showToast(getString(StringRes.realNameVerified));
                    finish();
                } else if (status.isReviewing()) {
                    showToast(getString(StringRes.realNameUnderReview));
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private void submit() {
        if (submitting || uploadingFront || uploadingBack) {
            return;
        }
        String name = wkVBinding.nameEt.getText().toString().trim();
        // The ID is normalized before any check, so a lowercase check letter reaches isValidIdCard
        // as uppercase.
        String idCard = normalizeIdNumber(wkVBinding.idNumberEt.getText().toString());
        String birthday = wkVBinding.birthdayTv.getText().toString().trim();
        String start = wkVBinding.startDateTv.getText().toString().trim();
        String end = wkVBinding.endDateTv.getText().toString().trim();
        boolean longTerm = wkVBinding.longTermCb.isChecked();
        // Counts code points, so a name of two characters outside the Basic Multilingual Plane
        // counts as 2, not as its 4 UTF-16 units.
        int nameLength = name.codePointCount(0, name.length());
        // The end date is required only when long term is unchecked, and both photo URLs must be
        // present before any format checks run.
        if (name.isEmpty() || birthday.isEmpty() || idCard.isEmpty() || start.isEmpty() || (!longTerm && end.isEmpty())) {
            showToast(getString(StringRes.incompleteInfo));
            return;
        }
        if (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl)) {
            showToast(getString(StringRes.incompleteInfo));
            return;
        }
        // Accepted lengths are 2 to 64 inclusive.
        if (nameLength < 2 || nameLength > 64) {
            showToast(getString(StringRes.invalidNameLength));
            return;
        }
        // Only an ID that passed this check reaches the substrings below, so indexes 6 to 14 are
        // known to exist.
        if (!isValidIdCard(idCard)) {
            showToast(getString(StringRes.invalidIdNumber));
            return;
        }
        // The birth date sits at indexes 6 to 13 of the ID. If those eight characters are
        // "19900101", the year is "1990", the month "01" and the day "01". They are joined with
        // the same separators isValidIdCard uses, then compared as exact text with the birthday
        // field.
        String expectedBirthday = idCard.substring(6, 10) + Hd47efa63._se_v1("").intern()
                + idCard.substring(10, 12) + Hd47efa63._se_v1("").intern()
                + idCard.substring(12, 14);
        if (!birthday.equals(expectedBirthday)) {
            showToast(getString(StringRes.birthdayMismatch));
            return;
        }
        // The date checks below compare formatted strings, not Calendar values.
        String today = dateFormat.format(Calendar.getInstance().getTime());
        if (birthday.compareTo(today) > 0) {
            showToast(getString(StringRes.birthdayInFuture));
            return;
        }
        if (!longTerm) {
            // Start must come strictly before end, so equal dates are refused. An end earlier than
            // today is refused, while an end equal to today passes.
            if (start.compareTo(end) >= 0) {
                showToast(getString(StringRes.invalidValidityPeriod));
                return;
            }
            if (end.compareTo(today) < 0) {
                showToast(getString(StringRes.idCardExpired));
                return;
            }
        }
        submitting = true;
        // The button is disabled and dimmed and the loading view shown before the request, and the
        // failure callback undoes all three.
        wkVBinding.submitBtn.setEnabled(false);
        wkVBinding.submitBtn.setAlpha(0.45f);
        wkVBinding.loadingView.setVisibility(View.VISIBLE);
        RealNameModel.getInstance().submit(name, idCard, birthday, start, end, longTerm, frontImageUrl, backImageUrl, new RequestCallback<JSONObject>() {
            @Override
            public void onFail(int code, String msg) {
                submitting = false;
                wkVBinding.submitBtn.setEnabled(true);
                wkVBinding.submitBtn.setAlpha(1f);
                wkVBinding.loadingView.setVisibility(View.GONE);
                // The server's own message is shown as it is.
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The alpha isn't reset here because the screen finishes right after.
                submitting = false;
                wkVBinding.submitBtn.setEnabled(true);
                wkVBinding.loadingView.setVisibility(View.GONE);
                showToast(getString(StringRes.submitSuccess));
                finish();
            }
        });
    }

    private String normalizeIdNumber(String idCard) {
        if (idCard == null) {
            return "";
        }
        // A null input becomes "". Otherwise the text is trimmed, uppercased and has every
        // occurrence of one fixed substring removed.
        return idCard.trim().toUpperCase(Locale.US).replace(Hd47efa63._se_v1("").intern(), "");
    }

    // 18 characters: 17 digits and a digit or 'X' check character, a weighted checksum and a valid birth date
    private boolean isValidIdCard(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        for (int i = 0; i < 17; i++) {
            char c = idCard.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        char suffix = idCard.charAt(17);
        // Only an uppercase X is accepted as the last character, which normalizeIdNumber makes
        // possible for lowercase input.
        if ((suffix < '0' || suffix > '9') && suffix != 'X') {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * idWeights[i];
        }
        // sum % 11 lies between 0 and 10 and picks the expected last character from a fixed table;
        // any mismatch fails the ID.
        char checkCode = Hd47efa63._se_v1("").intern()
                .charAt(sum % 11);
        if (checkCode != suffix) {
            return false;
        }
        try {
            // In non-lenient mode, a month "13" or a day "32" throws instead of rolling over, so
            // such an ID is rejected.
            dateFormat.setLenient(false);
            dateFormat.parse(idCard.substring(6, 10) + Hd47efa63._se_v1("").intern()
                    + idCard.substring(10, 12) + Hd47efa63._se_v1("").intern()
                    + idCard.substring(12, 14));
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The keys read here must match those written in onSaveInstanceState one for one. The
        // upload and submit flags aren't saved, so after recreation every flag starts as false.
        super.onRestoreInstanceState(savedInstanceState);
        wkVBinding.nameEt.setText(savedInstanceState.getString(Hd47efa63._se_v1("").intern(), ""));
        wkVBinding.idNumberEt.setText(savedInstanceState.getString(Hd47efa63._se_v1("").intern(), ""));
        wkVBinding.birthdayTv.setText(savedInstanceState.getString(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()));
        wkVBinding.startDateTv.setText(savedInstanceState.getString(Hd47efa63._se_v1("").intern(), ""));
        wkVBinding.endDateTv.setText(savedInstanceState.getString(Hd47efa63._se_v1("").intern(), ""));
        wkVBinding.longTermCb.setChecked(savedInstanceState.getBoolean(Hd47efa63._se_v1("").intern(), false));
        frontImageUrl = savedInstanceState.getString(Hd47efa63._se_v1("").intern());
        backImageUrl = savedInstanceState.getString(Hd47efa63._se_v1("").intern());
        frontImagePath = savedInstanceState.getString(Hd47efa63._se_v1("").intern());
        backImagePath = savedInstanceState.getString(Hd47efa63._se_v1("").intern());
        // A preview is redrawn from its local path only when one was saved; the matching URL is
        // restored separately above.
        if (!TextUtils.isEmpty(frontImagePath)) {
            Glide.with(this).load(new File(frontImagePath)).into(wkVBinding.frontIv);
            wkVBinding.frontTipTv.setText(StringRes.imageUploaded);
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            Glide.with(this).load(new File(backImagePath)).into(wkVBinding.backIv);
            wkVBinding.backTipTv.setText(StringRes.imageUploaded);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Image URLs and paths may be null and are stored as they are, so a side with no upload
        // stays empty after restore.
        super.onSaveInstanceState(outState);
        outState.putString(Hd47efa63._se_v1("").intern(), wkVBinding.nameEt.getText().toString());
        outState.putString(Hd47efa63._se_v1("").intern(), wkVBinding.idNumberEt.getText().toString());
        outState.putString(Hd47efa63._se_v1("").intern(), wkVBinding.birthdayTv.getText().toString());
        outState.putString(Hd47efa63._se_v1("").intern(), wkVBinding.startDateTv.getText().toString());
        outState.putString(Hd47efa63._se_v1("").intern(), wkVBinding.endDateTv.getText().toString());
        outState.putBoolean(Hd47efa63._se_v1("").intern(), wkVBinding.longTermCb.isChecked());
        outState.putString(Hd47efa63._se_v1("").intern(), frontImageUrl);
        outState.putString(Hd47efa63._se_v1("").intern(), backImageUrl);
        outState.putString(Hd47efa63._se_v1("").intern(), frontImagePath);
        outState.putString(Hd47efa63._se_v1("").intern(), backImagePath);
    }
}
