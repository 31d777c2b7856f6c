/*
 * Robolectric tests of cloud sync for a logged-in VIP against MoiceServer. The class registers
 * itself on EventBus and keeps the latest SyncEvent. sync() starts SyncManager, waits for a status
 * other than START, and requires SUCCESS. Two tests run full syncs: a round trip, and deletions
 * followed by more changes than one page holds. The other two call SyncModel steps directly. They
 * check that a mark waits for its voice and that a failed token request leaves the file for a
 * later sync.
 */
package com.drasatro.moice.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasatro.moice.App;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.data.params.AddVoiceParams;
import com.drasatro.moice.data.params.DeleteSignsParams;
import com.drasatro.moice.data.params.DeleteVoicesParams;
import com.drasatro.moice.event.SyncEvent;
import com.drasatro.moice.helper.CookieHelper;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.helper.SignTempPoolDBHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;
import com.drasatro.moice.service.DownloadService;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.SPUtils;
import com.google.gson.Gson;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import moice.server.MoiceServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Cloud sync of a logged-in VIP user against the stand-in server: a folder, a voice with its
 * audio file and a mark go up, and come back into an emptied database on the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends ScreenDriver {

    /**
     * sync() clears this before each run, so an event from an earlier sync cannot end the wait.
     */
    private SyncEvent last;

    @Subscribe
    public void onEvent(SyncEvent event) {
        last = event;
    }

    @Test
    public void folderVoiceAndMarkGoUpAndComeBack() throws Exception {
        vip();
        // Points the upload host at the API base URL, so file uploads reach the same server.
        SPUtils.put(App.getContext(), Constants.SP_QINIU_UP_HOST, SPUtils.get(App.getContext(), Constants.SP_BASE_URL, ""));
        Field manager = QiniuManager.class.getDeclaredField("uploadManager");
        manager.setAccessible(true);
        // Sets QiniuManager's static uploadManager to null, so any manager left by an earlier test
        // is dropped.
        manager.set(null, null);
        EventBus.getDefault().register(this);

        // as the folder dialog and the record screen save them
        Category folder = new Category();
        folder.setUuid(Common.uuid());
        folder.setName("Work");
        folder.setColorHex("#FF8A65");
        CategoryDBHelper.insert(folder);
        Voice voice = new Voice();
        voice.setLocalId(Common.uuid());
        voice.setUrl(Common.makeWavFileName());
        voice.setCreateDate(DateUtils.getCurrentSSSFullUTCTime());
        voice.setUpdateDate(voice.getCreateDate());
        voice.setTitle("Meeting");
        voice.setCategoryId(folder.getUuid());
        voice.setDataStatus(6);
        VoiceDBHelper.insert(voice);
        // The audio is a WAV header from WavUtils for the 16000 data bytes that follow, then the
        // pattern i * 7. The pattern lets the downloaded copy be compared byte for byte.
        byte[] audio = new byte[44 + 16000];
        System.arraycopy(WavUtils.generateWavFileHeader(16000, 8000, 1, 16), 0, audio, 0, 44);
        for (int i = 44; i < audio.length; i++) {
            audio[i] = (byte) (i * 7);
        }
        // The audio directory must exist before the file can be written at the voice's local path.
        new File(Constants.PATH_AUDIO).mkdirs();
        Files.write(new File(voice.getLocalUrl()).toPath(), audio);
        SignTempPool mark = new SignTempPool();
        mark.setLocalId(Common.uuid());
        mark.setCreateDate(voice.getCreateDate());
        mark.setUpdateDate(voice.getCreateDate());
        mark.setSignType(1);
        mark.setSignTime(1);
        mark.setVoiceId(voice.getLocalId());
        mark.setSignContent("budget");
        SignTempPoolDBHelper.save(mark);
        VoiceDBHelper.saveRecordingVoice(voice);
        // Moves the mark from the temporary pool into the Sign table, where sync looks for it.
        SignTempPoolDBHelper.saveToTruthSign();
        sync();

        // After the first sync, the folder and the mark are at status 0, the voice is flagged
        // uploaded, and an Enclosure row for the audio is also at 0.
        assertEquals(0, App.getCategoryDao().load(folder.getUuid()).getDataStatus());
        assertEquals(1, App.getVoiceDao().load(voice.getLocalId()).getIsUploaded());
        assertEquals(0, App.getSignDao().load(mark.getLocalId()).getDataStatus());
        assertEquals(0, App.getEnclosureDao().loadAll().get(0).getDataStatus());

        // Every table is emptied and the audio file deleted, so the second sync must restore all
        // of it from the server.
        App.getCategoryDao().deleteAll();
        App.getVoiceDao().deleteAll();
        App.getSignDao().deleteAll();
        App.getEnclosureDao().deleteAll();
        new File(voice.getLocalUrl()).delete();
        sync();

        assertEquals("Work", App.getCategoryDao().load(folder.getUuid()).getName());
        Voice back = App.getVoiceDao().load(voice.getLocalId());
        assertEquals("Meeting", back.getTitle());
        assertEquals(folder.getUuid(), back.getCategoryId());
        Sign sign = App.getSignDao().load(mark.getLocalId());
        assertEquals("budget", sign.getSignContent());
        assertEquals(voice.getLocalId(), sign.getVoiceId());
        // the audio comes back the way the player fetches a missing file
        TestScheduler io = new TestScheduler(); // holds the io work until the second call
        // Every Schedulers.io() request now gets the test scheduler, so the work queued by the
        // download calls waits for triggerActions.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        DownloadManager.getInstance().download(back.getUrl());
        DownloadManager.getInstance().clear(); // stopped, it can be asked for again
        assertFalse(DownloadManager.getInstance().isDownloading(back.getUrl()));
        DownloadManager.getInstance().download(back.getUrl());
        assertTrue(DownloadManager.getInstance().isDownloading(back.getUrl()));
        DownloadManager.getInstance().download(back.getUrl()); // the player reports its load error twice
        // The hook is reset before triggering, so later work uses the real io scheduler.
        // triggerActions then runs the queued work on this thread.
        RxJavaHooks.reset();
        io.triggerActions();
        waitUntil(() -> new File(voice.getLocalUrl()).exists());
        assertArrayEquals(audio, Files.readAllBytes(new File(voice.getLocalUrl()).toPath()));
        // and as the download service fetches it
        new File(voice.getLocalUrl()).delete();
        // DownloadService takes the URL from the download_url extra; handleIntent runs the
        // IntentService's work directly.
        Intent intent = new Intent().putExtra("download_url", back.getUrl());
        Robolectric.buildIntentService(DownloadService.class, intent).handleIntent();
        // The wait ends when the length stored under the URL key equals the whole file: 44 + 16000
        // = 16044 bytes.
        waitUntil(() -> (Long) SPUtils.get(App.getContext(), back.getUrl(), 0L) == audio.length);
        assertArrayEquals(audio, Files.readAllBytes(new File(voice.getLocalUrl()).toPath()));
    }

    @Test
    public void deletionsOnEarlierPagesOfTheChangeFeedsAreApplied() {
        // The cookie lets the test call the API directly as another device of the same account.
        String cookie = CookieHelper.getCookie(vip().getGuid(), "YOUR_CLIENT_KEY");
        EventBus.getDefault().register(this);
        // another device puts up two voices with a mark each, and this one syncs them down
        Voice gone = cloudVoice(cookie);
        Voice kept = cloudVoice(cookie);
        // The first sync brings both voices and their marks down.
        sync();
        Sign mark = SignDBHelper.queryByVoiceId(kept.getLocalId()).get(0);
        // there one voice and the other's mark are deleted, then more voices and marks come than
        // one page of changes holds
        DeleteVoicesParams deleteVoice = new DeleteVoicesParams();
        deleteVoice.setVoices(Collections.singletonList(gone));
        deleteVoice.getVoiceIds(); // builds the ids sent, as the app's sync does first
        HttpHelper.getService(ApiService.class).deleteVoices(deleteVoice, cookie).toBlocking().first();
        DeleteSignsParams deleteMark = new DeleteSignsParams();
        deleteMark.setSigns(Collections.singletonList(mark));
        deleteMark.getSignIds();
        HttpHelper.getService(ApiService.class).deleteSigns(deleteMark, cookie).toBlocking().first();
        // 51 new voices, each with a mark, push the two deletions onto an earlier page of changes
        // than the last one.
        for (int i = 0; i < 51; i++) {
            cloudVoice(cookie);
        }
        sync();

        assertNull(App.getVoiceDao().load(gone.getLocalId()));
        assertNull(App.getSignDao().load(mark.getLocalId()));
        // Totals traced: of the first two voices only kept remains, plus 51 new, giving 52. Gone's
        // mark goes with its voice and kept's mark was deleted, leaving the 51 new marks.
        assertEquals(52, App.getVoiceDao().loadAll().size());
        assertEquals(51, App.getSignDao().loadAll().size());
    }

    @Test
    public void aMarkOfAVoiceNotYetUpWaitsForIt() {
        String cookie = CookieHelper.getCookie(vip().getGuid(), "YOUR_CLIENT_KEY");
        Voice voice = new Voice();
        voice.setLocalId(Common.uuid());
        voice.setDataStatus(2);
        App.getVoiceDao().insert(voice);
        Sign sign = new Sign();
        sign.setLocalId(Common.uuid());
        sign.setVoiceId(voice.getLocalId());
        sign.setUpdateDate(DateUtils.getCurrentSSSFullUTCTime());
        sign.setDataStatus(2);
        App.getSignDao().insert(sign);

        // requestInsertSign emits nothing for a mark whose voice still has status 2. The mark
        // stays at 2, so a later sync can send it.
        assertEquals(0, new SyncModel().requestInsertSign(sign, cookie).toList().toBlocking().single().size());
        assertEquals(2, App.getSignDao().load(sign.getLocalId()).getDataStatus());
    }

    @Test
    public void anUploadWhoseTokenCannotBeHadIsLeftForTheNextSync() throws Exception {
        Field token = QiniuManager.class.getDeclaredField("token");
        token.setAccessible(true);
        // Clears the static token so the upload has to request one; stopping the server makes that
        // request fail.
        token.set(null, null);
        Enclosure enclosure = new Enclosure("a.wavv1", "a.wav", 2, 1, "v1", "g", 1, "20240101000000");
        App.getEnclosureDao().insert(enclosure);
        MoiceServer.stop(); // no network
        Throwable[] error = new Throwable[1];
        // The error is captured in the array so the test can wait for it. The enclosure must then
        // still be at status 2, not marked as uploaded.
        new SyncModel().uploadEnclosure(enclosure).subscribe(next -> { }, e -> error[0] = (Throwable) e);

        waitUntil(() -> error[0] != null);
        assertEquals(2, App.getEnclosureDao().load("a.wavv1").getDataStatus());
    }

    /** A paid account, logged in; paid by the test alone. */
    private User vip() {
        User user = register();
        MoiceServer.account(EMAIL).vipType = 4;
        user.setVipType(4);
        UserHelper.getInstance().saveUser(user);
        return user;
    }

    /** A voice with a mark, put up by another device. */
    private static Voice cloudVoice(String cookie) {
        Voice voice = new Voice();
        voice.setLocalId(Common.uuid());
        voice.setUrl(voice.getLocalId() + ".wav");
        voice.setTitle("Call");
        voice.setCreateDate(DateUtils.getCurrentSSSFullUTCTime());
        voice.setUpdateDate(voice.getCreateDate());
        Sign sign = new Sign();
        sign.setLocalId(Common.uuid());
        sign.setVoiceId(voice.getLocalId());
        sign.setSignContent("point");
        sign.setCreateDate(voice.getCreateDate());
        sign.setUpdateDate(voice.getCreateDate());
        AddVoiceParams params = new AddVoiceParams();
        params.setVoiceModel(new Gson().toJson(voice));
        params.setSignList(new Gson().toJson(Collections.singletonList(sign)));
        params.setVoiceTimestamp("");
        params.setSignTimestamp("");
        // Blocks until the server answers, so the voice is there before the caller syncs.
        HttpHelper.getService(ApiService.class).addVoice(params, cookie).toBlocking().first();
        return voice;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void sync() {
        last = null;
        SyncManager.getInstance().sync();
        // Events still at START do not end the wait; the first later status must be SUCCESS.
        waitUntil(() -> last != null && last.getStatus() != SyncEvent.START);
        assertEquals(SyncEvent.SUCCESS, last.getStatus());
    }
}
