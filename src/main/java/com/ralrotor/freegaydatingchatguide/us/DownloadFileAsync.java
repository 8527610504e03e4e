/*
 * Downloads text from a URL on a background thread and hands it to a subclass through the CallBack
 * method response(). onPreExecute shows a progress dialog, doInBackground reads the stream into
 * the static field response, and onPostExecute calls response() and then dismisses the dialog.
 * Subclasses read that static field, not the task's result, which is always null.
 */
package com.ralrotor.freegaydatingchatguide.us;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public abstract class DownloadFileAsync extends
        AsyncTask<String, String, String> implements CallBack {

    /**
     * Shared by every instance and assigned only in the read loop, so a failed download leaves the
     * earlier value, at first empty, in place.
     */
    public static String response = "";
    private Context mContext;
    private ProgressDialog mProgressDialog;

    public DownloadFileAsync(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        mProgressDialog = ProgressDialog.show(mContext, "Loading..", "", true, false);
    }

    @Override
    protected String doInBackground(String... aurl) {
        // Only the first URL argument is read, and try-with-resources closes the reader.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                new URL(aurl[0]).openStream()))) {
            String strLine;
            // Keeps the last line of the response
            while ((strLine = br.readLine()) != null) {
                response = strLine;
            }
        } catch (Exception e) {
            // Any failure, including a missing argument or a network error, is only logged, and
            // onPostExecute still runs.
            Log.println(Log.ASSERT, "error", "" + e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    }

    @Override
    protected void onPostExecute(String unused) {
        try {
            // Exceptions from the subclass are swallowed, so the dialog below is still dismissed.
            response();
        } catch (Exception e) {

        }
        mProgressDialog.dismiss();

    }

}
