/*
 * Downloads an update package through the system DownloadManager unless the last recorded download
 * is still running, then closes without showing any UI. The id of the last queued download is kept
 * in the "init_data" preferences under "downloadId". It is read on each launch and replaced
 * whenever a new request is queued.
 */
package libcore.io;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class UpdateVersionByDownloadManager extends Activity {
    static final String DOWNLOAD_FILE_NAME = "Acmeco.apk";
    private DownloadManager manager;
    private long downloadId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("UpdateVersionByDownloadManager", DOWNLOAD_FILE_NAME);
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        SharedPreferences sp = getSharedPreferences("init_data", Context.MODE_PRIVATE);
        // The default is 0 when no download was ever recorded. The query then finds no running
        // download, so a new one is queued.
        downloadId = sp.getLong("downloadId", 0);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
        Cursor c = manager.query(query);
        // The query filters by both id and running status. A download that is pending, paused,
        // finished or failed returns no row, so a new request starts.
        if (!c.moveToNext()) {
            DownloadManager.Request down = new DownloadManager.Request(
                    Uri.parse("https://android.acmeco.example/Acmeco.apk"));
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            down.setVisibleInDownloadsUi(true);
            down.setTitle("触动力版本更新");
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The file is saved in the app's external files directory under the fixed name.
            down.setDestinationInExternalFilesDir(this, null, DOWNLOAD_FILE_NAME);
            downloadId = manager.enqueue(down);
            // commit writes synchronously, so the new id is stored before the activity finishes.
            sp.edit().putLong("downloadId", downloadId).commit();
        }
        c.close();
        finish();
    }
}
