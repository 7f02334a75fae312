/*
 * Shows a splash screen with a banner ad while an interstitial ad loads. Whether the interstitial
 * loads or fails, it then opens FaceFilterActivity with a "key" extra and closes itself. The
 * interstitial is held in a public static field. When an instance resumes with that "key" extra,
 * it sends the user to the home screen and clears the extra.
 */
package com.zalrolio.ma;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity{
	
	SplashTask splashTask;
	public static String launchKey="";
	public static InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
	                //--------------- Adding BAnnerAd --------------------// 
        AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		//--------------- CREATE NEW Interstitial AD --------------------//  
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.bn));
        interstitialAd.loadAd(new AdRequest.Builder().build());
		
		
		//-------------------- OVERRIDE LISTNER FUNCTIONS --------------------- //
        interstitialAd.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded(){
					// Both onAdLoaded and onAdFailedToLoad lead to FaceFilterActivity and finish,
					// so the splash is left either way, and the interstitial is not shown here.
					if (interstitialAd .isLoaded()) {
						Intent in=new Intent(MainActivity.this,FaceFilterActivity.class);
						in.putExtra("key","key");
						startActivity(in);
						finish();
					}
					Log.d("onnnnnnnnnnnn", "onAdLoaded");
				}
				@Override
				public void onAdFailedToLoad(int errorCode){
					Intent in=new Intent(MainActivity.this,FaceFilterActivity.class);
					in.putExtra("key","key");
					startActivity(in);
					finish();
					Log.d("onnnnnnnnnnnn", "onAdFailedToLoad");
				}
				@Override
				public void onAdOpened(){
					Log.d("onnnnnnnnnnnn", "onAdOpened");
				}
				@Override
				public void onAdClosed(){
					Log.d("onnnnnnnnnnnn", "onAdClosed");			
				}
				@Override
				public void onAdLeftApplication(){
					Log.d("onnnnnnnnnnnn", "onAdLeftApplication");
				}
				});
				
			
    }
	
	
		/**
		 * Waits one second off the main thread and then starts FaceFilterActivity through
		 * activity, which must be set before the task runs.
		 */
		class SplashTask extends AsyncTask {
		MainActivity activity;
		@Override
		protected Object doInBackground(Object[] params) {

			try {
				Thread.sleep(1000);
				activity.startActivity(new Intent(activity, FaceFilterActivity.class));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	
	//BY LAUNCH KEY FINISH THE APPLICATION
	@Override
	protected void onResume(){
		super.onResume();
		
		try{
			Intent in=getIntent();
			// getStringExtra returns null when the intent has no "key" extra. The exception that
			// equalsIgnoreCase then throws is caught below, so onResume does nothing more.
			launchKey =in.getStringExtra("key");
			if(launchKey.equalsIgnoreCase("key")) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				if (splashTask != null) {
					splashTask.cancel(true);
				}
				// Removing the extra and clearing launchKey stop a later resume with this same
				// intent from sending the user home again.
				in.removeExtra("key");
				launchKey="";
			}
		}
		catch(Exception e){
			
		}
	}
}
