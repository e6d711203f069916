/*
 * Shows one category of clip art at a time in a grid, starting with lips in onCreate. Each
 * category button reaches onClick, which calls that category's load method; every load method
 * detaches the grid adapter, requests garbage collection, then attaches a ClipArtAdapter over the
 * matching CollageAssets list together with that category's item click listener. Ads load only
 * with a network connection, and onDestroy unhooks every button, clears the adapter and nulls all
 * fields.
 */
package com.daltalin.photocollage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageButton;

import com.daltalin.photocollage.adapter.ClipArtAdapter;
import com.daltalin.photocollage.support.CollageAssets;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SelectClipArtActivity 
extends Activity
implements OnClickListener
{
	private GridView gridView;
	private ImageButton lipsButton;
	private ImageButton eyeButton;
	private ImageButton hatButton;
	private ImageButton beardButton;
	private ImageButton goggleButton;
	private ImageButton noseButton;
	private ImageButton earButton;
	private ImageButton tieButton;
	private ImageButton hairButton;
	private ImageButton cigarButton;
	private ImageButton maskButton;
	private ImageButton horrorButton;
	/**
	 * Created only when ViewPagerActivity reports a network connection; otherwise it stays null.
	 */
	public InterstitialAd adInterstitial;
	private AdView adView;
	private AdRequest adRequest;
		
	/**
	 * Detaches the old adapter and requests collection before building the new one, so the
	 * previous category's adapter is no longer held by the grid while the next one is created;
	 * every other load method repeats these three steps with its own list and listener.
	 */
	private void loadLips(){	
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.lips));
		gridView.setOnItemClickListener(new LipsItemClickListener(this));		
	}

	private void loadEyes(){	
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.eyes));
		gridView.setOnItemClickListener(new EyesItemClickListener(this));
	}

	private void loadHat(){	
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.hats));
		gridView.setOnItemClickListener(new HatsItemClickListener(this));
	}

	/**
	 * The beard button shows the facialHair list with FacialHairItemClickListener.
	 */
	private void loadBeard(){	
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.facialHair));
		gridView.setOnItemClickListener(new FacialHairItemClickListener(this));
	}

	private void loadGoggles(){	
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.goggles));
		gridView.setOnItemClickListener(new GogglesItemClickListener(this));
	}

	private void loadNose(){	
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.noses));
		gridView.setOnItemClickListener(new NosesItemClickListener(this));
	}
	
	private void loadEars(){
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.ears));
		gridView.setOnItemClickListener(new EarsItemClickListener(this));
	}
	
	private void loadTie(){
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.ties));
		gridView.setOnItemClickListener(new TiesItemClickListener(this));
	}
	
	private void loadHair(){
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.hair));
		gridView.setOnItemClickListener(new HairItemClickListener(this));
	}
	
	private void loadCigar(){
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.cigars));
		gridView.setOnItemClickListener(new CigarsItemClickListener(this));
	}
	
	private void loadMask(){
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.masks));
		gridView.setOnItemClickListener(new MasksItemClickListener(this));
	}
	
	private void loadHorror(){
		
		gridView.setAdapter(null);
		System.gc();
		gridView.setAdapter(new ClipArtAdapter(this,CollageAssets.horrors));
		gridView.setOnItemClickListener(new HorrorsItemClickListener(this));
	}
	
	/**
	 * Matches the tapped view by identity against each of the twelve buttons; each maps to exactly
	 * one load method, and any other view is ignored.
	 */
	@Override
	public void onClick(View view) {
		if(view == beardButton){
			loadBeard();
		}
		else if(view == earButton){
			loadEars();
		}		
		else if(view == eyeButton){
			loadEyes();
		}		
		else if(view == goggleButton){
			loadGoggles();
		}		
		else if(view == hatButton){
			loadHat();
		}		
		else if(view == lipsButton){
			loadLips();
		}		
		else if(view == noseButton){
			loadNose();
		}
		else if(view == tieButton){
			loadTie();
		}
		else if(view == hairButton){
			loadHair();
		}
		else if(view == cigarButton){
			loadCigar();
		}
		else if(view == maskButton){
			loadMask();
		}
		else if(view == horrorButton){
			loadHorror();
		}		
	}
	
	/**
	 * Ads are requested first, and only with a network connection, leaving adView, adRequest and
	 * adInterstitial null otherwise.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_clipart);

		if(ViewPagerActivity.isNetworkConnected()){
			adView = (AdView)this.findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);			
			adInterstitial = new InterstitialAd(getBaseContext());
	        adInterstitial.setAdUnitId(getResources().getString(R.string.adUnitId_intersitial));
	        adInterstitial.loadAd(adRequest);
		}
		
		gridView = (GridView) findViewById(R.id.gridgudgets);
		lipsButton = (ImageButton) findViewById(R.id.lipsButton);
		eyeButton = (ImageButton) findViewById(R.id.eyeButton);
		hatButton = (ImageButton) findViewById(R.id.hatButton);
		beardButton = (ImageButton) findViewById(R.id.beardButton);
		goggleButton = (ImageButton) findViewById(R.id.goggleButton);
		noseButton = (ImageButton) findViewById(R.id.noseButton);
		earButton = (ImageButton) findViewById(R.id.earButton);
		tieButton = (ImageButton) findViewById(R.id.tieButton);
		hairButton = (ImageButton) findViewById(R.id.hairButton);
		cigarButton = (ImageButton) findViewById(R.id.cigarButton);
		maskButton = (ImageButton) findViewById(R.id.maskButton);
		horrorButton = (ImageButton) findViewById(R.id.horrorButton);
		
		// Lips is the first category shown, and it must load after gridView is found because
		// loadLips uses it.
		loadLips();
		beardButton.setOnClickListener(this);
		earButton.setOnClickListener(this);
		eyeButton.setOnClickListener(this);
		goggleButton.setOnClickListener(this);
		hatButton.setOnClickListener(this);
		lipsButton.setOnClickListener(this);
		noseButton.setOnClickListener(this);
		tieButton.setOnClickListener(this);
		hairButton.setOnClickListener(this);
		cigarButton.setOnClickListener(this);
		maskButton.setOnClickListener(this);
		horrorButton.setOnClickListener(this);		
	}

	/**
	 * Unhooks and nulls every button, then detaches the grid adapter and nulls the grid and ad
	 * fields before requesting collection.
	 */
	@Override
	protected void onDestroy() {
		
		beardButton.setOnClickListener(null);
		beardButton = null;
		earButton.setOnClickListener(null);
		earButton = null;		
		eyeButton.setOnClickListener(null);
		eyeButton = null;		
		goggleButton.setOnClickListener(null);
		goggleButton = null;		
		hatButton.setOnClickListener(null);
		hatButton = null;		
		lipsButton.setOnClickListener(null);
		lipsButton = null;		
		noseButton.setOnClickListener(null);
		noseButton = null;
		tieButton.setOnClickListener(null);
		tieButton = null;
		hairButton.setOnClickListener(null);
		hairButton = null;
		cigarButton.setOnClickListener(null);
		cigarButton = null;
		maskButton.setOnClickListener(null);
		maskButton = null;
		horrorButton.setOnClickListener(null);
		horrorButton = null;
		
		gridView.setAdapter(null);
		gridView = null;

		adView = null;
		adRequest = null;
		adInterstitial = null;
		
		System.gc();
		super.onDestroy();
	}
}
