/*
 * Plays the view animations of the app-cleaning screens and chains them. Per-child fades walk a
 * grid's children one at a time, with each animation's end starting the next. Slide-in and
 * slide-out animations end by handing a stage string to the owning activity through
 * MyAnimationListener. The counter, SCROLL_MAX, fade_anim_type and the grid reference are shared
 * state, so callers set them before starting a chain: setHorizentalScorview or setfadeintype, then
 * setScrollMax and setCounter. The context is held weakly, and the end callbacks cast it to
 * SaverActivity or RAMCleanerActivity.
 */
package com.zalrinix.system.problemfix.rambooster;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.RAMCleanerActivity;

import java.lang.ref.WeakReference;

/**
 * This class is a animation Manager which helps the hierarchical animation of this application
 * in this class individual activity animation will load on the UI By Control Animation priority
 */
public class AnimationManager {

	/**
	 * index of the grid child that is animated next
	 */	
	private int counter;

	/**
	 * This member is used to hold the fade_anim_type to change the UI
	 */
	private int fade_anim_type;
	/**
	 * Values for MyAnimationListener.setType: TYPE_INVISIBLE makes its end hide the view, and
	 * TYPE_VISIBLE leaves the view shown.
	 */
	public static final int TYPE_VISIBLE=0;
	public static final int TYPE_INVISIBLE=1;
	/**
	 * Held weakly so this manager does not keep the activity alive; get() returns null once the
	 * activity is collected.
	 */
	private WeakReference<Context> context;	
	private Animation anim_rotate;
	private Animation animpush_left;
	private Animation animzoom_in;
	/**
	 * Number of children a fade-in chain covers; animateAscending stops once counter reaches it,
	 * and animateDecending does not read it.
	 */
	public int SCROLL_MAX;	
	private boolean isSkip=false;
	
	/**
	 * Grid whose children the fade chains walk; the end callbacks read it, so it must be set
	 * before a chain starts.
	 */
	public WeakReference<GridView> horizentalscrollview;	
    
	public AnimationManager(Context context)
	{
		this.context=new WeakReference<Context>(context);
		// These three animations are loaded once and reused, so each is a single shared object
		// whose listener is replaced by the next call that sets one.
		anim_rotate=AnimationUtils.loadAnimation(this.context.get(), R.anim.progress_anim);
		animzoom_in=AnimationUtils.loadAnimation(this.context.get(), R.anim.zoomin);
		animpush_left=AnimationUtils.loadAnimation(this.context.get(), R.anim.new_zoomin);
		
	}
	
	
	public void startRotateAnimation(View view)
	{
		view.startAnimation(anim_rotate);
	}
	
