/*
 * Runs environment removal on a background thread while a progress dialog is shown. onPreExecute
 * shows the dialog, doInBackground calls EnvSetup.removeEnv, and onPostExecute dismisses the
 * dialog; the caller's context is held only weakly, so the task does not keep it alive.
 */
package com.renlara.rootmethod.gnulinux;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renlara.R;

import java.lang.ref.WeakReference;

public class RemoveEnvTask extends AsyncTask<String,Void,Boolean> {

	private ProgressDialog dialog;

    /**
     * Weak so a finished activity can be collected while the task runs; each callback re-reads it
     * and skips its work once it has been cleared.
     */
    private WeakReference<Context> contextWeakReference;

    RemoveEnvTask(Context context) {
        contextWeakReference = new WeakReference<Context>(context);
    }

    @Override
    protected void onPreExecute() {
        Context context = contextWeakReference.get();
        if (context != null){
          dialog= new ProgressDialog(context ,R.style.AlertDialogCustom);
          dialog.setMessage(context.getString(R.string.removing_env_message));
          dialog.show();
        }
      }

	@Override
	protected Boolean doInBackground(String... params){
		Context context=contextWeakReference.get();
		// Once the context has been collected, null is returned instead of a Boolean, and params
		// are never read.
		return (context != null ? EnvSetup.removeEnv(context) : null);
	}


	@Override
    protected void onPostExecute(Boolean bool) {
        // The dialog is dismissed only while the context is still reachable and not destroyed:
        // a destroyed activity's windows are already gone, and dismissing would throw.
        Context context = contextWeakReference.get();
        if (null != context && !((Activity) context).isDestroyed()){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
