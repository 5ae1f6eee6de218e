/*
 * Plays one audio file at a time inside a bound service, tied to transient audio focus. A client
 * binds, gets the service through LocalBinder and calls play, which stops earlier playback, stores
 * the path in filePath and starts a PlaybackThread whose only work is requesting focus. The
 * MediaPlayer is built later, from the focus-change listener, which reads the shared filePath.
 * stop, the completion callback and onDestroy all end in PlaybackThread.release, which abandons
 * focus and frees the player.
 */
package voice.zallevan.com.share2play;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import io.flutter.Log;

public class PlayService extends Service {

    /**
     * Lets clients in the same process reach the service object directly, with no IPC.
     */
    class LocalBinder extends Binder {

        PlayService service;

        LocalBinder(PlayService service) {
            this.service = service;
        }
    }

    IBinder binder;

    PlaybackThread playbackThread;
    String filePath;

    class PlaybackThread extends Thread {

        MediaPlayer mediaPlayer;
        boolean playing = false;
        AudioManager audioManager;
        AudioManager.OnAudioFocusChangeListener focusListener;
        AudioFocusRequest focusRequest;

        private void handleFocusChange(final AudioManager.OnAudioFocusChangeListener focusChangeListener, AudioManager audioManager, int focusChange) {

            Log.d("onAudioFocusChange", "onAudioFocusChange = " + focusChange);

            if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                // The player is built from the focus callback, not right after the request;
                // STREAM_MUSIC matches the stream of the pre-API-26 request.
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setLooping(false);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The null check matters because release() may already have cleared
                            // the player; the thread's release() then also abandons focus.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                PlaybackThread.this.release();
                            }
                        }
                    });
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    // prepare() reads the file synchronously, so a bad path or format lands here
                    // and the half-built player is freed.
                    Log.e("PlayService", "play failed: " + filePath, e);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }

        /**
         * Each freed field is nulled, so a second call, such as stop after completion, does
         * nothing more.
         */
        void release() {
            if (playing) {
                playing = false;
            }
            // On API 26+ the request object is abandoned; the listener-based call below still
            // runs, using the same listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (null != audioManager && null != focusRequest) {
                    audioManager.abandonAudioFocusRequest(focusRequest);
                }
            }
            if (null != audioManager) {
                audioManager.abandonAudioFocus(focusListener);
            }
            audioManager = null;
            focusListener = null;
            focusRequest = null;
            if (null != mediaPlayer) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        void requestFocus() {
            playing = true;
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    PlaybackThread.this.handleFocusChange(focusListener, audioManager, focusChange);
                }
            };
            // Without an AudioManager no focus is requested, so no callback and no playback
            // follow.
            if (null == audioManager) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                // Delayed gain lets the system grant focus later through the listener;
                // pause-when-ducked makes it report a duckable loss instead of lowering the volume
                // itself.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(focusListener)
                        .build();
                audioManager.requestAudioFocus(focusRequest);
            } else {
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }

        @Override
        public void run() {
            // The thread finishes once focus is requested, so join() in stop returns soon after.
            super.run();
            requestFocus();
        }
    }

    public void stop() {
        if (null != playbackThread) {
            // Waits for the thread's focus request, so that release() abandons it.
            try {
                playbackThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; release still runs even if the wait was cut short.
                Thread.currentThread().interrupt();
            }
            playbackThread.release();
        }
    }

    public void play(String filePath) {
        // Stopping first releases the old focus and player before filePath is overwritten for the
        // new thread.
        stop();
        this.filePath = filePath;
        this.playbackThread = new PlaybackThread();
        this.playbackThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Frees focus and the player when the service is torn down.
        stop();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.binder = new LocalBinder(this);
    }
}
