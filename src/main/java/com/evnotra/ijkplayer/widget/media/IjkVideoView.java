/*
 * Plays one media source at a time inside a FrameLayout. setVideoPath parses the path, and
 * openVideo replaces any earlier player with a new AndroidMediaPlayer, wires the internal
 * listeners and prepares it asynchronously. The SurfaceView callback attaches the display whenever
 * both the surface and the player exist, in whichever order they appear. mCurrentState follows the
 * player while mTargetState records what callers asked for, so start() and seekTo() called during
 * preparing are replayed by onPrepared. The optional controller and the debug HUD are refreshed
 * from these states.
 */
package com.evnotra.ijkplayer.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view over an IMediaPlayer: opens the player as soon as a path is set, draws into its
 * surface once that exists, and keeps the requested (target) state until the player is ready.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * ERROR, IDLE and PREPARING make isInPlaybackState false, while PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED let calls reach the player. STATE_PAUSED is public so callers can compare
     * it with getTargetState().
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private int mCurrentState = STATE_IDLE;
    /**
     * Requested state, which can run ahead of mCurrentState, for example PLAYING while the player
     * is still PREPARING.
     */
    private int mTargetState = STATE_IDLE;
    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private IMediaController mMediaController;
    private TableLayout mHudView;
    /**
     * Pending seek in milliseconds, with 0 meaning none. seekTo(5000) during preparing stores
     * 5000, then onPrepared replays it through seekTo, which clears it back to 0. A queued seek to
     * 0 is the same as no seek.
     */
    private long mSeekWhenPrepared;
    private int mBufferPercentage;
    /**
     * Caller listeners. Only completion, seek-complete and info reach the caller; prepared,
     * buffering and error are handled here only.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        // mSurfaceCallback is an instance field initialized before this constructor body runs, so
        // it is already non-null here even though it is declared further down.
        surfaceView.getHolder().addCallback(mSurfaceCallback);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
    }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Frees the previous player and sets IDLE but keeps mTargetState, so a start() requested
        // before switching paths still starts the new source once it is prepared.
        release(false);
        mMediaPlayer = new AndroidMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mBufferPercentage = 0;
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            // The surface may not exist yet; surfaceCreated attaches it later, so either order
            // works.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            // Returns without waiting, and mPreparedListener moves the state to PREPARED later.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            attachMediaController();
        } catch (IOException | RuntimeException e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
        updateHud();
    }

    public void setMediaController(IMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        // Does nothing until both a player and a controller exist, which is why openVideo and
        // setMediaController both call it. The two can therefore be called in either order.
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
        updateHud();
    }

    /** The debug HUD: the player, the source and the state. */
    private void updateHud() {
        if (mHudView == null) {
            return;
        }
        // Rebuilds all four rows on each call. Duration shows -1 until the player is prepared.
        mHudView.removeAllViews();
        addHudRow("player", mMediaPlayer == null ? "-" : mMediaPlayer.getClass().getSimpleName());
        addHudRow("source", mUri == null ? "-" : mUri.toString());
        addHudRow("state", String.valueOf(mCurrentState));
        addHudRow("duration", String.valueOf(getDuration()));
    }

    private void addHudRow(String name, String value) {
        TableRow row = new TableRow(getContext());
        TextView nameView = new TextView(getContext());
        nameView.setText(name + ": ");
        TextView valueView = new TextView(getContext());
        valueView.setText(value);
        row.addView(nameView);
        row.addView(valueView);
        mHudView.addView(row);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set first so the seekTo and start calls below take their direct playback path
            // instead of being queued again.
            mCurrentState = STATE_PREPARED;
            if (mMediaController != null) {
                mMediaController.setEnabled(true);
            }
            if (mSeekWhenPrepared != 0) {
                seekTo((int) mSeekWhenPrepared);
            }
            // Playback starts here only if start() was requested earlier; otherwise the view stays
            // PREPARED until start() is called.
            if (mTargetState == STATE_PLAYING) {
                start();
                if (mMediaController != null) {
                    mMediaController.show();
                }
            }
            updateHud();
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // The target is also set to completed, so no earlier start request is replayed.
            // Completed still counts as a playback state, so a later start() calls the player
            // directly.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mBufferPercentage = percent;
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Errors are not forwarded to any caller listener, and true is returned for every
            // error.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mMediaController != null) {
                mMediaController.hide();
            }
            updateHud();
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Returns false when no caller listener is set; otherwise it returns the caller's
            // answer.
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept so a player opened later can attach it in openVideo.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaching on destroy stops the player from holding a surface that no longer exists;
            // surfaceCreated reattaches it.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Toggles the controller on finger-up only while playback is possible. Returning true for
        // every event consumes all touches.
        if (ev.getAction() == MotionEvent.ACTION_UP && isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return true;
    }

    /**
     * Without a player nothing changes, including the target. With one, the player is released,
     * dropped and set to IDLE, and the target is reset only when clearTargetState is true.
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Recorded even when the player isn't ready, so onPrepared starts playback later.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Pauses only a player that is actually playing, but the target becomes PAUSED either way.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Returns -1 until prepared. The long is cast to int, so durations above Integer.MAX_VALUE
        // ms (about 24.8 days) wrap.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns 0 when no player exists; otherwise it returns the last reported percentage, even
        // while preparing.
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /** The state asked for last (STATE_PAUSED = 4 after pause()). */
    public int getTargetState() {
        // Returns the request, not the actual state: PLAYING right after start(), even while the
        // player is still preparing.
        return mTargetState;
    }

    /**
     * Requires both a player and a prepared-or-later state. The playback methods above use it as
     * their guard before touching mMediaPlayer.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }
}
