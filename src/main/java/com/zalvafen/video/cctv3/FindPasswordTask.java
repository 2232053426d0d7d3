/*
 * Runs a password reset off the UI thread and reports the outcome in dialogs. onPreExecute shows a
 * cancellable loading dialog. doInBackground sends uname, upass and code from the first Bundle to
 * the API and writes the result code and message back into that same Bundle. onPostExecute hands
 * the Bundle to showResult, which closes the dialog and picks a message by code.
 */
package com.zalvafen.video.cctv3;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.Map;

class FindPasswordTask extends AsyncTask<Bundle, Void, Bundle> {
    LoadingDialog progressDialog;
    final ResetPasswordActivity activity;

    FindPasswordTask(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bundle doInBackground(Bundle... arg0) {
        return resetPassword(arg0);
    }

    @Override
    protected void onCancelled() {
        // onCancelled runs instead of onPostExecute, so the loading dialog must be closed here
        // too.
        if (progressDialog != null)
            progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.show(activity.context, "",
                activity.context.getString(R.string.reset_password), true);
        // Cancelling the dialog, for example with the back key, cancels this task through
        // FindPasswordCancelListener.
        progressDialog.setOnCancelListener(new FindPasswordCancelListener(this));
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Bundle result) {
        showResult(result);
    }

    protected Bundle resetPassword(Bundle... arg0) {
        // Only the first argument is used; it is both the input and the returned result.
        Bundle b = arg0[0];
        try {
            String uname = b.getString("uname");
            String upass = b.getString("upass");
            String code = b.getString("code");
            ApiClient apiClient = new ApiClient(activity.context);
            String jsonContent = apiClient.resetPassword(activity.context, uname, upass, code);
            Logger.verbose(activity.tag, "Reset password result json is : " + jsonContent);
            // The "code" key held the verification code as a String; from here it holds the
            // server's int result code instead.
            Map<String, String> statusInfo = JsonResponseParser.getInstance().parseCodeMessage(jsonContent);
            b.putInt("code", Integer.valueOf(statusInfo.get("code")));
            b.putString("msg", statusInfo.get("msg"));
        } catch (ApiException aex) {
            b.putInt("code", aex.getCode());
            b.putString("msg", aex.getMessage());
        }
        return b;
    }

    protected void showResult(Bundle result) {
        super.onPostExecute(result);
        if (progressDialog != null)
            progressDialog.cancel();
        // Code 0 is success. A non-email reset shows a short notice and closes the screen. An
        // email reset shows a dialog whose buttons close the screen through
        // ResetPasswordDialogListener.
        if (result.getInt("code") == 0) {
            if (!activity.emailReset) {
                new MessageDialog(activity.context).show(activity.context.getString(R.string.toast_reset_password), Toast.LENGTH_SHORT);
                ((Activity) activity.context).finish();
            } else {
                // The placeholder "xxx" in the message resource is replaced with the user name
                // from the result Bundle.
                String emailPattern = "xxx";
                String emailmsg = activity.context.getString(R.string.dialog_reset_emalipw).replace(
                        emailPattern, result.getString("uname"));
                new MessageDialog(activity.context).show(activity.context.getString(R.string.dialog_sweet_remain), emailmsg,
                        activity.context.getString(R.string.ok), new ResetPasswordDialogListener(this));
            }
        } else if (926 != result.getInt("code")) {
            // Any other code except 926 shows "code : msg" in an error dialog; code 926 shows
            // nothing.
            new MessageDialog(activity.context).show(activity.context.getString(R.string.dialog_title_error),
                    (result.getInt("code") + " : " + result.getString("msg")), activity.context.getString(R.string.ok), null);
        }
    }
}
