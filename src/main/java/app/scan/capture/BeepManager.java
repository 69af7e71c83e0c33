/*
 * Plays a short sound and vibrates for 200 ms on each call to playBeepAndVibrate. updatePrefs
 * checks the ringer mode to decide whether sound is allowed, and builds one prepared MediaPlayer
 * only when none exists yet. That player is reused: it rewinds itself when a beep completes, and
 * after a player error it is released and rebuilt through updatePrefs. The synchronized methods
 * share the mediaPlayer field, which is null before building, after a failed build and after
 * close.
 */
package app.scan.capture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evrinix.ygl.common.R;

import java.io.Closeable;
import java.io.IOException;

public class BeepManager implements
      MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

  public static final String TAG = BeepManager.class.getSimpleName();

  public final Activity activity;
  public MediaPlayer mediaPlayer;
  /**
   * True only when the ringer was in normal mode at the last updatePrefs call.
   */
  public boolean playBeep;
  /**
   * updatePrefs always sets this to true, so every playBeepAndVibrate call vibrates.
   */
  public boolean vibrate;

  public BeepManager(Activity activity) {
    this.activity = activity;
    this.mediaPlayer = null;
    updatePrefs();
  }

  public synchronized void updatePrefs() {
    playBeep = shouldBeep(PreferenceManager.getDefaultSharedPreferences(activity), activity);
    vibrate = true;
    // An existing player is kept. A failed build leaves the field null, so the next call tries
    // again.
    if (playBeep && mediaPlayer == null) {
      // Play on the music stream.
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      mediaPlayer = buildMediaPlayer(activity);
    }
  }

  public synchronized void playBeepAndVibrate() {
    // Sound is skipped when the ringer is not normal or no player could be built, but vibration
    // still follows.
    if (playBeep && mediaPlayer != null) {
      mediaPlayer.start();
    }
    if (vibrate) {
      Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
      vibrator.vibrate(200L);
    }
  }

  /**
   * The prefs argument is not read; only the ringer mode decides the result.
   */
  public static boolean shouldBeep(SharedPreferences prefs, Context activity) {
    // Beep only when the ringer is in normal mode
    AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    return audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
  }

  public MediaPlayer buildMediaPlayer(Context activity) {
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    // When the beep has finished playing, rewind to queue up another one.
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    try {
      AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
      try {
        // The descriptor is closed in finally, whether or not setDataSource succeeds.
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        file.close();
      }
      mediaPlayer.setVolume(0.10f, 0.10f);
      // prepare runs synchronously, so the returned player can start at once. On IOException the
      // player is released and null is returned instead.
      mediaPlayer.prepare();
      return mediaPlayer;
    } catch (IOException ioe) {
      Log.w(TAG, ioe);
      mediaPlayer.release();
      return null;
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // When the beep has finished playing, rewind to queue up another one.
    mp.seekTo(0);
  }

  @Override
  public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
      // the media server died, so finish
      activity.finish();
    } else {
      // possibly media player error, so release and recreate
      mp.release();
      // Clearing the field before updatePrefs lets it build a fresh player, provided the ringer is
      // still normal.
      mediaPlayer = null;
      updatePrefs();
    }
    return true;
  }

  @Override
  public synchronized void close() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }
}
