/*
 * Resets the password in the background from a Bundle holding uname, upass and code, behind a
 * loading dialog. The same Bundle comes back with an int code and a msg taken from the server's
 * reply or from an ApiException. On the main thread, code 0 shows a success toast, asks
 * ActivityStack to finish UserCenterNewActivity and calls activity.onPasswordReset; any other code
 * shows an error alert with code and message. Cancelling the dialog cancels the task, and
 * onCancelled then closes the dialog.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ActivityStack;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.Map;

class ResetPasswordTask extends AsyncTask<Bundle, Void, Bundle> {

    final OneKeyRegisterSuccessByPhoneNumberActivity activity;
    /**
     * Created in onPreExecute, which runs before doInBackground; both result paths close it
     * through the null-checked cancel calls.
     */
    LoadingDialog loadingDialog = null;

    ResetPasswordTask(OneKeyRegisterSuccessByPhoneNumberActivity activity) {
        super();
        this.activity = activity;
    }

    protected Bundle resetPassword(Bundle... params) {
        // Only the first Bundle is used, and it is both input and result.
        Bundle bundle = params[0];
        try {
            String jsonResult = new ApiClient(activity.context).resetPassword(activity.context, bundle.getString("uname"), bundle.getString("upass"), bundle.getString("code"));
            Logger.i(activity.tag, "Reset password result json is : " + jsonResult);
            Map<String, String> r = JsonResponseParser.getInstance().parseCodeMessage(jsonResult);
            // putInt replaces the string under the same key "code", so after this the verification
            // code is gone and code holds the server's result code.
            bundle.putInt("code", Integer.valueOf(r.get("code")));
            bundle.putString("msg", r.get("msg"));
        } catch (ApiException e) {
            // On failure the exception's code and message fill the same two keys, so the result
            // step reads one shape in both cases.
            bundle.putInt("code", e.getCode());
            bundle.putString("msg", e.getMessage());
        }
        return bundle;
    }

    protected void onResetPasswordResult(Bundle bundle) {
        super.onPostExecute(bundle);
        // The dialog closes before the result is shown, so the toast or alert is not hidden behind
        // it.
        if (null != loadingDialog) loadingDialog.cancel();
        if (bundle.getInt("code") == 0) {
            new MessageDialog(activity.context).showToast(activity.context.getString(R.string.toast_reset_password), Toast.LENGTH_SHORT);
            ActivityStack.getInstance().finishActivity(UserCenterNewActivity.class);
            activity.onPasswordReset();
        } else {
            new MessageDialog(activity.context).showAlert(activity.context.getString(R.string.dialog_title_error), bundle.getInt("code") + " : " + bundle.getString("msg"), activity.context.getString(R.string.ok), null);
        }
    }

    @Override
    protected Bundle doInBackground(Bundle... bundles) {
        return resetPassword(bundles);
    }

    @Override
    protected void onCancelled() {
        if (null != loadingDialog) loadingDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Bundle result) {
        onResetPasswordResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = LoadingDialog.create(
                activity.context,
                "",
                activity.context.getString(R.string.reset_password),
                true);
        // Cancelling the dialog reaches this task through ResetPasswordCancelListener, which calls
        // cancel(true).
        loadingDialog.setOnCancelListener(new ResetPasswordCancelListener(this));
        loadingDialog.show();
    }

}
