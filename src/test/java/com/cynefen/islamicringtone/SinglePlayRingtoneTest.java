/*
 * Exercises the single-tone screen opened with a name extra and a raw id extra: previewing,
 * setting the tone as ringtone, SMS or alarm, the write-settings prompt, and sharing. A create
 * listener records every MediaPlayer the screen makes. lastPlayer is therefore the one behind the
 * newest tap, and earlier players can still be checked after release. The set and share tests read
 * back the copied file in external storage, the MediaStore insert, the system setting and the
 * toast, and compare each copy byte for byte with the raw resource.
 */
package com.cynefen.islamicringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayRingtoneTest {

    /**
     * Filled by the create listener in creation order. JUnit makes a new instance per test, so
     * each test gets a new list.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private SinglePlayRingtone open() {
        // The extras as the list adapters put them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePlayRingtone.class)
                .putExtra("sIntentName", "Islamic Ringtone 05")
                .putExtra("sIntentUrl", R.raw.islamic_ring5);
        return Robolectric.buildActivity(SinglePlayRingtone.class, intent).setup().get();
    }

    private void allowWriteSettings(Context context, int mode) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // Sets the write-settings app-op for this app's own uid and package. Tests use
        // MODE_ALLOWED to let the set buttons proceed and MODE_ERRORED to get the permission
        // prompt.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    private MediaPlayer lastPlayer() {
        // Throws IndexOutOfBoundsException when no player has been created yet, so callers tap
        // play first.
        return players.get(players.size() - 1);
    }

    private boolean shows(View button, int drawable) {
        // Matches on constant state, which drawables loaded from one resource share, since each
        // getDrawable returns a new object.
        return button.getBackground().getConstantState()
                == button.getContext().getDrawable(drawable).getConstantState();
    }

    private byte[] toneBytes(Context context) throws IOException {
        // The raw resource's bytes are the expected content of every copy; the stream closes after
        // reading.
        try (InputStream in = context.getResources().openRawResource(R.raw.islamic_ring5)) {
            return in.readAllBytes();
        }
    }

    private File tonesFolder() {
        // Every copy made by the set and share buttons is expected in this folder.
        return new File(Environment.getExternalStorageDirectory(), "IslamicRingtone/Ringtones");
    }

    @Test
    public void showsNamePreviewsTheToneAndUpOrBackStopsItAndCloses() {
        SinglePlayRingtone activity = open();
        assertEquals("Islamic Ringtone 05", ((TextView) activity.findViewById(R.id.txt_ringname_SPR)).getText().toString());
        View playPause = activity.findViewById(R.id.btn_play_pause_SPR);
        assertTrue(shows(playPause, R.drawable.ic_play_btn));

        // The first tap creates and starts a player for the extra's raw id.
        playPause.performClick();
        MediaPlayer preview = lastPlayer();
        assertTrue(preview.isPlaying());
        assertEquals(R.raw.islamic_ring5, shadowOf(preview).getSourceResId());
        assertTrue(shows(playPause, R.drawable.ic_pause_btn));

        // A second tap releases the player rather than pausing it: the player reaches END and the
        // icon returns to play.
        playPause.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        assertTrue(shows(playPause, R.drawable.ic_play_btn));

        playPause.performClick();
        // Up while a preview plays releases the newest player and finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());
        assertTrue(activity.isFinishing());

        // A second screen checks that back does the same.
        SinglePlayRingtone second = open();
        second.findViewById(R.id.btn_play_pause_SPR).performClick();
        second.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());
        assertTrue(second.isFinishing());
    }

    @Test
    public void setAsRingtoneSmsOrAlarmCopiesRegistersAndMakesItTheDefault() throws IOException {
        // Robolectric's fake MediaStore deletes only single items by id and throws where a device
        // deletes nothing, so here the host records the MediaStore writes instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        SinglePlayRingtone activity = open();
        allowWriteSettings(activity, AppOpsManager.MODE_ALLOWED);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Parallel arrays: index i pairs a button with its tone type, copied file name, MediaStore
        // flag and success toast.
        int[] buttons = {R.id.btn_ring_SPR, R.id.btn_sms_SPR, R.id.btn_alarm_SPR};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] files = {"myRingTone.mp3", "mySmsTone.mp3", "myAlarmTone.mp3"};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        String[] toasts = {"Rintone Set Successfully", "SMS ringtone Set Successfully", "Alarm Set Successfully"};

        // A preview that is playing stops first.
        activity.findViewById(R.id.btn_play_pause_SPR).performClick();
        MediaPlayer preview = lastPlayer();

        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Idling lets any work the tap posted finish before the file and resolver are read.
            shadowOf(Looper.getMainLooper()).idle();

            File copy = new File(tonesFolder(), files[i]);
            assertArrayEquals(toneBytes(activity), Files.readAllBytes(copy.toPath()));
            ShadowContentResolver.InsertStatement insert =
                    resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1);
            ContentValues values = insert.getContentValues();
            assertEquals(copy.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            // Only the flag for this button is true; the other two must be false.
            for (String flag : flags) {
                assertEquals(flag.equals(flags[i]), values.getAsBoolean(flag));
            }
            assertFalse(values.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
            // The default of that type is the row that the insert made.
            String tone = Settings.System.getString(activity.getContentResolver(), settingFor(types[i]));
            // The setting string is passed as the assertion message, so a failure shows the stored
            // value.
            assertTrue(tone, tone.startsWith(insert.getUri() + "/"));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // END shows the earlier preview was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
    }

    private String settingFor(int type) {
        // Maps a tone type to the Settings.System key that holds its default. Any type other than
        // ringtone or notification gets the alarm key.
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE: return Settings.System.RINGTONE;
            case RingtoneManager.TYPE_NOTIFICATION: return Settings.System.NOTIFICATION_SOUND;
            default: return Settings.System.ALARM_ALERT;
        }
    }

    @Test
    public void setButtonsClaimNoSuccessWhenTheCopyCannotBeWritten() throws IOException {
        // A file stands where the tones folder would go, so the copy cannot be written.
        Environment.getExternalStorageDirectory().mkdirs();
        // createNewFile returns true only when it made a new file, so the blocking file is surely
        // in place.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "IslamicRingtone").createNewFile());
        SinglePlayRingtone activity = open();
        allowWriteSettings(activity, AppOpsManager.MODE_ALLOWED);

        // All three set buttons are tried against the same blocked folder.
        for (int button : new int[] {R.id.btn_ring_SPR, R.id.btn_sms_SPR, R.id.btn_alarm_SPR}) {
            activity.findViewById(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // No toast of any kind appears, and the ringtone default stays unset.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void withoutWriteGrantAsksForItAndOkOpensThisPackagesWriteSettingsPage() {
        SinglePlayRingtone activity = open();
        allowWriteSettings(activity, AppOpsManager.MODE_ERRORED);

        activity.findViewById(R.id.btn_alarm_SPR).performClick();

        // No copy is made before the grant.
        assertFalse(new File(tonesFolder(), "myAlarmTone.mp3").exists());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings page is started for a result, so it comes from the for-result queue.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The package URI limits the settings page to this app.
        assertEquals(Uri.parse("package:com.cynefen.islamicringtone"), settings.getData());
    }

    @Test
    public void shareCopiesTheToneAndOffersItThroughTheFileProvider() throws IOException {
        SinglePlayRingtone activity = open();

        activity.findViewById(R.id.btn_share_SPR).performClick();

        assertArrayEquals(toneBytes(activity), Files.readAllBytes(new File(tonesFolder(), "ShareRingtone.mp3").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI joins the provider authority, the provider's path name for the tones
        // folder and the file name, rather than a file path.
        assertEquals("content://com.cynefen.islamicringtone.myProvider/ringtones/ShareRingtone.mp3", stream.toString());
    }
}
