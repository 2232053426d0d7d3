/*
 * Deletes one favorite on a background thread. onPreExecute shows a loading dialog whose dismiss
 * listener cancels this task; doInBackground sends params[0] as the content id and parses the
 * reply into a code and message map; onPostExecute closes the dialog and, on code 0, has the
 * activity remove that id with mode 1. Other codes show an error dialog unless the code equals
 * ApiClient.NETWORK_ERROR.
 */
package com.zalvafen.video.cctv3;

import android.os.AsyncTask;

import com.zalvafen.video.cctv3.data.JsonResponseParser;
import com.zalvafen.video.cctv3.api.ApiClient;
import com.zalvafen.video.cctv3.util.ApiException;
import com.zalvafen.video.cctv3.util.Logger;
import com.zalvafen.video.cctv3.view.LoadingDialog;
import com.zalvafen.video.cctv3.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

class FavoriteDeleteTask extends AsyncTask {

    LoadingDialog dialog;

	final FavoriteActivity activity;

	FavoriteDeleteTask(FavoriteActivity favoriteactivity)	{
		super();
		activity = favoriteactivity;
	}

	protected Map<String, String> deleteFavorite(String[] params)	{
		Map resultMap = null;
		String response;
		try {
			// Only the first string of the parameters is sent as the content id.
			response = (new ApiClient(activity.context)).deleteFavorite(activity.context, params[0],"");
			resultMap = JsonResponseParser.getInstance()
					.parseCodeMessage(response);
			resultMap.put("contentId",params[0]);
		} catch (ApiException e) {

			Logger.e(activity.TAG, "delFromFavoriteList errorStr:" + e.getMessage());
			// On an API failure the map holds the exception's status code as text and its message,
			// with no contentId entry.
			if (resultMap == null)
				resultMap = new HashMap();
			resultMap.put("code", String.valueOf(e.getStatusCode()));
			resultMap.put("msg", e.getMessage());
		}
		return resultMap;
	}

    protected void onDeleteResult(Map<String, String> result)	{
        super.onPostExecute(result);
        if(dialog != null)
            dialog.dismiss();
        dialog = null;
        // code must be a numeric string here; code 0 passes the returned contentId to
        // deleteFavorites with mode 1.
        if(Integer.parseInt(result.get("code")) == 0)	{
        	activity.deleteFavorites(result.get("contentId"),1);
        }else if(ApiClient.NETWORK_ERROR != Integer.parseInt(result.get("code"))){
			(new MessageDialog(activity.context)).show(activity.context
					.getString(R.string.dialog_title_error),
					result.get("msg"), activity.context
							.getString(R.string.ok),
					null);	
			}
    }

    @Override
    protected Object doInBackground(Object aobj[])	{
        return deleteFavorite((String[])aobj);
    }

    @Override
    protected void onCancelled()	{
	    // A cancelled task does not reach onPostExecute, so the dialog is closed here instead.
	    if (dialog != null)
		       dialog.dismiss();
	    dialog = null;
        super.onCancelled();
    }


    @Override
    protected void onPostExecute(Object obj)	{
        onDeleteResult((Map)obj);
    }

    @Override
    protected void onPreExecute()	{
		dialog = LoadingDialog.create(activity.context, "",
				activity.context.getString(R.string.deleting_data), true);
        // Closing the dialog before the reply arrives cancels the task, so the local removal never
        // runs.
        dialog.setOnDismissListener(new FavoriteDeleteDismissListener(this));
        dialog.show();
        super.onPreExecute();
    }
}
