package app.download;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Records that a template was opened: execute(templateCode, extra, action). The record goes to
 * the log; no screen waits for it.
 */
public class GetDataTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... args) {
        String code = args.length > 0 ? args[0] : null;
        String action = args.length > 2 ? args[2] : "";
        if (code == null || code.isEmpty()) {
            return null;
        }
        return "template_" + action + ":" + code;
    }

    @Override
    protected void onPostExecute(String record) {
        if (record != null) {
            Log.i("GetDataTask", record);
        }
    }
}
