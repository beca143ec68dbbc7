package com.telrelor.tools;

import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Helper class for Frame Animation.
 * Encapsulate functionality for making Sprite (frame by frame) animation
 * from list of resources.
 *
 */
public class FramesSequenceAnimation {
	private int[] mFrames; // used to store image ids
	private int mIndex; // current frame
	private boolean mShouldRun; // true if the animation should continue running. Used to stop the animation
	private boolean mIsRunning; // true if the animation currently is running. prevents starting the animation twice
	private SoftReference<ImageView> mSoftReferenceImageView; // Used to prevent holding ImageView when it should be dead.
	private int mDelayMillis;
	private int[] mDelayMilises;
	// Shared by all animations
	private static Handler mHandler=null;
	public int FPS=2;
	private boolean isInfinitive=false;
	public boolean isInfinitive() {
		return isInfinitive;
	}

	public void setInfinitive(boolean isInfinitive) {
		this.isInfinitive = isInfinitive;
	}

	/**
	 *
	 * @param imageView Image view to set frames on.
	 * @param frames Resource ids of frames to use.
	 */
	public FramesSequenceAnimation(ImageView imageView, int[] frames) {
		// The handler is static, so each new animation replaces the one used by every other
		// instance.
		mHandler= null;
		System.gc();
	    mHandler= new Handler();
		mFrames = frames;
		mIndex = -1;
		mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
		mShouldRun = false;
		mIsRunning = false;
		// FPS is read before any caller can change it, so this is always 1000 / 2 = 500 ms.
		mDelayMillis = 1000 / FPS;
	}


	public FramesSequenceAnimation(ImageView imageView, int[] frames,int delayMillis) {
		mHandler= null;
		System.gc();
	    mHandler= new Handler();
		mFrames = frames;
		mIndex = -1;
		mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
		mShouldRun = false;
		mIsRunning = false;
		mDelayMillis = 1000 / FPS;
		mDelayMillis = delayMillis;
	}


	public FramesSequenceAnimation(ImageView imageView, int[] frames,int[] delayMillis) {
		mHandler= null;
		System.gc();
	    mHandler= new Handler();
		mFrames = frames;
		mIndex = -1;
		mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
		mShouldRun = false;
		mIsRunning = false;
		mDelayMillis = 1000 / FPS;
		mDelayMilises = delayMillis;
	}

	/**
	 * @return Next frame's resource id for animation.
	 */
	private int getNext() {
		int index=0;
		try{

			mIndex++;
			if (mIndex >= mFrames.length){ 
				mIndex = 0;
				if(!isInfinitive) stop();

			}
			// Wraps to the first frame after the last; a one-shot animation calls stop() here but
			// still returns frame 0, so the view shows the first frame again.
			index= mFrames[mIndex];
		}
		catch(Exception er){return 0;}
		return index;
	}

	/**
	 * Starts animation
	 */
	public synchronized void start() {

		mShouldRun = true;
		// A second start() while running only re-arms mShouldRun; no second runnable is posted.
		if (mIsRunning) {
			return;
		}

		runnable=null;
		System.gc();
		runnable = new Runnable() {
			@Override
			public void run() {

				ImageView imageView = mSoftReferenceImageView.get();
				// Stopping or losing the view ends the loop and clears mIsRunning so start() can
				// run again.
				if (!mShouldRun || imageView == null) {
					mIsRunning = false;
					return;
				}

				mIsRunning = true;
				if(imageView.isShown()){
					imageView.setImageResource(getNext());
				}
				if(mDelayMilises != null){
					try{
						// The delay is looked up by the index getNext() just set, so the per-frame
						// delay array must be at least as long as the frame array. A tick that showed
						// no frame (index still -1) waits the first frame's delay.
						mHandler.postDelayed(this, mDelayMilises[Math.max(mIndex, 0)]);	
					}catch(Exception er){}
				}
				else if(mHandler != null){
					// After stop() the next tick ends the loop and clears mIsRunning
					mHandler.postDelayed(this, mDelayMillis);	
				}
			}
		};

		mHandler.post(runnable);
	}

	/**
	 * Cancels current animation.
	 */
	public synchronized void stop() {
		mShouldRun = false;
		runnable=null;
		// The shared handler stays: other instances keep posting on it, and start() posts on it
		// again.
		System.gc();
	}
	Runnable runnable;
}
