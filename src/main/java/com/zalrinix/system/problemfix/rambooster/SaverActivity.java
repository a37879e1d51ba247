package com.zalrinix.system.problemfix.rambooster;

import android.annotation.SuppressLint;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrinix.system.problemfix.R;
import com.zalrinix.system.problemfix.util.AppUsage;
import com.zalrinix.system.problemfix.util.ProgressWheel;
import com.zalrinix.system.problemfix.util.SystemInfoUtil;
import com.zalrinix.system.problemfix.util.Utility;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class SaverActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Invoke types are compared with contains(), so none of these values may appear inside
	 * another.
	 */
	public static final String INIT = "init";
	public static final String LOAD_ICON = "load_icon";
	public static final String NONE = "none";
	public static final String KILL_APPS = "kill_apps";
	public static final String END_ALL = "launch_new_activity";

	
	/**
	 * variable to hold the accumulated value shown by the wheel
	 */
	private float spacetoshow;
	
	/**
	 * variable to hold percentage value for individual angle value rotation for Task
	 */
	private float spaceprogress;
	
	/**
	 * variable to hold current progress of the wheel
	 */
	private int progress;
	
	/**
	 * variable to hold maximum progress of the wheel
	 */
	private int maxprogress;

	private ProgressWheel progresswheel;
	
	/**
	 * arraylist object which  holds all background processes
	 */
	private ArrayList<AppUsage> appRamUsages;

	/**
	 * this object is system utils for this application.
	 */
	private SystemInfoUtil systemInfoUtils;

	/**
	 * this object is androids single activity manager object
	 */
	private ActivityManager activityManager;

	/**
	 * this object is view animation manager
	 */
	private AnimationManager animationManager;
	
	/**
	 * this is longValue which helps to holds total memory elapsed after cleaning
	 */
	private long totalRamElapsed;

	/**
	 * this textview helps us to display the text on the UI Screen
	 */
	private TextView noOfAppsRunning;
	
	/**
	 * this textview helps us to display the text on the UI Screen
	 */
	private TextView appCount;
	
	/**
	 * this textview helps us to display the text on the UI Screen
	 */
	private TextView timeLeftStatus;

	/**
	 * this button is optimize button which will trigger kill Saver action
	 */
	private Button btnoptimize;
	
	int HORIZONTAL_CHILD_LIMIT;

	/**
	 * this gridview is used to hold all icons when running tasks exists in UI Screen
	 */
	private GridView runningAppsLayout;
	
	/**
	 * this variable is used to counts the number of application which is going to kill in Saver To improve memory for this phone
	 */
	private int appKilled;
	
	/**
	 * this linearlayout variable holds the parent container view on the screen.
	 */
	private LinearLayout parentSaver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saver_activity);

		parentSaver=findViewById(R.id.parentSaver);
		// The background fades through three colours once, over 5 s.
		ObjectAnimator colorFade = ObjectAnimator.ofObject(parentSaver, "backgroundColor", new ArgbEvaluator(), Color.DKGRAY,Color.YELLOW,Color.CYAN);
		colorFade.setDuration(5000);
		colorFade.start();
		
		progresswheel=findViewById(R.id.progressAppsRunning);
		//initilze memory object.
		appRamUsages = new ArrayList<AppUsage>();

		// initilize system info object
		systemInfoUtils = new SystemInfoUtil(this);

		//initilize activity manager object
		activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

		//initilize views
		noOfAppsRunning = findViewById(R.id.nameOfAppsRunning);
		appCount = findViewById(R.id.appCount);
		btnoptimize = findViewById(R.id.btnoptimizeSaver);
		runningAppsLayout = findViewById(R.id.runningAppsLayout);
		timeLeftStatus=findViewById(R.id.timeLeftStatus);
		btnoptimize.setOnClickListener(this);

		//animation manager to start hierarchical animation
		animationManager = new AnimationManager(this);
		
		Intent intent= getIntent();
		if(intent!=null)
		{
			String timeLeft=intent.getStringExtra("timeLeft");
			if(timeLeft!=null)
			{
				timeLeftStatus.setVisibility(View.VISIBLE);
				timeLeftStatus.setText(Html.fromHtml(String.format(getResources().getString(R.string.manage_saver__time), timeLeft,"")));
			}
		}
		setWheelProgress(100F, 100f);
		
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();	
		final Handler handler = new Handler();
		// Waits 1.5 s before fetching. This runs on every resume, so returning to the screen
		// fetches again.
		handler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        new FetchRunningAppInfo().execute(INIT);
			}
		}, 1500);


	}
	
	@SuppressLint("NewApi")
	private void setWheelProgress(float f1, float f2){
		// Progress is counted in wheel degrees. With f1 = f2 = 100, maxprogress is 360 and
		// spaceprogress is about 0.278, so spacetoshow reaches 100 after 360 steps.
		maxprogress=Math.round((f1/f2)*360);
		spaceprogress=(f2/maxprogress);
		// The worker thread advances the wheel every 8 ms, about 2.9 s for 360 steps, and posts
		// each step to handleWheel.
		Thread thread =new Thread(runable);
		thread.start();
	}
	
	
	private Runnable runable=new Runnable()
	{

		@Override
		public void run() {
			
			while(progress<maxprogress){
			progresswheel.incrementProgress();
			progress++;
			spacetoshow=spacetoshow+spaceprogress;
			try {
				handleWheel.sendEmptyMessage(0);
				Thread.sleep(8);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		}};
		
		
	/**
	 * Created on the main thread during field initialisation, so handleMessage runs on the UI
	 * thread.
	 */
	private Handler handleWheel=new Handler()
	{
		public void handleMessage(Message msg) {
			if (msg.what== 0) {
				noOfAppsRunning.setText(Integer.toString(appRamUsages.size())); 
				appCount.setVisibility(View.VISIBLE);
				
				appCount.setText(Html.fromHtml(String.format(getResources().getString(R.string.manage_saver_apps), Integer.toString(appRamUsages.size()),"")));
			}
		}
	};
	
	
	/**
	 * This is the custom Adaptar to Display the Loading Task on the screen.
	 */
	private class IconLoadingAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return appRamUsages!=null?appRamUsages.size():0;
		}

		@Override
		public Object getItem(int position) {
			return appRamUsages.get((position% appRamUsages.size()));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView dummyImageView = new ImageView(SaverActivity.this);
			dummyImageView.setImageDrawable(appRamUsages.get(position).getAppIcon());
			dummyImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			//36dp converted to pixels
			int dpToPixel = (int)(36 * getResources().getDisplayMetrics().density + 0.5f);
			dummyImageView.setLayoutParams(new GridView.LayoutParams(dpToPixel, dpToPixel));
			return dummyImageView;
		}
	}


	/**
	 * This task helps us the to get running app informations.
	 */
	private class FetchRunningAppInfo extends
			AsyncTask<String, String, String> {

		private ArrayList<AppUsage> runningApps;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... invoker) {

			// Runs off the UI thread. INIT fetches the new list, which onPostExecute puts in place,
			// and sets the child limit to its size.
			String invoke_type=invoker[0];
			if(invoke_type.contains(INIT))
			{
				runningApps = systemInfoUtils.getFilterRunningApps();
				System.out.println("here is the length "+runningApps.size());
				HORIZONTAL_CHILD_LIMIT=runningApps.size();	
			}
			else if(invoke_type.contains(LOAD_ICON))
			{
				createRunningAppsIconView();
			}
			else if(invoke_type.contains(KILL_APPS))
			{
				killBackGroundProcesses();
			}
			return invoker[0];
		}

		/**
		 * Runs on the UI thread. INIT replaces the list, tells the grid's adapter and shows the grid,
		 * whose listener then requests LOAD_ICON. LOAD_ICON animates the icons. KILL_APPS fades
		 * them out, and the last fade requests END_ALL.
		 */
		protected void onPostExecute(String invoke) {
			super.onPostExecute(invoke);
			if(invoke.contains(INIT))
			{
				appRamUsages = runningApps;
				if (runningAppsLayout.getAdapter() != null)
					((BaseAdapter) runningAppsLayout.getAdapter()).notifyDataSetChanged();
				enableRunningTasks();
			}
			else if(invoke.contains(LOAD_ICON))
			{
				animateRunningAppsIconView();	
			}
			else if(invoke.contains(KILL_APPS))
			{
				destroyRunningTasks();
			}


		}
	}
	
	/**
	 * Called from animation listeners. END_ALL closes this screen, NONE does nothing, and any
	 * other type starts a new task.
	 */
	public void executeAsynkTask(String invoke_type)
	{
		if(invoke_type.contains(END_ALL))
		{
			finishAndRestart();
		}
		else if(!invoke_type.contains(NONE))
			new FetchRunningAppInfo().execute(invoke_type);			
	}



	/**
	 * shows the running apps grid and then loads the icons
	 */
	private void enableRunningTasks() {
		animationManager.startViewvisible(runningAppsLayout, LOAD_ICON,systemInfoUtils.isSmalldevice(SaverActivity.this));
	}

	/**
	 * sets the icon adapter on the grid once per visible item
	 */
	private void createRunningAppsIconView() {
		// The smaller of the list size and HORIZONTAL_CHILD_LIMIT.
		final int itemcount = appRamUsages.size()<=HORIZONTAL_CHILD_LIMIT?appRamUsages.size():HORIZONTAL_CHILD_LIMIT;

		for (int index = 0; index < itemcount; index++) {
			// Each call posts setAdapter to the UI thread, because this runs in doInBackground.
			updateUI();
		}
		
	}

	/**
	 * call back up to update the new UI
	 */
	private void updateUI() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				runningAppsLayout.setAdapter(new IconLoadingAdapter());
			}
		});
	}
	/**
	 * update the icons counter on the grid view
	 *@param count
	 */
	public void updateIconCounter(int count)
	{
		for(int i=0;i<appRamUsages.size();i++)
		{
			runningAppsLayout.invalidate();
		}
	}

	private void animateRunningAppsIconView() {
		animationManager.setHorizentalScorview(runningAppsLayout, R.anim.opt_fade_in);
		// No more than HORIZONTAL_CHILD_LIMIT children are animated.
		if (runningAppsLayout.getChildCount()>HORIZONTAL_CHILD_LIMIT) {
			animationManager.setScrollMax(HORIZONTAL_CHILD_LIMIT);
			animationManager.setCounter(0);
		}
		else{
			animationManager.setScrollMax(runningAppsLayout.getChildCount());
			animationManager.setCounter(0);
		}
		// Child 0 starts the chain; each later child is started by the end of the previous one.
		animationManager.animateAscending(runningAppsLayout.getChildAt(0));
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// The button slides in 2 s later. Passing NONE means its end starts no task.
				animationManager.startViewvisible(btnoptimize, NONE,systemInfoUtils.isSmalldevice(SaverActivity.this));
			}
		}, 2000);


	}	

	/**
	 * restarts the running packages and records how many apps and how much memory were freed
	 */
	private void killBackGroundProcesses() {

		// Get the initial values.
		ArrayList<AppUsage> memory_clone = systemInfoUtils.getFilterRunningApps();
		long memBefore = Utility.getAvailableMemory(this);

		for (AppUsage individualUsage : memory_clone) {

			// kill action for the memory processes
			if (!individualUsage.getAppPackageName().equals("system") && !individualUsage.getAppPackageName().equals("com.android.phone")
					 && !individualUsage.getAppPackageName().equals("com.phonebooster.ramusage"))
				activityManager.restartPackage(individualUsage.getAppPackageName());
		}

		// Get the Final values.
		ArrayList<AppUsage> memory_clone2 = systemInfoUtils.getFilterRunningApps();

		// Compare the values to get removed count.
		appKilled = memory_clone.size() - memory_clone2.size();
		// At least 1 is reported, even when the running count did not drop.
		appKilled = appKilled > 0 ? appKilled : 1;

		// Saved space
		totalRamElapsed = Utility.getAvailableMemory(this) - memBefore;
		// Integer division from bytes to megabytes: 52428800 becomes 50. The value is negative if
		// available memory fell.
		totalRamElapsed = totalRamElapsed / (1024 * 1024); // to Mega bytes

	}	

	/**
	 * fades out the icons of the running apps one after another
	 */
	private void destroyRunningTasks() {

		//compute how many icons fit on the screen
		setHorizentallimit(runningAppsLayout.getChildAt(0).getWidth());
		animationManager.setfadeintype(R.anim.opt_fade_out);
		if (runningAppsLayout.getChildCount()>HORIZONTAL_CHILD_LIMIT) {
			animationManager.setScrollMax(HORIZONTAL_CHILD_LIMIT);
			animationManager.setCounter(HORIZONTAL_CHILD_LIMIT);
		}
		else{
			animationManager.setScrollMax(runningAppsLayout.getChildCount());
			// The counter starts at the child count so the first getCounter() gives the last
			// index.
			animationManager.setCounter(runningAppsLayout.getChildCount());
		}
		animationManager.animateDecending(runningAppsLayout.getChildAt(animationManager.getCounter()));
	}

	private void finishAndRestart() {
		// finish() only schedules the close; the lines below still run and start the next screen.
		finish();
		runningAppsLayout.setVisibility(View.GONE);
		
		String timeLeft=getTimeElapsed(appKilled);
		
		Intent linkRuningSaver = new Intent(SaverActivity.this, SaverFinishActivity.class);
		linkRuningSaver.putExtra("timeleft",timeLeft);
		startActivity(linkRuningSaver);
	}

	public void setHorizentallimit(int val)
	{
		System.out.println("width is here "+val);
		int width=getWindowManager().getDefaultDisplay().getWidth();
		HORIZONTAL_CHILD_LIMIT=width/val;
	}

	/**
	 * this is overriden method by the activity whenever a buttom triggers the event
	 * this method is used to handle all event/click happend by buttons
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();

		switch (id) {
		case R.id.btnoptimizeSaver:
			/**
			 * this case will handle the optimization action of the memory.
			 */
			btnoptimize.setEnabled(false);
			new FetchRunningAppInfo().execute(KILL_APPS);
			break;
		default:
			break;

		}

	}
	public void updateTextCounter(int currentDisplaindex) {
	}
	
	/**
	 * Maps the count to a fixed label. A value of 0 or less returns null; killBackGroundProcesses
	 * keeps appKilled at 1 or more.
	 */
	public String getTimeElapsed(int val)
	{
		String timeElapsed = null;
		if (val>30) {
			timeElapsed = "1 hr 27 mins"; 
		}
		else if (val>25) {
			timeElapsed = "1 hr 15 mins"; 
		}
		else if (val>20) {
			timeElapsed = "50 mins"; 
		}
		else if (val>15) {
			timeElapsed = "40 mins"; 
		}
		else if (val>10) {
			timeElapsed = "35 mins";
		}
		else if (val>5) {
			timeElapsed = "25 mins"; 
		}
		else if (val>0) {
			timeElapsed = "15 mins";
		}
		return timeElapsed;
	}
	
}
