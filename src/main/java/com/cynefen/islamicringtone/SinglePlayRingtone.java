/*
 * Plays one raw audio resource named in the launching intent and lets the user make it the phone's
 * ringtone, alarm or notification tone, or share it as a file. onCreate reads the display name and
 * raw resource id, then wires each button. The three set buttons stop any preview, check the
 * write-settings permission, and call copyAudioFileToExtStorage, which writes the resource under
 * mPath and points the system default at it. Playback state lives in myMP and isPlaying, which
 * StartPlayRintone and StopPlayRintone keep in step with the play/pause button icon. Back
 * navigation and onDestroy release the player if it is still playing.
 */
package com.cynefen.islamicringtone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class SinglePlayRingtone extends AppCompatActivity {

    TextView TxtRingNameSPR;
    Button BtnAlarmSPR, BtnRingSPR, BtnSmsSPR, BtnShareSPR, BtnPlayPauseSPR;
    AdView myBanAds_SPR;
    /**
     * rIntentName is the title shown on screen. rIntentUrl is an int raw resource id, used for
     * playback, copying and sharing, and it is 0 when the extra is absent.
     */
    String rIntentName; int rIntentUrl;
    /**
     * Ends with a slash so file names can be appended by plain string concatenation. The tone
     * files and the share copy all land in this one folder.
     */
    String mPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/IslamicRingtone/Ringtones/";
    /**
     * True only between StartPlayRintone and either StopPlayRintone or playback completion.
     * StopPlayRintone dereferences myMP, so every caller checks this flag first.
     */
    private boolean isPlaying = false;
    /**
     * StartPlayRintone creates this player, and it is set to null after release. It is only
     * usable while isPlaying is true.
     */
    private MediaPlayer myMP;
    /**
     * Shared by the settings-screen launch and the runtime permission request, so both result
     * callbacks recognise the reply by the same code.
     */
    private static final int MY_WRITE_SETTINGS_PERMISSION_CODE = 10;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_play_ringtone);

        // The extras bundle must exist. The name is read from the bundle, and the resource id
        // through getIntExtra with 0 as the default.
        Intent rcv = getIntent();
        Bundle rBag = rcv.getExtras();
        assert rBag != null;
        rIntentName = rBag.getString("sIntentName");
        rIntentUrl = rcv.getIntExtra("sIntentUrl",0);

        // requireNonNull throws if the theme supplies no action bar. The up arrow this enables is
        // handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        TxtRingNameSPR = findViewById(R.id.txt_ringname_SPR);
        TxtRingNameSPR.setText(rIntentName);

        // These setup calls must follow setContentView because each one looks up its view by id.
        setupAdMobAds();
        onclickRingButton();
        onclickAlarmButton();
        onclickSmsButton();
        onclickShareButton();
        onclickPlayPauseButton();
    }

    /**
     * Copies raw resource rIntentUrl to one fixed file per tone type, registers that file in
     * MediaStore, and makes it the system default for ToneCode. Returns false only when reading or
     * writing the file throws. The MediaStore and settings steps run after a successful write and
     * are not checked. Callers show their success toast only on true.
     */
    public boolean copyAudioFileToExtStorage(int ToneCode) {
        Resources res = this.getBaseContext().getResources();
        InputStream is = res.openRawResource(rIntentUrl);
        byte[] buffer;
        // An unknown ToneCode leaves this empty, so the output path is the folder itself. Opening
        // a directory for writing throws FileNotFoundException, and the method returns false.
        String ToneFileName = "";
        try {
            // The whole resource is read into one array, sized by available(), before any writing
            // starts.
            buffer = new byte[is.available()];
            is.read(buffer); is.close();
            if (RingtoneManager.TYPE_RINGTONE == ToneCode){
            ToneFileName = "myRingTone.mp3";
            }else if(RingtoneManager.TYPE_NOTIFICATION == ToneCode){
            ToneFileName = "mySmsTone.mp3";
            }else if(RingtoneManager.TYPE_ALARM == ToneCode){
            ToneFileName = "myAlarmTone.mp3";
            }
            File myDir = new File(mPath);
            // mkdirs also creates missing parent folders. Its result is not checked, and a failure
            // surfaces when the output stream is opened.
            if (!myDir.exists()){myDir.mkdirs();}
            // Each tone type reuses one file name, so setting a new ringtone overwrites the
            // previous ringtone file while the alarm and notification files stay.
            FileOutputStream fos = new FileOutputStream(mPath + ToneFileName);
            fos.write(buffer);  fos.flush(); fos.close(); }
        catch (FileNotFoundException e) { return false;} catch (IOException e) { return false;}

        //Run the Media Scanner so the phone sees the new file
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + mPath + ToneFileName)));
        File mySrcFile = new File(mPath, ToneFileName);
        // The 4 is only an initial capacity, and more columns than that are put below.
        ContentValues values = new ContentValues(4);
        long current_time = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.DATA, mPath + ToneFileName);
        values.put(MediaStore.MediaColumns.TITLE, ToneFileName);
        // MediaStore stores DATE_ADDED in seconds, hence the division; for example, 12,345 ms
        // becomes 12.
        values.put(MediaStore.MediaColumns.DATE_ADDED, (int) (current_time / 1000));
        values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Exactly one IS_ flag is true for each tone type. IS_MUSIC is false for all three, so the
        // file is not listed as music.
        if (RingtoneManager.TYPE_RINGTONE == ToneCode){
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        }else if(RingtoneManager.TYPE_NOTIFICATION == ToneCode){
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        }else if(RingtoneManager.TYPE_ALARM == ToneCode){
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        }

        // getContentUriForPath picks the internal or external audio table from the file path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(mySrcFile.getAbsolutePath());
        // Because the file name is reused on every call, deleting any row with the same DATA path
        // first keeps a single MediaStore row per tone file.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\""+ mySrcFile.getAbsolutePath() + "\"", null);
        Uri newUri = this.getContentResolver().insert(uri, values);
        // This writes a system setting, which is why every caller checks the write-settings
        // permission before calling.
        RingtoneManager.setActualDefaultRingtoneUri(SinglePlayRingtone.this, ToneCode, newUri);
        return true;
    }

    private void setupAdMobAds() {
        // Runs on every onCreate of this activity, with the app id taken from a string resource.
        MobileAds.initialize(this, getString(R.string.App_Id));
        myBanAds_SPR = findViewById(R.id.BanAds_SPR);
        AdRequest adRequest = new AdRequest.Builder().build();
        myBanAds_SPR.loadAd(adRequest);
    }

    private void onclickRingButton() {
        BtnRingSPR = findViewById(R.id.btn_ring_SPR);
        BtnRingSPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the preview player before the tone file is written and set.
                if (isPlaying) {
                    StopPlayRintone();
                }
                // From API 23 (M), write-settings is a special permission checked with canWrite.
                // Earlier versions use the ordinary permission check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(SinglePlayRingtone.this)) {
                        // The toast shows only when the copy succeeded.
                        if (copyAudioFileToExtStorage(RingtoneManager.TYPE_RINGTONE)) {
                            Toast.makeText(SinglePlayRingtone.this, "Rintone Set Successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        // Without permission this click only starts the request, so the user must
                        // tap again after granting.
                        checkSystemWritePermission(SinglePlayRingtone.this);
                    }
                }
                else {
                    if (ContextCompat.checkSelfPermission(SinglePlayRingtone.this,
                            android.Manifest.permission.WRITE_SETTINGS)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (copyAudioFileToExtStorage(RingtoneManager.TYPE_RINGTONE)) {
                            Toast.makeText(SinglePlayRingtone.this, "Rintone Set Successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        checkSystemWritePermission(SinglePlayRingtone.this);
                    }
                }
            }});
    }

    /**
     * Same flow as the ring button but with TYPE_ALARM, so it writes myAlarmTone.mp3.
     */
    private void onclickAlarmButton() {
        BtnAlarmSPR = findViewById(R.id.btn_alarm_SPR);
        BtnAlarmSPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    StopPlayRintone();
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(SinglePlayRingtone.this)) {
                        if (copyAudioFileToExtStorage(RingtoneManager.TYPE_ALARM)) {
                            Toast.makeText(SinglePlayRingtone.this, "Alarm Set Successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        checkSystemWritePermission(SinglePlayRingtone.this);
                    }
                }
                else {
                    if (ContextCompat.checkSelfPermission(SinglePlayRingtone.this,
                            android.Manifest.permission.WRITE_SETTINGS)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (copyAudioFileToExtStorage(RingtoneManager.TYPE_ALARM)) {
                            Toast.makeText(SinglePlayRingtone.this, "Alarm Set Successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        checkSystemWritePermission(SinglePlayRingtone.this);
                    }
                }
            }});
    }

    /**
     * Same flow as the ring button but with TYPE_NOTIFICATION, so it writes mySmsTone.mp3.
     */
    private void onclickSmsButton() {
        BtnSmsSPR = findViewById(R.id.btn_sms_SPR);
        BtnSmsSPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    StopPlayRintone();
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(SinglePlayRingtone.this)) {
                        if (copyAudioFileToExtStorage(RingtoneManager.TYPE_NOTIFICATION)) {
                            Toast.makeText(SinglePlayRingtone.this, "SMS ringtone Set Successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        checkSystemWritePermission(SinglePlayRingtone.this);
                    }
                }
                else {
                    if (ContextCompat.checkSelfPermission(SinglePlayRingtone.this,
                            android.Manifest.permission.WRITE_SETTINGS)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (copyAudioFileToExtStorage(RingtoneManager.TYPE_NOTIFICATION)) {
                            Toast.makeText(SinglePlayRingtone.this, "SMS ringtone Set Successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        checkSystemWritePermission(SinglePlayRingtone.this);
                    }
                }
            }});
    }

    private void onclickShareButton() {
        BtnShareSPR = findViewById(R.id.btn_share_SPR);
        BtnShareSPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    StopPlayRintone();
                }

                Resources res = SinglePlayRingtone.this.getResources();
                File myDir = new File(mPath);
                if (!myDir.exists()){myDir.mkdirs();}

                // try-with-resources closes both streams even on error. On IOException the click
                // ends without opening the chooser.
                try (InputStream in_s = res.openRawResource(rIntentUrl);
                     FileOutputStream fileOutputStream = new FileOutputStream(new File(mPath,"ShareRingtone.mp3"))) {
                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies in 1 KB chunks until read returns 0 or -1 at end of stream.
                    while ((read = in_s.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Uri ringtoneUri = null;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    ringtoneUri = Uri.parse("file://" + mPath + "ShareRingtone.mp3");
                }else{
                    File myFile = new File(mPath, "ShareRingtone.mp3");
                    String authorities = "com.cynefen.islamicringtone.myProvider";
                    ringtoneUri = FileProvider.getUriForFile(SinglePlayRingtone.this,authorities,myFile);
                }

                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,ringtoneUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Ringtone");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Please install for more Ringtone and Wallpaper.\nhttps://play.google.com/store/apps/details?id=com.cynefen.islamicringtone");
                startActivity(Intent.createChooser(shareIntent, "Share Via..."));
            }});

    }

    /**
     * Toggles playback. Stopping releases the player, so the next tap plays again from the start.
     */
    private void onclickPlayPauseButton() {
        BtnPlayPauseSPR = findViewById(R.id.btn_play_pause_SPR);
        BtnPlayPauseSPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    StopPlayRintone();
                }else {
                    StartPlayRintone();
                }
            }});
    }

    /**
     * Rechecks the same condition as the callers and does nothing if permission is already held.
     * On M and later it shows a dialog whose OK opens this package's system settings page, and
     * below M it requests the permission at runtime. The reply arrives in onActivityResult or
     * onRequestPermissionsResult, tagged with MY_WRITE_SETTINGS_PERMISSION_CODE. It takes an
     * Activity because both startActivityForResult and requestPermissions need one.
     */
    public static void checkSystemWritePermission(final Activity mContext) {
        boolean retVal;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(mContext);
        }else {
            retVal = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
        if (!retVal){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Allow modify System Setting ==> ON");
                builder.setTitle("Permission Required");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                        mContext.startActivityForResult(intent, MY_WRITE_SETTINGS_PERMISSION_CODE);
                    }
                });
                // A null listener means Cancel just closes the dialog.
                builder.setNeutralButton("Cancel", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                String[] permissions = {Manifest.permission.WRITE_SETTINGS};
                ActivityCompat.requestPermissions(mContext, permissions, MY_WRITE_SETTINGS_PERMISSION_CODE);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs when permission is now held. The tone is not set until the user taps a button
        // again.
        if(requestCode == MY_WRITE_SETTINGS_PERMISSION_CODE ){
            if(Settings.System.canWrite(this)){
                Log.d("TAG","Success");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_WRITE_SETTINGS_PERMISSION_CODE: {
                // An empty result array, as when the request is cancelled, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,"Permission Granted",Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(this,"Permission Denied",Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // onBackPressed also stops playback before the activity finishes.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void StartPlayRintone() {
        // MediaPlayer.create prepares the resource before start is called.
        myMP = MediaPlayer.create(this, rIntentUrl); myMP.start();
        isPlaying = true;
        BtnPlayPauseSPR.setBackgroundResource(R.drawable.ic_pause_btn);
        // The completion listener repeats StopPlayRintone's teardown, so a clip that finishes
        // leaves myMP null, isPlaying false and the play icon shown.
        myMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                myMP.release();
                myMP = null;
                isPlaying = false;
                BtnPlayPauseSPR.setBackgroundResource(R.drawable.ic_play_btn);
            }
        });
    }

    private void StopPlayRintone() {
        // The player is released rather than paused, so the next play creates a new one from the
        // start.
        myMP.release();
        myMP = null;
        isPlaying = false;
        BtnPlayPauseSPR.setBackgroundResource(R.drawable.ic_play_btn);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the preview when the user leaves with back.
        if (isPlaying) {
            StopPlayRintone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers destruction that bypasses onBackPressed, so the player is still released.
        if (isPlaying) {
            StopPlayRintone();
        }
    }
}
