/*
 * Shows the device's RAM use, animates the screen toward a clean-up, and on the optimize button
 * hands off to RocketActivity while stopping background packages on SDK 23 and below. onCreate
 * colours the background by used-RAM percent and calls setRamSeek, which counts a ticker up to
 * that percent. onPostResume later runs FetchRunningAppInfo with INIT to fill the app lists off
 * the main thread. Its onPostExecute passes LOAD_ICON to AnimationManager. executeAsynkTask runs
 * any other script name the same way. The fields HORIZONTAL_CHILD_LIMIT, randomAppsList and
 * appRamUsages are shared between the background task, the grid adapters and the animation steps.
 */
package com.zalrinix.system.problemfix;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalrinix.system.problemfix.AdsController.AdsController;
import com.zalrinix.system.problemfix.preference.BatteryPreference;
import com.zalrinix.system.problemfix.rambooster.AnimationManager;
import com.zalrinix.system.problemfix.rocketanimation.RocketActivity;
import com.zalrinix.system.problemfix.util.AppUsage;
import com.zalrinix.system.problemfix.util.SystemInfoUtil;
import com.zalrinix.system.problemfix.util.Utility;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RAMCleanerActivity extends AppCompatActivity implements View.OnClickListener {

	private Toast toast;
	/**
	 * Time in ms of the last back press that showed the exit toast. Zero means there was none, so
	 * the first press always shows the toast.
	 */
	private long lastBackPressTime = 0;
	private SystemInfoUtil systemInfoUtils;
	private ActivityManager activityManager;
	private BatteryPreference preferences;

	/**
	 * Script names for FetchRunningAppInfo and executeAsynkTask. They are matched with contains(),
	 * and the first matching branch wins, so the order of the checks matters.
	 */
	public static final String INIT = "init";
	public static final String LOAD_ICON = "load_icon";
	public static final String NONE = "none";
	public static final String END_ALL = "launch_new_activity";
	public static final String KILL_APPS = "kill_apps";
	private int counter2;
	/**
	 * Static, and set in onCreate before setRamSeek reads it for the totalRam label.
	 */
	public static String RAM_USED;
	private TextView timeLeftStatus;
	private int appKilled;
	private GridView runningAppsLayout;
	private Button btnoptimize;
	private LinearLayout adsBannerphone;
	private AnimationManager animationManager;
	/**
	 * Upper bound on icons built and animated. It is set to the list size in the INIT background
	 * step, and to screen width divided by icon width in destroyRunningTasks.
	 */
	private int HORIZONTAL_CHILD_LIMIT;
	private float spacetoshow;
	private int progress;
	private int maxprogress;
	private float spaceprogress;
	private TickerView tickerView;
	private ArrayList<ApplicationInfo> appList;
	private boolean isCalculated =false;
	private ArrayList<ApplicationInfo> randomAppsList;
	private RelativeLayout parentSaver,rlRamOptimized;
	private TextView totalRam;
	/**
	 * MiB gained in available memory, computed by killBackGroundProcesses.
	 */
	private long totalRamElapsed;
	private ArrayList<AppUsage> appRamUsages;
	/**
	 * Ticker start value. It is never reset, so a second setRamSeek keeps counting from where the
	 * first stopped.
	 */
	private int initNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ram_cleaner);

		AdsController.LoadAdmobBan(this);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(getResources().getString(R.string.phoneboost));
		toolbar.setTitleTextColor(getResources().getColor(R.color.deep_white));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		preferences = new BatteryPreference(getApplicationContext());



		parentSaver = findViewById(R.id.actionlayout);
		totalRam = findViewById(R.id.totalRam);
		rlRamOptimized = findViewById(R.id.rlRamOptimized);

		Integer colorFrom = Color.DKGRAY;
		Integer colorTo = Color.YELLOW;
		Integer colorToGreen = Color.GREEN;
		Integer colorTored = Color.RED;



		// Picks the colour chain by used-RAM percent, with bands ≤20, 21–50, 51–75 and above 75.
		// For example, 60 animates dark gray → primary → yellow → green over 5 s.
		int percent = Utility.getRamPercent(RAMCleanerActivity.this);



		if(percent <= 20) {
			ObjectAnimator color = ObjectAnimator.ofObject(parentSaver, "backgroundColor",
					new ArgbEvaluator(), colorFrom, colorTo, getResources().getColor(R.color.colorPrimary));
			color.setDuration(5000);
			color.start();
		} else if (percent >20 && percent <=50) {
			ObjectAnimator color = ObjectAnimator.ofObject(parentSaver, "backgroundColor",
					new ArgbEvaluator(), colorFrom,getResources().getColor(R.color.colorPrimary),  colorTo);
			color.setDuration(5000);
			color.start();
		} else if (percent > 50 && percent <= 75) {
			ObjectAnimator color = ObjectAnimator.ofObject(parentSaver, "backgroundColor",
					new ArgbEvaluator(), colorFrom,getResources().getColor(R.color.colorPrimary),  colorTo, colorToGreen);
			color.setDuration(5000);
			color.start();
		} else {
			ObjectAnimator color = ObjectAnimator.ofObject(parentSaver, "backgroundColor",
					new ArgbEvaluator(), colorFrom, colorTo, colorTored);
			color.setDuration(5000);
			color.start();
		}



		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/main.ttf");


		tickerView = findViewById(R.id.seekArcProgress2);
		appRamUsages = new ArrayList<AppUsage>();

		systemInfoUtils = new SystemInfoUtil(this);
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		btnoptimize = findViewById(R.id.btnoptimizeSaver);

		// Must be set before setRamSeek at the end of onCreate, which builds its label from it.
		RAM_USED = Utility.getExactUsedRam(RAMCleanerActivity.this);
		btnoptimize.setText("OPTIMIZE " + RAM_USED);
		runningAppsLayout = findViewById(R.id.runningAppsLayout);
		timeLeftStatus = findViewById(R.id.timeLeftStatus);

		btnoptimize.setOnClickListener(this);
		animationManager = new AnimationManager(this);


		// An optional "timeLeft" extra is shown through the manage_saver__time format, with an
		// empty second argument.
		Intent intent = getIntent();
		if(intent!= null){
			String time = intent.getStringExtra("timeLeft");
			if(time != null){
				timeLeftStatus.setVisibility(View.VISIBLE);
				timeLeftStatus.setText(Html.fromHtml(String.format(getResources()
						.getString(R.string.manage_saver__time), time, "")));

			}
		}

		setRamSeek();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			toast = Toast.makeText(this, getString(R.string.ram_optimized), 8000);
			toast.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Fills the used/total label, limits the ticker to digits with the asset font, then starts
	 * AnimTask with the current percent as its final value.
	 */
	private void setRamSeek() {


		totalRam.setText(RAM_USED + "/" + Utility.getExactTotalRam());
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/main.ttf");
		int percent = Utility.getRamPercent(RAMCleanerActivity.this);
		tickerView.setCharacterList(TickerUtils.getDefaultNumberList());
		tickerView.setTypeface(font);


		AnimTask task = new AnimTask(percent);
		// Runs once, now, and posts one 500 ms chain on the main thread that ends by itself.
		new Timer().schedule(task, 0);
	}

	/**
	 * Post-increment, so the calls return 1, 2, 3… across every AnimTask run.
	 */
	private int getIncrementedRandomTickerNumber(){

		return initNumber++;

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// On SDK above 23, the app list is fetched only when isFiveMin holds; otherwise only the
		// ticker is replayed. At SDK 23 and below it is always fetched. The fetch starts 1500 ms
		// after resume.
		if (Build.VERSION.SDK_INT > 23) {

			if(isFiveMin()){
				Handler initHandler = new Handler();
				initHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new FetchRunningAppInfo().execute(INIT);
					}
				}, 1500);

			} else {
				setRamSeek();
			}


		} else {
			Handler initHandler = new Handler();
			initHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					new FetchRunningAppInfo().execute(INIT);
				}
			}, 1500);
		}
	}

	/**
	 * Keeps, in order, only packages that have a launcher intent. A package whose lookup throws is
	 * skipped, and empty input gives an empty list.
	 */
	private ArrayList<ApplicationInfo> checkForLaunchIntent(ArrayList<ApplicationInfo> list){

		ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
		for(ApplicationInfo info : list){
			try{
				if(getPackageManager().getLaunchIntentForPackage(info.packageName) != null){
					applist.add(info);
					System.out.println("<<< applist Size"+ applist.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return applist;
	}

	private void enableRunningTasks() {
		// Hands LOAD_ICON and the small-device flag to AnimationManager.
		animationManager.startViewvisible(runningAppsLayout, LOAD_ICON, systemInfoUtils.isSmalldevice(this));
	}



	/**
	 * Runs inside doInBackground. The loop posts updateUI min(list size, HORIZONTAL_CHILD_LIMIT)
	 * times, and each post sets a fresh adapter.
	 */
	private void createRunningAppsIconViewM() {
		System.out.println("here is the createRunningAppsIconViewM loadicon " + randomAppsList.size());

		int recursionLength = 0;
		System.out.println("bhanu check horizontal limit " + HORIZONTAL_CHILD_LIMIT);
		if (randomAppsList.size() > HORIZONTAL_CHILD_LIMIT) {
			System.out.println("bhanu check if");
			recursionLength = HORIZONTAL_CHILD_LIMIT;
		} else {
			System.out.println("bhanu check else");
			recursionLength = randomAppsList.size();
		}
		for (int i = 0; i < recursionLength; i++) {
			System.out.println("bhanu check for ");
			updateUI();
		}
	}

	private void createRunningAppsIconView() {
		int recursionLength = 0;
		if (appRamUsages.size() > HORIZONTAL_CHILD_LIMIT) {
			recursionLength = HORIZONTAL_CHILD_LIMIT;
		} else {
			recursionLength = appRamUsages.size();
		}
		for (int i = 0; i < recursionLength; i++) {
			updateUI();
		}
	}

	private void updateUI() {
		System.out.println("bhanu check update ui");

		// Needed because the callers run on the AsyncTask's worker thread. The adapter matches the
		// list filled for this SDK: randomAppsList above 23, appRamUsages otherwise.
		runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("inside mlist");
				if (Build.VERSION.SDK_INT > 23) {
					runningAppsLayout.setAdapter(new IconLoadingAdapterM());
				} else {
					runningAppsLayout.setAdapter(new IconLoadingAdapter());
				}

			}
		});
	}

	public void updateIconCounter(final int counter) {

		// Invalidates the grid once per appRamUsages entry, so an empty list does nothing.
		for (int i = 0; i < appRamUsages.size(); i++)
			runningAppsLayout.invalidate();

	}

	public void updateTextCounter(final int counter) {
	}

	/**
	 * Fades icons in from child 0, capped at min(child count, HORIZONTAL_CHILD_LIMIT), and reveals
	 * the optimize button 2 s later.
	 */
	private void animateRunningAppsIconView() {
		animationManager.setHorizentalScorview(runningAppsLayout, R.anim.opt_fade_in);

		if (runningAppsLayout.getChildCount() > HORIZONTAL_CHILD_LIMIT) {
			animationManager.setScrollMax(HORIZONTAL_CHILD_LIMIT);
			animationManager.setCounter(0);
		} else {
			animationManager.setScrollMax(runningAppsLayout.getChildCount());
			animationManager.setCounter(0);
		}
		animationManager.animateAscending(runningAppsLayout.getChildAt(0));

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				animationManager.startViewvisible(btnoptimize, NONE, systemInfoUtils.isSmalldevice(RAMCleanerActivity.this));
			}
		}, 2000);
	}


	/**
	 * Runs on the worker thread for KILL_APPS at SDK 23 and below. It calls restartPackage for
	 * every filtered running app except the three listed package names.
	 */
	private void killBackGroundProcesses() {
		ArrayList<AppUsage> appsList = systemInfoUtils.getFilterRunningApps();
		long before = Utility.getAvailableMemory(this);
		for (AppUsage usage : appsList) {
			if ((usage.getAppPackageName().equals("system"))
					|| (usage.getAppPackageName().equals("com.android.phone"))
					|| (usage.getAppPackageName().equals("com.phonebooster.ramusage"))
					) {

			} else {
				activityManager.restartPackage(usage.getAppPackageName());
			}
		}

		ArrayList<AppUsage> appsListNow = systemInfoUtils.getFilterRunningApps();
		// The drop in running-app count, floored at 1 so the count is never zero or negative.
		appKilled = appsList.size() - appsListNow.size();

		if (appKilled <= 0) {
			appKilled = 1;
		}

		// Change in available bytes divided by 1,048,576, so 314,572,800 bytes becomes 300 MiB. It
		// is negative if memory fell.
		totalRamElapsed = Utility.getAvailableMemory(this) - before;
		totalRamElapsed = totalRamElapsed / (1024 * 1024);

	}

	private void destroyRunningTasks() {

		// Recomputes the limit from the first icon's width. Any exception, such as no child or a
		// zero width, is ignored and the previous limit is kept.
		try {
			setHorizentallimit(runningAppsLayout.getChildAt(0).getWidth());
		} catch (Exception e) {

		}

		animationManager.setfadeintype(R.anim.opt_fade_out);

		// The counter starts at the top of the range, so icons fade out in descending order.
		if (runningAppsLayout.getChildCount() > HORIZONTAL_CHILD_LIMIT) {
			animationManager.setScrollMax(HORIZONTAL_CHILD_LIMIT);
			animationManager.setCounter(HORIZONTAL_CHILD_LIMIT);
		} else {
			animationManager.setScrollMax(runningAppsLayout.getChildCount());
			animationManager.setCounter(runningAppsLayout.getChildCount());
		}

		animationManager.animateDecending(runningAppsLayout.getChildAt(animationManager.getCounter()));
	}

	/**
	 * Closes this screen and opens RocketActivity. runningAppsLayout is hidden in between.
	 */
	private void finishAndRestart() {
		RAMCleanerActivity.this.finish();
		runningAppsLayout.setVisibility(GridView.GONE);
		getTimeElapsed(appKilled);
		startActivity(new Intent(RAMCleanerActivity.this, RocketActivity.class));
	}

	/**
	 * Grid adapter over randomAppsList for SDK above 23. getItem wraps its position with a modulo
	 * on the list size.
	 */
	private class IconLoadingAdapterM extends BaseAdapter {
		@Override
		public int getCount() {
			if (randomAppsList != null) {
				return randomAppsList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return randomAppsList.get(position % randomAppsList.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView appImage = new ImageView(RAMCleanerActivity.this);
			appImage.setImageDrawable(randomAppsList.get(position).loadIcon(getPackageManager()));
			appImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

			Resources r = getResources();
			// Converts 36 dp to px, rounded: density 2.0 gives 72.5, which becomes 72. A new
			// ImageView is built on every call.
			int px = (int) (r.getDisplayMetrics().density * 36 + 0.5f);
			final GridView.LayoutParams lParams = new GridView.LayoutParams(px, px);
			appImage.setLayoutParams(lParams);
			return appImage;
		}
	}

	/**
	 * Same as IconLoadingAdapterM, but over appRamUsages, with icons from AppUsage.
	 */
	private class IconLoadingAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (appRamUsages != null) {
				return appRamUsages.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return appRamUsages.get(position % appRamUsages.size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView appImage = new ImageView(RAMCleanerActivity.this);
			appImage.setImageDrawable(appRamUsages.get(position).getAppIcon());
			appImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

			Resources r = getResources();
			int px = (int) (r.getDisplayMetrics().density * 36 + 0.5f);
			final GridView.LayoutParams lParams = new GridView.LayoutParams(px, px);
			appImage.setLayoutParams(lParams);
			return appImage;
		}
	}

	/**
	 * Integer division: a 1080 px screen with 90 px icons gives 12. A zero width throws
	 * ArithmeticException.
	 */
	public void setHorizentallimit(int iconWidth) {
		System.out.println("width is here " + iconWidth);
		int totalWidth = getWindowManager().getDefaultDisplay().getWidth();
		HORIZONTAL_CHILD_LIMIT = totalWidth / iconWidth;
	}

	/**
	 * doInBackground returns the script name it received, so onPostExecute can branch on it again
	 * on the main thread.
	 */
	private class FetchRunningAppInfo extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {

			String script = arg0[0];
			if (script.contains(INIT)) {
				if (Build.VERSION.SDK_INT > 23) {
					System.out.println("when version is greater than M INIT doIN");

					// Installed apps are reduced to those with a launcher intent, then randomApps
					// picks how many to show. The limit becomes that count.
					appList = checkForLaunchIntent( (ArrayList<ApplicationInfo>) getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA));
					randomAppsList = randomApps(appList);
					HORIZONTAL_CHILD_LIMIT = randomAppsList.size();

				} else {
					System.out.println("when version is smaller than M INIT doIN");
					appRamUsages = systemInfoUtils.getFilterRunningApps();
					System.out.println("here is the length " + appRamUsages.size());
					HORIZONTAL_CHILD_LIMIT = appRamUsages.size();
				}

			} else if (script.contains(LOAD_ICON)) {
				if (Build.VERSION.SDK_INT > 23) {
					createRunningAppsIconViewM();
				} else {
					createRunningAppsIconView();
				}
			} else if (script.contains(KILL_APPS) && Build.VERSION.SDK_INT <= 23) {
				killBackGroundProcesses();
			}

			return arg0[0];
		}

		@Override
		protected void onPostExecute(String script) {
			super.onPostExecute(script);
			// Both SDK branches take the same step: INIT leads to enableRunningTasks, and
			// LOAD_ICON leads to the fade-in animation.
			if (script.contains(INIT)) {
				System.out.println("i am here INIT");
				if (Build.VERSION.SDK_INT > 23) {
					System.out.println("when version is greater than M INIT onPost");
					enableRunningTasks();
				} else
				{
					System.out.println("when version is smaller than M INIT onPost");
					enableRunningTasks();

				}
			} else if (script.contains(LOAD_ICON)) {
				System.out.println("inside loadicon view");
				if (Build.VERSION.SDK_INT > 23) {
					animateRunningAppsIconView();
				} else
				{	animateRunningAppsIconView();
				}


			}

		}
	}

	@Override
	public void onClick(View v) {
		// Stores the timestamp and disables the button before leaving. The kill task still runs
		// after finish(), because the AsyncTask is not tied to this activity's lifecycle.
		if(v.getId() == R.id.btnoptimizeSaver){
			setFiveMin();
			btnoptimize.setEnabled(false);
			startActivity(new Intent(RAMCleanerActivity.this, RocketActivity.class));
			finish();
			new FetchRunningAppInfo().execute(KILL_APPS);
			preferences.setLastFloatTime(System.currentTimeMillis());

		}
	}

	public void executeAsynkTask(final String script) {

		// END_ALL is checked first and finishes the screen, NONE does nothing, and any other name
		// runs FetchRunningAppInfo with it.
		if (script.contains(END_ALL)) {
			finishAndRestart();

		} else if (script.contains(NONE)) {


		} else {

			new FetchRunningAppInfo().execute(script);
		}

	}

	/**
	 * True when more than 60,000 ms have passed since getLastRamExitTime. An exit 90 s ago gives
	 * 90,000 > 60,000, which is true.
	 */
	private boolean isFiveMin(){

		long fiveMinAgo = preferences.getLastRamExitTime();
		long diff = System.currentTimeMillis() - fiveMinAgo;
		return diff > (60 * 1000);
	}

	private void setFiveMin(){

		// Records the current time through BatteryPreference's setLastRamTimeStamp.
		preferences.setLastRamTimeStamp(System.currentTimeMillis());
	}




	private ArrayList<ApplicationInfo> randomApps(ArrayList<ApplicationInfo> mlist){

		ArrayList<ApplicationInfo> mrandomAppsList = new ArrayList<ApplicationInfo>();

		Random random = new Random();
		// Target size from 10 to 29 inclusive. A shorter list with more than 5 apps gives 5 to
		// size-1 of them; 5 or fewer give an empty list.
		int i = random.nextInt(20) + 10;


		if (i <= mlist.size()){

			// Copies the first i entries in list order; only the count is random. For example, 40
			// apps with i = 17 gives the first 17.
			for (int j = 0; j < i; j++) {
				mrandomAppsList.add(mlist.get(j));
				System.out.println("randomApps random apps result <="+i +" >>" + mrandomAppsList.size());
			}

		}else if( mlist.size() > 5) {

			// With 12 apps and i = 20, l = nextInt(7) + 5, so between 5 and 11 apps.
			int l = random.nextInt( mlist.size() - 5) + 5;

			for (int j = 0; j < l; j++) {
				mrandomAppsList.add(mlist.get(j));
				System.out.println("randomApps random apps result >= "+l +" >>" + mrandomAppsList.size());
			}

		}
		System.out.println("randomApps random apps size" + mrandomAppsList.size());
		return mrandomAppsList;
	}

	/**
	 * run() executes once on the Timer thread and posts to the main looper. After 100 ms, a
	 * self-reposting runnable shows 30 counting values 500 ms apart, then the final percent, about
	 * 15.1 s in total.
	 */
	class AnimTask extends TimerTask {

		private int stopCounter = 30;
		private int initCounter = 0;
		private int max;

		AnimTask(int max){
			this.max=max;
		}

		@Override
		public void run() {

			Handler loopHandler= new Handler(Looper.getMainLooper());

			loopHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					// At 30 steps, the ticker shows the real percent. rlRamOptimized is shown only
					// on SDK above 23 and when a minute has not yet passed.
					if(initCounter == stopCounter){
						tickerView.setText(max + "");
						AnimTask.this.cancel();

						System.out.println("i am here");
						if(!isFiveMin()){
							if (Build.VERSION.SDK_INT > 23) {
								rlRamOptimized.setVisibility(View.VISIBLE);
							}
						}

					} else {

						int rand = new Random().nextInt(50);
						tickerView.setText(getIncrementedRandomTickerNumber() + "");
						loopHandler.postDelayed(this, 500);
						initCounter++;
					}


				}
			}, 100);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A second press within 4000 ms exits. For example, presses at t and t + 3 s exit, while t
		// + 5 s shows the toast again.
		if (lastBackPressTime < System.currentTimeMillis() - 4000) {
			toast = Toast.makeText(this, getString(R.string.alert_exit), Toast.LENGTH_SHORT);
			toast.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			if (toast != null) {
				toast.cancel();
			}
			super.onBackPressed();
		}
	}

	/**
	 * Maps the app count to a fixed duration text, where a count of 12 gives "35 mins". It returns
	 * null for 0 or less.
	 */
	public String getTimeElapsed(int appKilled){
		String mtimeElapsed = null;

		if(appKilled > 30){
			mtimeElapsed = "1 hr 27 mins";
		} else if(appKilled > 25){
			mtimeElapsed = "1 hr 15 mins";
		} else if(appKilled > 20){
			mtimeElapsed = "50 mins";
		} else if(appKilled > 15){
			mtimeElapsed = "40 mins";
		} else if(appKilled > 10){
			mtimeElapsed = "35 mins";
		} else if(appKilled > 5){
			mtimeElapsed = "25 mins";
		} else if(appKilled > 0){
			mtimeElapsed = "15 mins";
		}

		return mtimeElapsed;
	}
}
