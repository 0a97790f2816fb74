/*
 * Runs a Cocos2d-x game activity that also shows an AdMob banner, starts ShareSDK and passes
 * leaderboard, achievement and sign-in requests to the game services base class. onCreate stores
 * this activity in the static fields mContext and _activity and builds the banner with its
 * listener. The static methods later cast those fields back to Flyo, so each of them needs
 * onCreate to have run first. The banner is added to the screen and requested only once, by
 * showAdPopup. After that, _setVisibleAdMob shows or hides it on the UI thread, and sign-in
 * results go back to native code through the native methods.
 */
package com.evvavel.flyo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.ShareSDKUtils;
import cn.sharesdk.framework.ShareSDK;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Flyo extends BaseGameActivity
{
    static {
        // Loads the native game library when the class is first used, before any instance exists.
        System.loadLibrary("cocos2dcpp");
    }

    private PopupWindow popUp;
    static Context mContext;
    private LinearLayout layout;
    private AdView adView;
    private LinearLayout mainLayout;
    /**
     * Set by the constructor, so getInstance returns the most recently constructed activity, or
     * null before one exists.
     */
    private static Flyo instance = null;
    private static Cocos2dxActivity _activity;
    /**
     * Guards _showAdPopup so the banner is attached and requested at most once; nothing resets it.
     */
    boolean adsinited= false;
    //keep the banner visible once it is loaded; otherwise it is hidden right away
    boolean showStartAdd= false;
    
    public Flyo()
    {
        instance = this;
    }
    
	/**
	 * Native callbacks: onLoginSuccess and onRecievedSign report sign-in results, and onAddClick
	 * reports that the banner opened an overlay.
	 */
	public static native void onLoginSuccess();
	public static native void onRecievedSign();
	public static native void onAddClick();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
		mContext = this;
	    
	    ShareSDKUtils.prepare();
        ShareSDK.initSDK(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        _activity = this;
		
    	// The banner is created here, but it is not attached to any layout or loaded until
    	// _showAdPopup runs.
    	adView = new AdView(this);
    	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    	adView.setAdSize(AdSize.BANNER);
    	//preparing for loading ad
    	adView.setAdListener(new AdListener()
	    	{
	    		 /**
	    		   * Called when an ad is loaded.
	    		   */
	    		  public void onAdLoaded()
	    		  {
	    			  super.onAdLoaded();
	    			  // showStartAdd is set only by setFirstLoad; if that was not called before
	    			  // the first load, the banner ends up invisible until _setVisibleAdMob(true).
	    			  if(showStartAdd)
	    			  {
	    				  adView.setVisibility(View.VISIBLE);
	    			  }
	    			  else if(!showStartAdd)
	    			  {
	    				  adView.setVisibility(View.VISIBLE);
	    				  adView.setVisibility(View.INVISIBLE);
	    			  }
			    		
	    		  }

	    		  /**
	    		   * Called when an ad opens an overlay that covers the screen.
	    		   */
	    		  public void onAdOpened()
	    		  {
	    			  super.onAdOpened();
	    			  // While its overlay is open the banner is hidden and paused, and it stays
	    			  // that way until _setVisibleAdMob(true) is called.
	    			  adView.setVisibility(View.INVISIBLE);
	    			  adView.pause();
	    			  onAddClick();
	    		  }
	    	});
	}
	
    /**
     * The argument is not read: the flag always becomes true, so a banner that loads afterwards
     * stays visible.
     */
    static void setFirstLoad(boolean toset)
    {
	    ((Flyo)_activity).showStartAdd= true;
    }
    
    static void setVisibleAdmobJNI(boolean toset)
    {
        ((Flyo)_activity)._setVisibleAdMob(toset);
    }
	/**
	 * Does nothing if there is no banner. Visibility changes must run on the UI thread, so the
	 * work is posted there; showing also resumes the ad view and hiding pauses it.
	 */
	public void _setVisibleAdMob(final boolean toset) {
        if (this.adView != null) {
        	_activity.runOnUiThread(new Runnable(){
        		public void run(){
            		if(toset)
            		{
            			adView.setVisibility(View.VISIBLE);
            			adView.resume();
            		}
            		else
            		{
            			adView.setVisibility(View.INVISIBLE);
            			adView.pause();
            		}
        			
        		}
        	});
        	
        }
    }
	public static void showAdPopup() {
        ((Flyo)_activity)._showAdPopup();
    }
	
	public void _showAdPopup() {
	    // adsinited is checked and set on the calling thread before the work is posted, so a
	    // second call made before the runnable executes is still ignored.
	    if (!this.adsinited && this.adView != null) {
	        this.adsinited = true;
	    	_activity.runOnUiThread(new Runnable(){
    			public void run(){
	        		
                    // The emulator and the listed device are registered as test devices, so they
                    // receive test ads.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                                                .addTestDevice("5CB6AC5BD0554BFE00E64373B9FC7F38")
                                                                .build();
        			// Width is the display width and height is twice the display height minus 66;
        			// for an 800-pixel-high display that gives 1534.
        			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight() * 2 - 66);
        			adView.loadAd(adRequest);
        			adView.setBackgroundColor(Color.BLACK);
        			// Adds the banner on top of the existing game content rather than replacing
        			// it.
        			Flyo.this.addContentView(adView, adParams);
        			adView.setBackgroundColor(Color.TRANSPARENT);
        			
        		}
        	});
	        
	    }
	}
	
	 /**
	  * Alternative listener whose only extra behavior is hiding the banner when an overlay opens;
	  * the banner built in onCreate uses the anonymous listener instead.
	  */
	 private class AdmobListener extends AdListener{
		  /**
		   * Called when an ad is clicked and going to start a new Activity that
		   * will leave the application (e.g. breaking out to the Browser or Maps
		   * application).
		   */
		  public void onAdLeftApplication() {
			  super.onAdLeftApplication();
			  
		  }

		  /**
		   * Called when an ad closes an overlay that it opened.
		   */
		  public void onAdClosed() {
			  super.onAdClosed();
		  }

		  /**
		   * Called when an ad request failed.
		   */
		  public void onAdFailedToLoad(int errorCode) {
			  super.onAdFailedToLoad(errorCode);
		  }

		  /**
		   * Called when an ad is loaded.
		   */
		  public void onAdLoaded() {
			    super.onAdLoaded();
			    
		  }

		  /**
		   * Called when an ad opens an overlay that covers the screen.
		   */
		  public void onAdOpened() {
			  super.onAdOpened();
			  adView.setVisibility(View.INVISIBLE);
		  }
	 }
	 
	 @Override
	 public void onDestroy() {
	   // adView is null only if onCreate never created it; destroying it releases the ad before
	   // the activity goes away.
	   if (adView != null) {
	     adView.destroy();
	   }
	   
	   ShareSDK.stopSDK(this);
	    
	   super.onDestroy();
	 }
	 
   @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        return glSurfaceView;
    }
   
    public static Flyo getInstance()
    {
        // This line is printed on every call.
        System.out.println("INSTANCE TESTZZZZZ");
        return instance;
    }
 
    public static void gameServicesSignIn()
    {
        
        ((Flyo)mContext).runOnUiThread(new Runnable(){
         public void run(){
             ((Flyo)mContext).beginUserInitiatedSignIn();
         }
         });
    }
    
	/**
	 * Reports sign-in state as 1 or 0, an int result for callers.
	 */
	public static int gameServiceIsSigned()
	{
        if (((Flyo)mContext).isSignedIn())
        {
            return 1;
        }
        return 0;
	}
	
	/**
	 * Uses a fixed leaderboard id string, while submitScoreToLeaderboard looks up the id by
	 * resource name.
	 */
	public static void updateTopScoreLeaderboard(int tScore)
	{
		    ((Flyo)mContext).getGamesClient().submitScore("leaderboardid", tScore);
    }

    //-----------------------------------------------------
    //----          Platform Service Methods
    //-----------------------------------------------------

    public static void completeAchievment(String theAchievment,int amount)
    {
    	System.out.println(theAchievment);
        if( ((Flyo)mContext).isSignedIn() ) {
           
        	String packageName = getContext().getPackageName();
            // The achievement name is used as a string resource name. getIdentifier returns 0 when
            // no such resource exists, and getString then throws.
            int resId = getContext().getResources().getIdentifier(theAchievment, "string", packageName);
            String achievmentID = getContext().getString(resId);
            
            // Any positive amount increments the achievement by exactly 1; zero or a negative
            // amount unlocks it outright.
            if ( amount > 0 ){
            	((Flyo)mContext).getGamesClient().incrementAchievement(achievmentID, 1);
            }else{    
            	((Flyo)mContext).getGamesClient().unlockAchievement(achievmentID);
            }
        } 
    }
    
    public static void showLeaderboards() 
    {
    	// When not signed in, an alert is shown instead. Otherwise the leaderboard screen for
    	// leaderboard_easy is started with request code 5001, whatever leaderboard was wanted.
    	if( !((Flyo)mContext).isSignedIn() ){
    		((Flyo)mContext).runOnUiThread(new Runnable(){
                public void run(){
                    ((Flyo)mContext).showAlert("Please sign in to view leaderboards.");
                }
            });
        }else{
            
            ((Flyo)mContext).runOnUiThread(new Runnable(){
                public void run(){
                    ((Flyo)mContext).startActivityForResult(((Flyo)mContext).getGamesClient().getLeaderboardIntent(mContext.getString(R.string.leaderboard_easy)),5001);
                
                }
            });
        }
    }
    
    public static void submitScoreToLeaderboard(String theLeaderboard, int aScore)
    {
        if( ((Flyo)mContext).isSignedIn() ) {
           
        	// Uses the same resource-name lookup as completeAchievment; nothing is sent when not
        	// signed in.
        	String packageName = getContext().getPackageName();
            int resId = getContext().getResources().getIdentifier(theLeaderboard, "string", packageName);
            String leaderboardID = getContext().getString(resId);
            ((Flyo)mContext).getGamesClient().submitScore(leaderboardID, aScore);
        }
    }

//   -------------------------------------------
//	Where you call back to native code

	@Override
    public void onSignInFailed() {
		
		//Call to cpp land
		onRecievedSign();
        // After native code is notified, the result code of the Play Services availability check
        // is logged beside the failure.
        int aCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        
        Log.v("LOGIN ERROR", Integer.toString(aCode));
		
		Log.v(mDebugTag, "onSignInFailed");
	}

	@Override
    public void onSignInSucceeded() {
        //Call to cpp land
		    onLoginSuccess();

			Log.v(mDebugTag, "onSignInSucceeded");
	}
	

}
