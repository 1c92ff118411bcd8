/*
 * Plays one audio clip from a URL and animates an ImageView while it plays. play() starts the clip
 * and schedules mTimerTask every 500 ms on a background Timer. Each tick posts 2 (playing, show
 * the next frame) or 1 (stopped, show the idle icon and cancel the timer) to handleProgress, which
 * changes the view. stop() and the tick both lock on the instance, so a tick never sees the player
 * half released.
 */
package com.eldero.android.application.jiangsu.activity.method;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldero.android.jsgs.activity.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	/**
	 * Static, so it is shared by all instances. Adapters read it to decide whether a row should
	 * show the playing icon.
	 */
	public static boolean isaudio = false;
	private ImageView mImageView;
	private Timer mTimer = new Timer();
	private int[] images = { R.drawable.play001, R.drawable.play002,
			R.drawable.play003, R.drawable.play004 };
	private int imageIndex = 0;
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			synchronized (VoicePlayer.this) {
			if (mediaPlayer == null)
				return;
			if (mediaPlayer.isPlaying()) {
				isaudio = true;
				Message msg = new Message();
				msg.what = 2;
				handleProgress.sendMessage(msg);
			} else {
				isaudio = false;
				Message msg = new Message();
				msg.what = 1;
				handleProgress.sendMessage(msg);
			}
			}
		}
	};

	Handler handleProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Sent when the player is no longer playing, such as after pause() or the end of the
			// clip, and also by stop(). Cancelling the timer here stops further ticks.
			if (msg.what == 1) {
				System.out.println("msg.what == 1");
				mImageView.setBackgroundResource(R.drawable.playaudio2);
				mTimer.cancel();
			} else {
				System.out.println("msg.what == 2");
				// Cycles through the four frames: after play004 the index is 4, so the next tick
				// resets it to 0 and shows play001 again.
				if (imageIndex == images.length) {
					imageIndex = 0;
				}
				mImageView.setBackgroundResource(images[imageIndex]);
				imageIndex++;
			}
		}
	};

	public MediaPlayer mediaPlayer = null;

	public VoicePlayer(SeekBar skbProgress) {
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
	}

	public void setImageview(ImageView imageview) {
		mImageView = imageview;
	}

	public void play(String url, ImageView imageview) {
		mImageView = imageview;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			mediaPlayer.start();
			// prepare() is synchronous, so start() can follow directly. If any step throws, the
			// timer is never scheduled and the icon is not animated.
			mTimer.schedule(mTimerTask, 0, 500);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void playUrl(String videoUrl) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void playUrl2(String videoUrl, TextView mTextView) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepare();
			// Duration is in milliseconds and is truncated to whole seconds, so 12500 ms shows as
			// 12″.
			int duration = mediaPlayer.getDuration() / 1000;
			mTextView.setText(duration + "″");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public synchronized void stop() {
		if (mediaPlayer != null) {
			mTimer.cancel();
			isaudio = false;
			mediaPlayer.stop();
			mediaPlayer.release();
			// Nulling the field makes later ticks return early and stops a second stop() call from
			// touching the released player.
			mediaPlayer = null;
			Message msg = new Message();
			msg.what = 1;
			handleProgress.sendMessage(msg);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

}
