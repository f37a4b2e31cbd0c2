/*
 * Speaks the current US-format time as a chain of raw audio clips. On a background thread it
 * resolves each spoken part to an R.raw id by reflection, queues the ids and starts the first
 * clip. Each clip's completion listener releases that player and starts the next queued id, so
 * playback goes on after doInBackground has returned. The player field refers to the most recently
 * started clip, which onCancelled releases.
 */
package com.dalnefen.smart.clock;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class SayTask extends AsyncTask<Void, Void, Void> {

    String tag = "Say";
    String prefix;
    Context context;
    MediaPlayer player;
    /**
     * Shared between speakTime, which fills it, and the completion listener, which drains it one
     * id per finished clip.
     */
    private Queue<Integer> speechQueue = new LinkedList<>();
    public SayTask(Context context, String prefix) {
        this.context = context;
        this.prefix = prefix;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return speakTime();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(player != null) {
            player.release();
        }

    }

    private final class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {

        @Override
        public final void onCompletion(MediaPlayer player) {
            player.release();
            // An empty queue ends the announcement.
            if(speechQueue.size() > 0) {
                playClip(speechQueue.poll());
            }
        }
    }

    private Void speakTime() {
        speechQueue.clear();
        // Locale.US pins "a" to "AM" or "PM", which lowercase to the am and pm clip suffixes.
        SimpleDateFormat hourFormat = new SimpleDateFormat("h", Locale.US);
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.US);
        SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.US);

        Date now = new Date();

        if (Debug.enabled) {
            Log.i(tag, "[" + new Date() + "]   " + "the current time is: " + now);
        }

        String hour = hourFormat.format(now);
        String minute = minuteFormat.format(now);
        String amPm = amPmFormat.format(now);

        try {
            // clips are looked up by field name in R.raw, e.g. prefix + "intro"
            Field f;
            f = R.raw.class.getField(prefix + "intro");
            // The fields are static, so the object argument passed to getInt is ignored.
            speechQueue.offer(f.getInt(R.raw.class));

            f = R.raw.class.getField(prefix + hour);
            speechQueue.offer(f.getInt(R.raw.class));

            // Minute words: 0 gives the o'clock clip, 1 to 9 the single digit with the leading
            // zero dropped by parseInt, 10 to 19 the two-digit clip, and 20 or more a tens clip
            // plus a units clip when the units digit is not zero. E.g. 3:47 PM queues intro, 3,
            // 40, 7, pm, and 3:05 AM queues intro, 3, 5, am.
            int iMinute = Integer.parseInt(minute);

            if (iMinute == 0) {
                f = R.raw.class.getField(prefix + "oclock");
                speechQueue.offer(f.getInt(R.raw.class));
            } else if (iMinute < 10) {
                String num = Integer.toString(iMinute);
                f = R.raw.class.getField(prefix + num);
                speechQueue.offer(f.getInt(R.raw.class));
            } else if (iMinute < 20) {
                f = R.raw.class.getField(prefix + minute);
                speechQueue.offer(f.getInt(R.raw.class));
            } else {
                f = R.raw.class.getField(prefix + minute.charAt(0) + "0");
                speechQueue.offer(f.getInt(R.raw.class));

                if (iMinute % 10 != 0) {
                    String num = Integer.toString(iMinute % 10);
                    f = R.raw.class.getField(prefix + num);
                    speechQueue.offer(f.getInt(R.raw.class));
                }
            }
            f = R.raw.class.getField(prefix + amPm.toLowerCase());
            speechQueue.offer(f.getInt(R.raw.class));

            // All lookups finish before anything plays, so a missing field throws
            // NoSuchFieldException and the task plays nothing.
            if (speechQueue.size() > 0) {
                playClip(speechQueue.poll());
            }
        } catch (SecurityException e) {
            Log.w(tag, e);
        } catch (NoSuchFieldException e) {
            Log.w(tag, e);
        } catch (IllegalArgumentException e) {
            Log.w(tag, e);
        } catch (IllegalAccessException e) {
            Log.w(tag, e);
        }

        return null;
    }

    /**
     * Each call creates a new MediaPlayer for the given raw id, reading it through the resource's
     * file descriptor with its start offset and declared length so only that clip's bytes are
     * used, and attaches a fresh listener that continues the chain. On a failure the stack trace
     * is printed and this call starts no clip.
     */
    private void playClip(int id) {
        Logger.log(tag, "play");
        player = new MediaPlayer();
        AssetFileDescriptor fd = context.getResources().openRawResourceFd(id);

        player.reset();
        try {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            player.prepare();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new PlaybackCompleteListener());
            player.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
