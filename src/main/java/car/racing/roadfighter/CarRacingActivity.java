/*
 * Extends the Unity player activity so the game view is shown, then lays a bottom banner ad over
 * it, starts the more-games flow through ShareData and gets a Firebase Analytics instance. Every
 * ShareData call passes ct, which onCreate sets before anything else reads it. onResume repeats
 * the ShareData setup with its last flag false each time the activity comes back to the
 * foreground.
 */
package car.racing.roadfighter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elretor.adssdk.ShareData;
import com.unity3d.player.UnityPlayerActivity;

public class CarRacingActivity extends UnityPlayerActivity {
	
    /**
     * Holds this activity as the Context for the ShareData calls; it is null until onCreate sets
     * it.
     */
    Context ct;
	private FirebaseAnalytics mFirebaseAnalytics;
	
    @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set first because callMoreGame, called below, and onResume both pass ct to ShareData.
		ct = this;
		try{
			RelativeLayout relative = new RelativeLayout(this);
            
			// Align the banner to the bottom of the RelativeLayout
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			// Add a relative layout at the bottom of the screen and add a AdMob add to it
            final LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final AdView adView = new AdView(this);
			adView.setBackgroundColor(Color.TRANSPARENT);
			adView.setAdUnitId("");
			adView.setAdSize(AdSize.SMART_BANNER);
            final AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
			// Add the adView to the RelativeLayout
            relative.addView(adView, params);
            // addContentView stacks the banner layout over the Unity view that super.onCreate
            // installed, instead of replacing it.
            addContentView(relative, adParams);
			
        } catch (Exception e) {Log.i("Exception", e.toString());}
		// Runs even when the banner setup throws, since the catch above only logs the exception.
		callMoreGame();
		
    	// Obtain the FirebaseAnalytics instance.
    	mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
	
	public void callMoreGame(){
		// Sets up ShareData with the top position and this activity's class before CallMoreGame is
		// called with the same position.
		ShareData.InitImoAds(ct, ShareData.top_pos, CarRacingActivity.class, true,true);
		ShareData.CallMoreGame(ct, true, ShareData.top_pos);
	}

	public void AddOncreat(){
	
	}
	@Override protected void onResume()
    {
		// Called before super.onResume, with the last flag false, unlike the first call in
		// callMoreGame.
		ShareData.InitImoAds(ct, ShareData.top_pos, CarRacingActivity.class, true,false);
		super.onResume();
    }

	public void Getvent (String homeapp,String homemap,String map) {
	}
	public void EventCheck (String your_action,String envet_name,String button_name) {
	}

    @Override public void onStart()
    {
        super.onStart();
    }
	@Override public void onStop()
    {	
        super.onStop();
    }
}
