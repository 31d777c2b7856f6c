/*
 * Runs one download per intent on the IntentService worker thread. The intent's extras carry the
 * key and an id, the key is passed to DownloadPresenter, and each progress callback refreshes the
 * download notification through NotificationHelper.
 */
package com.drasatro.moice.service;

import android.app.IntentService;
import android.content.Intent;

import com.drasatro.moice.App;
import com.drasatro.moice.helper.NotificationHelper;

public class DownloadService extends IntentService {

    private DownloadPresenter mPresenter;

    public DownloadService() {
        super("InitializeService");
        mPresenter = new DownloadPresenter();
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        // For an intent started without extras, getExtras returns null and this line throws.
        String key = intent.getExtras().getString("download_url");
        int id = intent.getExtras().getInt("download_id");


        mPresenter.download(key, new DownloadPresenter.OnDownloadListener() {
            @Override
            public void progress(int progress) {
                NotificationHelper.sendDownloadNotify(App.getContext());
            }

            @Override
            public void completed() {

            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
