package com.drasatro.moice.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasatro.moice.App;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.SyncEvent;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.SignTempPoolDBHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.SPUtils;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import moice.server.MoiceServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Cloud sync of a logged-in VIP user against the stand-in server: a folder, a voice with its
 * audio file and a mark go up, and come back into an emptied database on the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends ScreenDriver {

    private SyncEvent last;

    @Subscribe
    public void onEvent(SyncEvent event) {
        last = event;
    }

    @Test
    public void folderVoiceAndMarkGoUpAndComeBack() throws Exception {
        User user = register();
        // paid by the test alone
        MoiceServer.account(EMAIL).vipType = 4;
        user.setVipType(4);
        UserHelper.getInstance().saveUser(user);
        SPUtils.put(App.getContext(), Constants.SP_QINIU_UP_HOST, SPUtils.get(App.getContext(), Constants.SP_BASE_URL, ""));
        Field manager = QiniuManager.class.getDeclaredField("uploadManager");
        manager.setAccessible(true);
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
        byte[] audio = new byte[44 + 16000];
        System.arraycopy(WavUtils.generateWavFileHeader(16000, 8000, 1, 16), 0, audio, 0, 44);
        for (int i = 44; i < audio.length; i++) {
            audio[i] = (byte) (i * 7);
        }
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
        SignTempPoolDBHelper.saveToTruthSign();
        sync();

        assertEquals(0, App.getCategoryDao().load(folder.getUuid()).getDataStatus());
        assertEquals(1, App.getVoiceDao().load(voice.getLocalId()).getIsUploaded());
        assertEquals(0, App.getSignDao().load(mark.getLocalId()).getDataStatus());
        assertEquals(0, App.getEnclosureDao().loadAll().get(0).getDataStatus());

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
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        DownloadManager.getInstance().download(back.getUrl());
        assertTrue(DownloadManager.getInstance().isDownloading(back.getUrl()));
        DownloadManager.getInstance().download(back.getUrl()); // the player reports its load error twice
        RxJavaHooks.reset();
        io.triggerActions();
        waitUntil(() -> new File(voice.getLocalUrl()).exists());
        assertArrayEquals(audio, Files.readAllBytes(new File(voice.getLocalUrl()).toPath()));
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void sync() {
        last = null;
        SyncManager.getInstance().sync();
        waitUntil(() -> last != null && last.getStatus() != SyncEvent.START);
        assertEquals(SyncEvent.SUCCESS, last.getStatus());
    }
}
