/*
 * Updates the one-key registration screen from messages posted to this handler. It reaches the
 * register button, progress dialog and context through static fields of AKeyRegisterActivity, so
 * that activity must have set them first. It acts only on msg.what; other values do nothing.
 */
package com.zalvafen.video.cctv3;

import android.os.Handler;
import android.os.Message;

import com.zalvafen.video.cctv3.view.MessageDialog;

final class AKeyRegisterHandler extends Handler {        	
    	/**
    	 * Overriding dispatchMessage rather than handleMessage means a Runnable posted to this
    	 * handler is not run; only msg.what is examined.
    	 */
    	@Override
        public void dispatchMessage(Message msg) {
    		if(msg.what == 1){
    			AKeyRegisterActivity.registerButton.setEnabled(true);
    			if (AKeyRegisterActivity.progressDialog !=null && AKeyRegisterActivity.progressDialog.isShowing())
    				AKeyRegisterActivity.progressDialog.dismiss();
    			// The text is msg.obj + "", so a null payload shows the text "null".
    			new MessageDialog(AKeyRegisterActivity.context).showMessage(msg.obj+"", 1000);
    		}else if (msg.what == 0){
    			new MessageDialog(AKeyRegisterActivity.context).showMessage(msg.obj+"", 1000);   		
    		}else if (msg.what == 2 ){
    			if (AKeyRegisterActivity.progressDialog !=null && AKeyRegisterActivity.progressDialog.isShowing())
    				AKeyRegisterActivity.progressDialog.dismiss();
    			AKeyRegisterActivity.registerButton.setEnabled(true);
    		}
    	}    	
    }
