/*
 * Runs recording, saving, recovery, editing and export the way a user drives them from home. The
 * test stands in for the host: it supplies microphone audio, starts RecordService itself from the
 * intents the app queues, and serves MediaStore Downloads from a temp folder. Because the recorder
 * works through service commands, every wait goes through await, which delivers pending commands
 * before checking its condition. The shared recorder state must be IDLE or FINISH before each test
 * ends, so recording never carries over into the next one. Saved voices and marks are then read
 * back from the DAOs, and the WAV files are checked byte by byte.
 */
package com.drasatro.moice.feature.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.feature.player.PlayerFragment;
import com.drasatro.moice.feature.main.VoiceRVAdapter;
import com.drasatro.moice.manager.AudioRecordManager;
import com.drasatro.moice.utils.SPUtils;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.RecordService;
import com.zlw.main.recorderlib.recorder.wav.WavHeader;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The recording jobs, driven from MainActivity as a user does. The test plays the host's part:
 * the microphone (a tone at the pace of 16 kHz 16-bit mono), running the service commands the app
 * sends, and the Downloads collection of MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest extends ScreenDriver {
    /**
     * Created on the first RecordService intent and reused for later ones, so all commands reach
     * one instance.
     */
    private ServiceController<RecordService> service;
    /**
     * The recording activity, which the test builds itself from the intent home started for a
     * result.
     */
    private ActivityController<RecordActivity> record;
    /**
     * Kept so the result can be handed back to home under the same request.
     */
    private Intent recordIntent;

    @Before
    public void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
                try {
                    // Sleeps size / 32 ms: at 16 kHz 16-bit mono that is 32000 bytes a second, or
                    // 32 bytes a millisecond, so a 3200-byte read takes 100 ms as on a device.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Writes a sine wave of amplitude 8000 as 16-bit little-endian samples, low byte
                // first, so the recorder gets sound that is not silence.
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (8000 * Math.sin(i * 0.05));
                    b[offset + i] = (byte) s;
                    b[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
        // Without this grant the app takes the denied-permission path that
        // aDeniedMicrophoneOffersTheSettings tests on purpose.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Leaving the screens stops the recorder; the next test starts after it has finished. */
    @After
    public void leave() {
        if (record != null) record.pause().stop().destroy();
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        // await also runs queued service commands, so the stop the destroyed screens send can
        // reach the recorder.
        await(() -> Arrays.asList(RecordState.IDLE, RecordState.FINISH).contains(RecordHelper.getInstance().getState()));
    }

    private void runServices() {
        // Drains every queued service start; intents for other services are skipped.
        for (Intent intent; (intent = shadowOf(App.getInstance()).getNextStartedService()) != null; ) {
            if (!intent.getComponent().getClassName().equals(RecordService.class.getName())) continue;
            if (service == null) service = Robolectric.buildService(RecordService.class, intent).create();
            // Each intent is delivered as a start command with flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private void await(BooleanSupplier cond) {
        // The commands are run on every poll, because one step can queue another, for example a
        // stop after a save.
        waitUntil(() -> {
            runServices();
            return cond.getAsBoolean();
        });
    }

    /** Home's record button: the recording screen opens and records. */
    private void openRecorder() {
        launch();
        click(R.id.iv_record);
        // the one-time notice about running in the background
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Robolectric records the activity start instead of launching it, so the test builds the
        // recording screen from the captured intent.
        recordIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        record = Robolectric.buildActivity(RecordActivity.class, recordIntent).setup();
        // Recording starts only after RecordService has handled its command.
        await(() -> RecordHelper.getInstance().getState() == RecordState.RECORDING);
    }

    private void tapRecord(int id) {
        tap(record.get().findViewById(id));
        // A tap on the recording screen may send a service command, so those run before the screen
        // is given time to settle.
        runServices();
        idle(400);
    }

    private void notificationButton(String action) {
        userPause();
        // The notification buttons act through broadcasts, so sending the action works like
        // tapping one.
        App.getContext().sendBroadcast(new Intent(action));
        // Delivers the broadcast, and then any service command it sent is run.
        idle(0);
        runServices();
        idle(100);
    }

    private static long pcmBytes() {
        long length = 0;
        // Adds up the sizes of the PCM pieces still on disk; 0 after a save means they were merged
        // and removed.
        for (File piece : new File(Constants.PATH_PCM).listFiles()) length += piece.length();
        return length;
    }

    private static void write(String path, byte[] data) throws IOException {
        // Creates the folder the file goes in, since the audio and PCM folders may not exist yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        }
    }

    private static byte[] filled(int value, int length) {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    /** A saved voice of one second and its mark at 0:01. */
    private static void savedVoice(String userGuid) throws IOException {
        // The header declares 32000 data bytes at 16000 Hz, mono, 16-bit, which is one second at
        // 32000 bytes a second; the append below writes exactly those bytes as 1s.
        write(Constants.PATH_AUDIO + "v1.wav", WavUtils.generateWavFileHeader(32000, 16000, 1, 16));
        try (FileOutputStream out = new FileOutputStream(Constants.PATH_AUDIO + "v1.wav", true)) {
            out.write(filled(1, 32000));
        }
        App.getVoiceDao().insert(new Voice("v1", "Lecture", "v1.wav", null, "", 0, userGuid, "20240101000000000", "20240101000000000", 31, 1, 0, 0, 0, "", 1));
        // Stored in the mark table, not the temporary pool, as a finished voice has it.
        App.getSignDao().insert(new Sign("s1", userGuid, "v1", 1, "", 0, "intro", "", 1, "20240101000000000", "", 0, "", 1));
    }

    /** Home, the saved voice's player, then its editor. */
    private void openEditor() {
        launch();
        tap(row(0));
        click(R.id.iv_edit);
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        // Adapter positions count the list's header views, so the header count is added to reach
        // data row 0.
        int header = ((VoiceRVAdapter) list.getAdapter()).getHeaderLayoutCount();
        // Returns the row's inner container, the view that takes the taps.
        return list.findViewHolderForAdapterPosition(header + position).itemView.findViewById(R.id.cl_container);
    }

    @Test
    public void recordANewVoiceWithAMark() throws Exception {
        openRecorder();
        // Rotating during recording checks that the recording survives the configuration change.
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns
        record.configurationChange();
        // Longer than one second, so the saved voice is at least one second long.
        Thread.sleep(1100);
        tapRecord(R.id.iv_mark);
        ((EditText) record.get().findViewById(R.id.et_content)).setText("first mark");
        tapRecord(R.id.iv_save);
        await(() -> record.get().isFinishing());

        Voice voice = App.getVoiceDao().loadAll().get(0);
        assertEquals(1, voice.getDataStatus());
        assertTrue(voice.getVoiceTime() >= 1);
        Sign sign = App.getSignDao().loadAll().get(0);
        assertEquals("first mark", sign.getSignContent());
        assertEquals(voice.getLocalId(), sign.getVoiceId());
        assertEquals(voice.getUrl(), App.getEnclosureDao().loadAll().get(0).getFileName());
        // The header's rate must match the 16 kHz recording, and its data size must equal the file
        // length minus the 44-byte header.
        WavHeader header = new WavHeader(voice.getLocalUrl());
        assertEquals(16000, header.getSampleRate());
        assertEquals(new File(voice.getLocalUrl()).length() - 44, header.getSubchunk2Size());
        assertEquals(0, pcmBytes());
        // the first saved voice asks home for the rating dialog
        assertTrue(shadowOf(record.get()).getResultIntent().getBooleanExtra("firstInstall", false));
        // home shows it a second later; closing the first one stores 3
        shadowOf(activity).receiveResult(recordIntent, Activity.RESULT_OK, shadowOf(record.get()).getResultIntent());
        idle(1100);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        // Closing the first rating dialog stores 3 under the rating counter key.
        assertEquals(3, SPUtils.get(App.getContext(), "good_appraise_voice_insert_count", 0));
    }

    @Test
    public void theRecorderComesBackWhenAndroidRecreatesIt() {
        openRecorder();
        record.recreate(); // as after the system stopped the app in the background
        // Recording must start again after the recreate.
        await(() -> RecordHelper.getInstance().getState() == RecordState.RECORDING);

        // A single fragment shows that the recreated activity did not add a second recorder page
        // on top of the restored one.
        assertEquals(1, record.get().getSupportFragmentManager().getFragments().size());
        assertTrue(record.get().findViewById(R.id.iv_record).isSelected());
    }

    @Test
    public void notificationPausesResumesMarksAndSaves() throws Exception {
        openRecorder();
        // Records for a while first, so some audio is on disk before the pause.
        Thread.sleep(600);
        notificationButton(com.zlw.main.recorderlib.utils.Constants.ACTION_PLAY_OR_PAUSE);
        // Waits for reads in progress to finish writing, so the size taken next is the paused
        // size.
        Thread.sleep(300);
        long paused = pcmBytes();
        Thread.sleep(600);
        // No bytes are added while paused.
        assertEquals(paused, pcmBytes());
        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification's custom view so its status text can be read.
        View notification = shadowOf(manager).getNotification(111).contentView.apply(App.getContext(), null);
        assertEquals("已暂停录制", ((TextView) notification.findViewById(R.id.tv_status)).getText().toString());
        // The recording screen's button follows the pause sent from the notification.
        assertFalse(record.get().findViewById(R.id.iv_record).isSelected());

        notificationButton(com.zlw.main.recorderlib.utils.Constants.ACTION_PLAY_OR_PAUSE);
        Thread.sleep(600);
        notificationButton(com.zlw.main.recorderlib.utils.Constants.ACTION_SIGN);
        notificationButton(com.zlw.main.recorderlib.utils.Constants.ACTION_SAVE);
        await(() -> record.get().isFinishing());

        Voice voice = App.getVoiceDao().loadAll().get(0);
        assertEquals(1, voice.getDataStatus());
        assertEquals(voice.getLocalId(), App.getSignDao().loadAll().get(0).getVoiceId());
        // The saved audio is longer than what existed at the pause, so the audio recorded after
        // resuming was kept.
        assertTrue(new File(voice.getLocalUrl()).length() - 44 > paused);
    }

    @Test
    public void aDeniedMicrophoneOffersTheSettings() {
        shadowOf(App.getInstance()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Makes starting the settings holder activity fail unless the manifest declares it.
        shadowOf(App.getInstance()).checkActivities(true); // as a device: only declared activities start
        launch();
        click(R.id.iv_record);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The test hands over the denial itself, since no system prompt answers the request here.
        activity.onRequestPermissionsResult(10003, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestMarksAVoiceThreeTimes() {
        openRecorder();
        // Four marks without a logged-in user: only three are kept in the temporary pool, and the
        // fourth brings up the login prompt.
        for (int i = 0; i < 4; i++) tapRecord(R.id.iv_mark);

        assertEquals(3, App.getSignTempPoolDao().loadAll().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).isShown());
    }

    @Test
    public void anUnfinishedRecordingIsSavedAtStart() throws Exception {
        // what a recording cut off with the app leaves: its row, a mark and the PCM pieces
        App.getVoiceDao().insert(new Voice("v1", "Cut off", "v1.wav", null, "", 0, "", "20240101000000000", "20240101000000000", 0, 0, 0, 0, 0, "", 6));
        // The mark sits in the temporary pool, as it does during recording; the startup recovery
        // moves it into the mark table.
        App.getSignTempPoolDao().insert(new SignTempPool("s1", "", "v1", 1, "", 0, "idea", "", 1, "20240101000000000", "", 0, "", 1));
        // Two one-second pieces of 32000 bytes, the first of 2s and the second of 1s. The checks
        // below require the piece named 1 to come first, so the names set the join order, not the
        // order the pieces were written.
        write(Constants.PATH_PCM + "1797000000000.pcm", filled(2, 32000));
        write(Constants.PATH_PCM + "1.pcm", filled(1, 32000));
        launch();

        Voice voice = App.getVoiceDao().load("v1");
        // At launch status 6 becomes 1, and 64000 bytes at 32000 bytes a second give a length of
        // 2.
        assertEquals(1, voice.getDataStatus());
        assertEquals(2, voice.getVoiceTime());
        assertEquals("idea", App.getSignDao().load("s1").getSignContent());
        byte[] wav = Files.readAllBytes(new File(voice.getLocalUrl()).toPath());
        assertEquals(64000, new WavHeader(voice.getLocalUrl()).getSubchunk2Size());
        assertEquals(1, wav[44]);
        assertEquals(2, wav[44 + 32000]);
        // Once merged, the pieces are deleted.
        assertEquals(0, pcmBytes());
        // The recovered voice appears first in home's list.
        assertEquals("Cut off", rows().get(0).getTitle());
    }

    @Test
    public void aRecordingAlreadyWrittenOutKeepsOneHeader() throws Exception {
        // the stopped recording screen wrote the whole WAV, then Android destroyed it
        savedVoice("");
        Voice cut = App.getVoiceDao().load("v1");
        // Status 6 marks a recording left unfinished, even though its WAV is already complete.
        cut.setDataStatus(6);
        App.getVoiceDao().update(cut);
        launch();

        assertEquals(1, App.getVoiceDao().load("v1").getDataStatus());
        // The file keeps one 44-byte header and its 32000 data bytes, so recovery did not rewrite
        // it a second time.
        assertEquals(44 + 32000, new File(cut.getLocalUrl()).length());
    }

    @Test
    public void editingAwayEveryMarkClearsThem() throws Exception {
        savedVoice("");
        openEditor();
        RecyclerView marks = (RecyclerView) view(R.id.recyclerView);
        // The voice has a single mark; deleting it and saving must leave none.
        tap(marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(R.id.iv_save);
        await(() -> top() instanceof PlayerFragment);

        assertEquals(0, App.getSignDao().count());
        // The player's mark list is cleared to match the database.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) view(R.id.recyclerView)).getAdapter()).getData().size());
    }

    @Test
    public void appendToAVoiceFromThePlayer() throws Exception {
        savedVoice("");
        openEditor();
        click(R.id.iv_record);
        await(() -> RecordHelper.getInstance().getState() == RecordState.RECORDING);
        RuntimeEnvironment.setQualifiers("+land"); // the phone turns, the editor on home's activity
        // Appending runs in a page on home's activity, so that activity is the one that rotates.
        controller.configurationChange();
        Thread.sleep(1100);
        click(R.id.iv_save);
        await(() -> top() instanceof PlayerFragment);

        Voice voice = App.getVoiceDao().load("v1");
        // Appending writes a new file, so the voice's url changes.
        assertNotEquals("v1.wav", voice.getUrl());
        assertEquals(1, voice.getDataStatus());
        // One second recorded before, plus more than a second appended.
        assertTrue(voice.getVoiceTime() >= 2);
        byte[] wav = Files.readAllBytes(new File(voice.getLocalUrl()).toPath());
        // The original second of 1s stays at the start of the new data, with the appended audio
        // after it.
        assertArrayEquals(filled(1, 32000), Arrays.copyOfRange(wav, 44, 44 + 32000));
        assertEquals(wav.length - 44, new WavHeader(voice.getLocalUrl()).getSubchunk2Size());
        // The existing mark survives the append.
        assertEquals("intro", App.getSignDao().load("s1").getSignContent());
    }

    @Test
    public void cancellingTheQualityQuestionLeavesTheRecorderReady() throws Exception {
        savedVoice(""); // 16 kHz, the setting now 44.1 kHz
        // The voice is 16 kHz but the setting is 44100, so recording onto it first asks about the
        // quality.
        SPUtils.put(App.getContext(), Constants.SP_SAMPLE_RATE, 44100);
        openEditor();
        click(R.id.iv_record);
        // Cancelling must not start recording or leave the button unresponsive.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        click(R.id.iv_record);

        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // asked again
        // Confirming the second time starts recording normally.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await(() -> RecordHelper.getInstance().getState() == RecordState.RECORDING);
        assertTrue(view(R.id.iv_record).isSelected());
    }

    /** MediaStore's Downloads, as files named by their display name. */
    public static class Downloads extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; each test sets it to a new temp
         * folder before registering the provider.
         */
        static File dir;
        private final ContentValues[] inserted = new ContentValues[10];
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted[count] = values;
            return Uri.withAppendedPath(uri, String.valueOf(count++));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The last path segment is the slot number insert appended.
            String name = inserted[Integer.parseInt(uri.getLastPathSegment())].getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            return ParcelFileDescriptor.open(new File(dir, name), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void exportAsWavAndM4aWithTheMarks() throws Exception {
        UserHelper.getInstance().saveUser(register());
        savedVoice(UserHelper.getInstance().getUser().getGuid());
        Downloads.dir = Files.createTempDirectory("downloads").toFile();
        // Registered under the authority "media", so the app's MediaStore writes end up in this
        // provider.
        Robolectric.setupContentProvider(Downloads.class, "media");
        launch();
        // Exports twice: the source WAV first, then the compressed m4a, each through the
        // long-press and export dialogs.
        for (int source : new int[]{R.id.view_source, R.id.view_compress}) {
            row(0).performLongClick();
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_export));
            tap(ShadowDialog.getLatestDialog().findViewById(source));
        }
        File m4a = new File(Downloads.dir, "Lecture.m4a");
        waitUntil(m4a::exists);

        // The marks are exported next to the audio as a text file, one line per mark with its
        // time.
        assertEquals("[00:00:01]\tintro\n\n", new String(Files.readAllBytes(new File(Downloads.dir, "Lecture.txt").toPath()), "UTF-8"));
        // The WAV export is a byte-for-byte copy of the saved file.
        assertArrayEquals(Files.readAllBytes(new File(Constants.PATH_AUDIO, "v1.wav").toPath()),
                Files.readAllBytes(new File(Downloads.dir, "Lecture.wav").toPath()));
        // Robolectric's encoder passes the PCM through and its muxer writes the samples without the
        // MPEG-4 boxes; a device writes AAC in an MPEG-4 file here.
        waitUntil(() -> m4a.length() == 32000);
    }

    @Test
    public void anM4aThatCannotBeMadeIsReportedAsFailed() throws Exception {
        UserHelper.getInstance().saveUser(register());
        savedVoice(UserHelper.getInstance().getUser().getGuid());
        // Replaces the voice's audio with a header that declares no data, so the m4a cannot be
        // made.
        write(Constants.PATH_AUDIO + "v1.wav", WavUtils.generateWavFileHeader(0, 16000, 1, 16)); // no audio
        Downloads.dir = Files.createTempDirectory("downloads").toFile();
        Robolectric.setupContentProvider(Downloads.class, "media");
        launch();
        row(0).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_export));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_compress));
        Dialog saving = ShadowDialog.getLatestDialog();
        // The saving dialog closes on failure and its text reports the failure.
        waitUntil(() -> !saving.isShowing());

        assertEquals("导出失败", ((TextView) saving.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void theSixteenKilohertzRecorderDeclaresMonoFrames() throws Exception {
        String wav = Constants.PATH_AUDIO + "a.wav";
        new File(Constants.PATH_AUDIO).mkdirs();
        // Drives the 16 kHz recorder directly, without the screens.
        AudioRecordManager.getInstance().startRecord(wav);
        Thread.sleep(300);
        AudioRecordManager.getInstance().stopRecord();
        File file = new File(wav);
        // Waits until the file is complete: longer than the header, and equal to 44 plus the data
        // size the header declares.
        waitUntil(() -> file.length() > 44 && file.length() == 44 + new WavHeader(wav).getSubchunk2Size());

        assertEquals(2, Files.readAllBytes(file.toPath())[32]); // block align: one 16-bit sample
    }
}
