/*
 * Adapts the JzvdStd video player for full-view playback with minimal controls. The bottom
 * progress bar is always forced hidden. The top and bottom bars are hidden on init, on reset to
 * normal, when controls are dismissed and after each tap. Tapping the video area presses the start
 * button. An optional image handed in through RotatePlayImg spins while the video plays and stops
 * on pause or error. A replay label appears only after playback completes.
 */
package com.dalrilia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dalrilia.R;

public class JzvdStdTikTok extends JzvdStd {
    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes one full turn around the view's center. The same instance is reused for every play,
     * with its duration and repeat count set when playback starts.
     */
    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Stays null until RotatePlayImg is called. Each state callback checks for null, so the player
     * works without it.
     */
    ImageView img_play_rotate;

    @Override
    public void init(Context context) {
        super.init(context);
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (img_play_rotate != null) {
            // Each turn takes 1000 ms, and the animation repeats until it is cancelled in
            // onStatePause or onStateError.
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            img_play_rotate.startAnimation(rotate);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (img_play_rotate != null && img_play_rotate.getAnimation() != null) {
            img_play_rotate.getAnimation().cancel();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (img_play_rotate != null && img_play_rotate.getAnimation() != null) {
            img_play_rotate.getAnimation().cancel();
        }

    }

    public void RotatePlayImg(ImageView img_play_rotate) {
        this.img_play_rotate = img_play_rotate;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        posterImageView.setVisibility(thumbImg);
        // The bottomPro argument is ignored: the thin progress bar stays hidden whatever the
        // library asks for.
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // Acts only outside the normal, error and auto-complete states; in those states the
        // controls are left as they are. The hiding is posted so it runs on the view's UI thread.
        if (state != Jzvd.STATE_NORMAL
                && state != Jzvd.STATE_ERROR
                && state != Jzvd.STATE_AUTO_COMPLETE) {
            post(() -> {
                bottomContainer.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                startButton.setVisibility(GONE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
        // Simulating a start-button press makes a tap anywhere on the video act like the play
        // control.
        startButton.performClick();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void updateStartImage() {
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.tiktok_play_tiktok);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.tiktok_play_tiktok);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.tiktok_play_tiktok);
            replayTextView.setVisibility(GONE);
        }
    }
}
