/*
 * Ends a slide animation started by AnimationManager, which creates and configures a fresh
 * instance for each animation through setView, setType, setinvoketype and setSmalldevice. At the
 * end it hides the view for TYPE_INVISIBLE, then passes invoke_type to the activity's
 * executeAsynkTask. That call runs the next stage, such as LOAD_ICON after the grid slides in, or
 * does nothing for NONE.
 */
package com.zalrinix.system.problemfix.rambooster;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.zalrinix.system.problemfix.RAMCleanerActivity;
import com.zalrinix.system.problemfix.util.AppUsage;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyAnimationListener implements Animation.AnimationListener {

	private List<AppUsage> list;
	private int counter;
	/**
	 * Held weakly like the context; onAnimationEnd calls get() on it for TYPE_INVISIBLE, so
	 * setView must come before the animation ends.
	 */
	private WeakReference<View> view;
	/**
	 * AnimationManager.TYPE_VISIBLE or TYPE_INVISIBLE; it stays 0, which is TYPE_VISIBLE, if
	 * setType is never called.
	 */
	private int type;
	/**
	 * Stage string handed to executeAsynkTask; it is forwarded for both types.
	 */
	private String invoke_type;
	private boolean isSmalldevice=false;
	WeakReference<Context> weakReference ;
	
	public MyAnimationListener(Context context) {
		weakReference = new WeakReference<Context>(context);
	}

	public void setCounter(int counter, List<AppUsage> list) {
		
		this.counter = counter;
		this.list = list;
		
	}
	public void setView(View view)
	{
		this.view = new WeakReference<View>(view);
	}
	
	public void setType(int type)
	{
		this.type=type;
	}
	
	public void setinvoketype(String invoke_type)
	{
		this.invoke_type=invoke_type;
	}
	
	public boolean isSmalldevice() {
		return isSmalldevice;
	}

	public void setSmalldevice(boolean isSmalldevice) {
		this.isSmalldevice = isSmalldevice;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// On small devices GONE frees the layout space; otherwise INVISIBLE keeps it.
		if (type==AnimationManager.TYPE_INVISIBLE) {
			if (isSmalldevice) {
				view.get().setVisibility(View.GONE);
			}
			else{
				view.get().setVisibility(View.INVISIBLE);
			}
		}
		// Forwards invoke_type to the SaverActivity or RAMCleanerActivity that started the animation.
		if (weakReference.get() instanceof SaverActivity) {
			((SaverActivity) weakReference.get()).executeAsynkTask(invoke_type);
		} else {
		RAMCleanerActivity runningObject = (RAMCleanerActivity) (weakReference.get());
		runningObject.executeAsynkTask(invoke_type);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
		System.out.println("12333 animation starts");
	}

}
