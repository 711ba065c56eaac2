/*
 * Links the user's Google account to Google Fit and records whether that link is in place.
 * connectGoogle either launches the sign-in screen through the fragment or goes straight to
 * sunbscrerib. That method checks location permission and, from Android Q, activity-recognition
 * permission. It then asks for the Fit scopes in fitnessOptions or, when they are already granted,
 * subscribes the recording client to step and activity-segment data. The hosting screen must pass
 * its result data to handleSignInResult, which resumes the flow after sign-in or after the Fit
 * permission dialog; a successful subscription stores "bind", unBindGoogleFit stores "unbind", and
 * isGoogleFitBind reads that value.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PermissionsHelper;
import com.evritro.lenovo.smart.util.PrefHelper;

public class SharePresenter implements ShareContact.Presenter {
    private static final String TAG = SharePresenter.class.getSimpleName();
    private Context mContext;
    private ShareContact.View mShareView;
    private ShareDetailsFragment mFragment;

    /**
     * Request codes that let handleSignInResult tell the sign-in result, started through the
     * fragment, from the Fit permission result, started on the activity.
     */
    private final static int GOOGLE_SIGN_IN = 10;
    private final static int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 11;

    @Override
    public void start() {

    }

    /**
     * mContext is cast to Activity for the permission checks and the Fit permission request, so it
     * must be an Activity.
     */
    public SharePresenter(Context mContext, ShareContact.View mShareView, ShareDetailsFragment fragment) {
        this.mContext = mContext;
        this.mShareView = mShareView;
        this.mFragment = fragment;
    }

    /**
     * Any exception here is only printed, so a failure to start the flow leaves the view
     * unchanged.
     */
    public void connectGoogle() {
        try {
            // A cached account skips the sign-in screen; a fresh sign-in reports back later
            // through handleSignInResult with GOOGLE_SIGN_IN.
            account = GoogleSignIn.getLastSignedInAccount(mContext);
            if (account == null) {
                signIn();
            } else {
                sunbscrerib();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the email scope is requested at sign-in; the Fit scopes are asked for separately in
     * sunbscrerib.
     */
    private void signIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mFragment.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * Last account seen, refreshed from GoogleSignIn in connectGoogle and sunbscrerib and after a
     * successful sign-in.
     */
    GoogleSignInAccount account;
    /**
     * The Fit scopes the account must hold before subscribing; GoogleSignIn.hasPermissions checks
     * all of them, so adding a data type here brings the permission dialog back for accounts that
     * lack the new scope.
     */
    FitnessOptions fitnessOptions =
            FitnessOptions.builder()
                    .accessActivitySessions(FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                    .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                    .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                    .addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY, FitnessOptions.ACCESS_WRITE)
                    .build();
    @Override
    public void sunbscrerib() {
        // Returns silently when a required runtime permission is missing, so the caller gets no
        // prompt or message from this method.
        boolean isOpen = new PermissionsHelper((Activity) mContext).checkPremissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        //检测权限，判断权限是否开启
        if(!isOpen){
            return;
        }

        // ACTIVITY_RECOGNITION is a runtime permission only from Android Q, so older versions skip
        // that check.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            boolean isOpen2 = new PermissionsHelper((Activity) mContext).checkPremissionGranted(Manifest.permission.ACTIVITY_RECOGNITION);
            //检测权限，判断权限是否开启
            if(!isOpen2){
                return;
            }
        }

        LogUtils.e(TAG, "sunbscrerib（）");
        account = GoogleSignIn.getLastSignedInAccount(mContext);
        if (account == null) {
            connectGoogle();
        }
        // When scopes are missing, the system dialog answers with
        // GOOGLE_FIT_PERMISSIONS_REQUEST_CODE and handleSignInResult then subscribes.
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    (Activity) mContext,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions);
        }else {
            subscriptionData();
        }
    }

    /**
     * Disables Fit for the last signed-in account and marks the binding "unbind" at once, without
     * waiting for disableFit to complete.
     */
    public void unBindGoogleFit(){
        Fitness.getConfigClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext)).disableFit();
        mShareView.showBind(false);
        new PrefHelper(mContext, PREF_FILENAME_BEAUTY).putString(KEY_GOOGLE_FIT_BIND, "unbind");
    }

    /**
     * Two independent subscriptions; each success writes "bind" and shows the success toast, so
     * when both succeed the toast appears twice.
     */
    private void subscriptionData(){
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_ACTIVITY_SEGMENT);
    }

    /**
     * Preference file and key shared by subscribe, unBindGoogleFit and isGoogleFitBind; the stored
     * value is "bind" or "unbind".
     */
    private static final String PREF_FILENAME_BEAUTY = "beautyCarcat";
    private static final String KEY_GOOGLE_FIT_BIND = "google_fit_bind";
    /**
     * Subscribes the recording client to one data type and does nothing when no account is signed
     * in; the listeners run asynchronously after this method returns.
     */
    private void subscribe(final DataType dataType) {
        if (GoogleSignIn.getLastSignedInAccount(mContext) == null){
            return;
        }
        Fitness.getRecordingClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .subscribe(dataType)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        new PrefHelper(mContext, PREF_FILENAME_BEAUTY).putString(KEY_GOOGLE_FIT_BIND, "bind");
                        mShareView.showBind(true);
                        ToastUtils.show(mContext.getResources().getString(R.string.bind_bind_success));
                        LogUtils.e(TAG, "success："+ dataType.getName());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failure is only logged; the stored binding state and the view keep
                        // their previous values.
                        LogUtils.e(TAG, "failed："+ dataType.getName());
                    }
                });
    }

    /**
     * A missing key defaults to "unbind", so this returns false until a subscription has
     * succeeded.
     */
    public boolean isGoogleFitBind(){
        String status = new PrefHelper(mContext, PREF_FILENAME_BEAUTY).getString(KEY_GOOGLE_FIT_BIND, "unbind");
        return status.equals("bind");
    }

    /**
     * Serves both request codes; the Fit permission branch does not return but reaches the
     * GOOGLE_SIGN_IN check, which then returns because the codes differ.
     */
    public void handleSignInResult(int requestCode, Intent data, int resultCode) {
        LogUtils.e(TAG, "handleSignInResult01");
        if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                subscriptionData();
            } else {
                //表示操作失败。
                ToastUtils.show(mContext.getResources().getString(R.string.bind_bind_failed));
            }
        }
        if (requestCode != GOOGLE_SIGN_IN) {
            return;
        }
        LogUtils.e(TAG, "handleSignInResult02");
        try {
            // A null or unsuccessful result, such as a cancelled sign-in, shows the failure toast.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            LogUtils.e(TAG, "handleSignInResult03:result="+result);
            if(result != null && result.isSuccess()){
                // getResult throws ApiException when the task failed; the catch below only logs
                // its status code.
                account = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException.class);

                sunbscrerib();

            } else {
                LogUtils.e(TAG, "handleSignInResult04:failed");
                ToastUtils.show(mContext.getResources().getString(R.string.bind_bind_failed));
            }
            // The Task returned from this call is always completed, no need to attach
            // a listener.

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            LogUtils.e(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }
}