	public void startParentAnimation(View view,final ImageView iconview)
	{	
		// The listener is set on the shared animpush_left on every call, so only the icon from the
		// latest call gets the sprite when the animation ends.
		animpush_left.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				createSpriteAnimation(iconview);
			}
		});
		
		view.startAnimation(animpush_left);
		
	}
	
	public void stopRotateAnimation(View view)
	{
		view.clearAnimation();
	}
	
	public void setCounter(int counter)
	{
		this.counter=counter;
		
	}

	/**
	 * returns the index of the last animated child
	 */
	public int getCounter()
	{
		
		// counter is one past the last child started, because animateAscending increments it
		// before starting, so this returns that child's index; after setCounter(3) it returns 2,
		// the child a descending chain starts from.
		return counter-1;
		
	}

	public void setScrollMax(int max)
	{
		SCROLL_MAX=max;
	}
	
	public void setfadeintype(int fade_anim_type)
	{
		this.fade_anim_type=fade_anim_type;
	}

	public void setHorizentalScorview(GridView horizentalscrollview,int animtype)
	{
		// Also sets the animation resource the fade chains load, so a fade-in run needs only this
		// call plus setScrollMax and setCounter.
		this.horizentalscrollview = new WeakReference<GridView>(horizentalscrollview);
		fade_anim_type=animtype;
	}
	
	public Animation getViewVisibleAnimation()
	{
		return AnimationUtils.loadAnimation(context.get(), R.anim.opt_push_left_in);
	}
	
	public Animation getViewInVisibleAnimation()
	{
		return AnimationUtils.loadAnimation(context.get(), R.anim.opt_push_left_out);
	}
	
	/**
	 * The launcher icon is a bitmap, so it is only started when it inflates to an
	 * AnimationDrawable.
	 */
	public void createSpriteAnimation(ImageView iconView)
	{
		iconView.setBackgroundResource(R.drawable.ic_launcher);
		if (iconView.getBackground() instanceof AnimationDrawable)
			((AnimationDrawable)iconView.getBackground()).start();
	}
	
	public void startViewvisible(View view,String invoke_type,boolean isSmallDevice)
	{
		System.out.println("123335  startViewvisible");
		// Made visible first so the slide-in is drawn; at the end MyAnimationListener passes
		// invoke_type to the activity, which starts that stage.
		view.setVisibility(View.VISIBLE);
		Animation anim_viewvisible=getViewVisibleAnimation();
		MyAnimationListener listener= new MyAnimationListener(context.get());
		listener.setSmalldevice(isSmallDevice);
		listener.setView(view);
		listener.setType(TYPE_VISIBLE);
		listener.setinvoketype(invoke_type);
		anim_viewvisible.setAnimationListener(listener);
		view.startAnimation(anim_viewvisible);
	}
	
	public void startViewinvisible(View view,String invoke_type,boolean isSmallDevice)
	{
		// Kept visible while it slides out; TYPE_INVISIBLE makes the listener hide it (GONE on
		// small devices) once the animation ends.
		view.setVisibility(View.VISIBLE);
		Animation anim_viewinvisible=getViewInVisibleAnimation();
		MyAnimationListener listener= new MyAnimationListener(context.get());
		listener.setView(view);
		listener.setSmalldevice(isSmallDevice);
		listener.setType(TYPE_INVISIBLE);
		listener.setinvoketype(invoke_type);
		anim_viewinvisible.setAnimationListener(listener);
		view.startAnimation(anim_viewinvisible);
	}
	
	public void createViewZoominoutanimation(View time_taken_status)
	{
		System.out.println("on creating zoom animation ending");
		time_taken_status.setVisibility(View.VISIBLE);
		time_taken_status.startAnimation(animzoom_in);
		animzoom_in.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	}

	/**
	 * this method is used to Animate the View from invisible to visibleForward
	 */
	public void animateAscending(final View view)	
	{	
		// fade_anim_type must be an anim resource id set through setHorizentalScorview or
		// setfadeintype. A fresh Animation is loaded for each child so each one keeps its own
		// listener.
		Animation anim_fade_in=AnimationUtils.loadAnimation(context.get(), fade_anim_type);
		// Incremented before the animation starts, so inside onAnimationEnd counter already names
		// the next child. With setCounter(0) and SCROLL_MAX 3, child 0 runs with counter 1. Its
		// end starts child 1 (counter 2), then child 2 (counter 3), and that end sees 3 < 3 fail
		// and stops.
		counter=counter+1;
		anim_fade_in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				System.out.println("132 animation is started ");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				System.out.println("132 animation is repeat ");

			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				System.out.println("132 animation is end "+(counter< SCROLL_MAX));
				view.setVisibility(View.VISIBLE);
				System.out.println("<<<::Counter_out "+counter);
				if(counter<SCROLL_MAX)
				{
					System.out.println("<<<::Counter_if "+counter);
					// This call increments counter synchronously, so the counter updates below
					// receive the index one past the child just started.
					animateAscending(horizentalscrollview.get().getChildAt(counter));
					if (context.get() instanceof SaverActivity) {
						((SaverActivity) context.get()).updateTextCounter(counter);
						((SaverActivity) context.get()).updateIconCounter(counter);
					} else {
					RAMCleanerActivity runningObject=(RAMCleanerActivity)(context.get());					
					runningObject.updateTextCounter(counter);
					runningObject.updateIconCounter(counter);
					}
				}
				else
				{
					System.out.println("<<<::Counter_else "+counter);
				}
			}
		});
		// A null view, meaning the grid has no child at that index, gets no animation, and with no
		// end callback the chain stops here.
		if(view!=null)
		view.startAnimation(anim_fade_in);
	}
	
	
	
	/**
	 * this method is used to animate the view visibly to invisible
	 */
	public void animateDecending(final View view)
	{	
		
		if(view!=null)
		view.setVisibility(View.VISIBLE);
		// Decremented before the fade, so counter is the index of the child now fading. With
		// setCounter(3) the caller starts child 2 and counter becomes 2. Each end then starts
		// child counter-1 through getCounter, giving 1 and then 0, and the end at counter 0 sends
		// END_ALL.
		counter=counter-1;	
		Animation anim_fade_out = AnimationUtils.loadAnimation(context.get(), fade_anim_type);
		anim_fade_out.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				System.out.println("132 animation is started "+counter);
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				System.out.println("132 animation is repeat ");
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			
				// Hidden only at the end, so the fade-out is drawn first.
				view.setVisibility(View.INVISIBLE);
				if(counter>0)
				{					
					animateDecending(horizentalscrollview.get().getChildAt(getCounter()));
				}
				else
				{
					//will change the state of loading task after killing the proccess
					SaverActivity runningObject=(SaverActivity)(context.get());
					// This branch casts to SaverActivity, so the descending chain reports
					// completion only to that activity.
					runningObject.executeAsynkTask(SaverActivity.END_ALL);
				}
			}
		});			
	
		
		view.startAnimation(anim_fade_out);
	}
	
	
}
