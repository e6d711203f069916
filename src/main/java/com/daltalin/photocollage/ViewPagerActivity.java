/*
 * Start screen of the app: a ViewPager shows a fixed set of images that advance on a timer while
 * hand swiping is blocked, with buttons to rate the app and to go on to frame selection. onCreate
 * builds the clip art assets, loads ads when a network is up, copies the bundled database into
 * place, opens FrameDatabase and runs the app rater. onResume creates the pager adapter and
 * schedules the slide task; onPause detaches and clears both, so the two must stay paired. Back
 * presses go through a quit dialog, and onDestroy closes the shared database and ends the process.
 */
package com.daltalin.photocollage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageButton;

import com.daltalin.photocollage.adapter.ImagePagerAdapter;
import com.daltalin.photocollage.support.AppRater;
import com.daltalin.photocollage.support.CollageAssets;
import com.daltalin.photocollage.support.FrameDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ViewPagerActivity extends Activity {

	private ImagePagerAdapter pagerAdapter;
	ViewPager viewPager;
	private ImageButton rateAppButton;
	private ImageButton nextButton;
	/**
	 * Static so isNetworkConnected can be called without an instance; it is null before onCreate
	 * and after onDestroy, and isNetworkConnected returns false then.
	 */
	private static ConnectivityManager connectivityManager;
	public InterstitialAd interstitialAd;
	private AdView adView;
	private AdRequest adRequest;
	/**
	 * handler and slideRunnable exist only between onResume and onPause.
	 */
	Handler handler;
	private Runnable slideRunnable;

	int currentPage = 0;
	
	private int[] imageIds = { R.drawable.image_1, R.drawable.image_2,
			R.drawable.image_3, R.drawable.image_4, R.drawable.image_5,
			R.drawable.image_6, R.drawable.image_7, R.drawable.image_8,
			R.drawable.image_9 };
	int lastIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_pager);

		viewPager = (ViewPager) findViewById(R.id.myViewPager);
		rateAppButton = (ImageButton) findViewById(R.id.rateAppButton);
		nextButton = (ImageButton) findViewById(R.id.nextButton);
		// The last valid position in imageIds, which is 8 for the nine images.
		lastIndex = imageIds.length - 1;

		new CollageAssets();

		// Set before the network checks below, which read this static field.
		connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// Ads are set up only with a network, so interstitialAd stays null when offline.
		if (isNetworkConnected()) {
			adView = (AdView) this.findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitialAd = new InterstitialAd(this.getBaseContext());
			interstitialAd.setAdUnitId(this.getResources().getString(R.string.adUnitId_intersitial));

			interstitialAd.loadAd(adRequest);
		}

		// An IOException from the copy is only logged, and startup goes on to open FrameDatabase.
		try{
			copyDatabaseIfNeeded();
		}catch (IOException e) {
			e.printStackTrace();
		}

		new FrameDatabase(getApplicationContext());
		
		rateAppButton.setOnClickListener(new RateAppButtonClickListener(this));

		nextButton.setOnClickListener(new OpenFrameSelectClickListener(this));
		
		if(isNetworkConnected())
			AppRater.onAppLaunch(this);
	}

	// Copies the bundled database out of the assets on first run and again after the version code changes.
	public void copyDatabaseIfNeeded() throws IOException{
		InputStream is;
		OutputStream os;
		String databaseFileName = "collage_app_data.db";
		String dbPath;
		PackageInfo pInfo = null;

		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The database lives in the databases folder under the app's private data directory.
		String dataDir = pInfo.applicationInfo.dataDir;

		// getPreferences is private to this activity, so the stored version code is kept only
		// here.
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);

		if(!(new File(dataDir + "/databases/" + databaseFileName).exists())) {

			is = getAssets().open(databaseFileName);
			dbPath = dataDir + "/databases/" + databaseFileName;
			File dbDir = new File(dataDir + "/databases/");

			// mkdir creates just the last folder, which is enough because the app data directory
			// already exists.
			if(!dbDir.exists()){
				dbDir.mkdir();
			}

			os = new FileOutputStream(dbPath);
			byte[] buffer = new byte[1024];

			int length;
			// Bytes are copied in 1024-byte chunks until read returns -1 at end of stream.
			while ((length = is.read(buffer))>0){
				os.write(buffer,0, length);
			}
			os.flush();
			os.close();
			is.close();
		}
		else {

			// A missing key reads as 1, so with version code 1 and nothing stored, the existing
			// file is kept. Otherwise the file is deleted, the new code is saved, and the method
			// calls itself, taking the copy branch because the file is gone.
			if (prefs.getInt("VersionCode", 1) != pInfo.versionCode){
				File f = new File(dataDir + "/databases/" + databaseFileName);
				f.delete();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("VersionCode", pInfo.versionCode);
				// commit writes synchronously before the recursive call, so that call sees a
				// matching code and cannot recurse again.
				editor.commit();
				copyDatabaseIfNeeded();
			}
		}
		System.gc();
	}

	public static boolean isNetworkConnected(){

		// Returns true as soon as any network reports CONNECTED; it returns false when the manager
		// is null or no network info comes back.
		if(connectivityManager!=null){

			NetworkInfo[] allInfo = connectivityManager.getAllNetworkInfo();
			if(allInfo!=null){

				for (int i = 0; i<allInfo.length; i++) {
					if (allInfo[i].getState() == NetworkInfo.State.CONNECTED){
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// References are dropped, and the static FrameDatabase.database is closed and set to null
		// for the whole app.
		viewPager = null;
		imageIds = null;
		rateAppButton.setOnClickListener(null);
		rateAppButton = null;
		nextButton.setOnClickListener(null);
		nextButton = null;
		connectivityManager = null;
		interstitialAd = null;
		adView = null;
		adRequest = null;
		FrameDatabase.database.close();
		FrameDatabase.database = null;
		System.gc();
		// System.exit ends the whole process and does not return.
		System.exit(0);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back always asks before quitting: Yes is handled by FinishOnClickListener, and Rate App
		// by RateAppClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirm").setMessage("Are you sure you want to quit?");
		builder.setPositiveButton("Yes", new FinishOnClickListener(this));
		builder.setNegativeButton("Rate App", new RateAppClickListener(this));
		builder.show();
	}

	@Override
	protected void onPause() {
		viewPager.setAdapter(null);
		pagerAdapter = null;
		// Removing the pending posts of slideRunnable stops the slide task while paused; handler
		// is nulled after, so onResume must create a new one.
		handler.removeCallbacks(slideRunnable, null);
		handler = null;
		slideRunnable = null;
		viewPager.setOnTouchListener(null);
		currentPage = 0;
		System.gc();
		super.onPause();
	}

	@Override
	protected void onResume() {

		pagerAdapter = new ImagePagerAdapter(this, imageIds);
		viewPager.setAdapter(pagerAdapter);
		handler = new Handler();
		// ConsumeTouchListener returns true for every touch, so the user cannot swipe the pager by
		// hand.
		viewPager.setOnTouchListener(new ConsumeTouchListener(this));
		// The first slide runs 3000 ms after resume; the task is kept in slideRunnable so onPause
		// can remove it.
		handler.postDelayed(slideRunnable = new AutoSlideTask(this), 3000);
		super.onResume();
	}
}
