/*
 * Receives one file's download status codes and integer percent progress.
 */
package com.drasatro.moice.manager;

public interface DownloadListener {
    void onStatusChanged(int downStatus);
    void onProgress(String name,int progress);
}
