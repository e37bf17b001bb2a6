/*
 * Loads and shows one Google Mobile Ads interstitial for the Unity game, keeping at least 30
 * seconds between shows by storing the last show time in a text file. The constructor builds the
 * ad on the UI thread and requests the first load; its listener marks the ad loaded and asks for a
 * new one after each close. displayInterstitial waits 2 seconds, then shows the ad only if one is
 * loaded and the stored time is old enough. write and read keep that time in a file under the
 * app's files directory.
 */
package car.racing.roadfighter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class PlayAds {

	
	//++++++++++++AdMobAds++++++++++++++++
	    private String adUnitIDInt="YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	    /**
	     * Set true by onAdLoaded and false after a closed ad starts the next request;
	     * isInterstitialLoaded reports it, while displayInterstitial asks the ad object itself.
	     */
	    private boolean bIsInterstitialLoaded = false;
	    
	    PublisherInterstitialAd interstitial;
	    InterstitialAd mInterstitialAd;
	    
	    /**
	     * Taken from UnityPlayer.currentActivity once; all UI work and file paths in this class go
	     * through it.
	     */
	    private Activity activity;
	        	
			
			
	        public PlayAds(){
	        	
	        	// Assumes UnityPlayer.currentActivity is set when this is constructed.
	        	activity = UnityPlayer.currentActivity;
	        	
	        	
	        //++++++++++++Ads Int+++++++++++++++++ 
	        	
	    			activity.runOnUiThread(new Runnable(){
	    				// interstitial is assigned only when this runnable runs on the UI thread,
	    				// not by the time the constructor returns.
	    				public void run(){
	    					
	    	            	
	    	            	try{
	    	            		
	    	            		interstitial=new PublisherInterstitialAd(activity);
	    		            	interstitial.setAdUnitId(adUnitIDInt);
	    		            	interstitial.setAdListener(new AdListener() {
	    		    		    	@Override
	    		    		    	public void onAdClosed() {
	    		    		    		
	    		    		    		
	    		    		    		try {
	    		    		    		PublisherAdRequest interstitialRequest =
	    	    		                        new PublisherAdRequest.Builder().build();
	    	    		                        // Each close starts the next load, so an ad can be
	    	    		                        // ready for the next displayInterstitial call.
	    	    		                        interstitial.loadAd(interstitialRequest); 
	    	    		                    bIsInterstitialLoaded = false;
	    	    		                    } catch (Exception e) {
	    	    		                    	
	    	    		                    }	
	    		    		    	}
	    		    		    	
	    		                    @Override
	    		                    public void onAdLoaded() {
	    		                        
	    		                        bIsInterstitialLoaded = true;
	    		                        
	    		                    }
	    		                    
	    		                    
	    		    		    	
	    		    		    });
	    		            	
	    		            	// Requests the first ad after the listener is attached, so
	    		            	// onAdLoaded also fires for this first load.
	    		            	loadNewInterstitial();
	    	            		
	    	            		
	    	            	} catch (Exception e) {
	    	                    
	    	                }	                    
	                  
	    				}
	    			});
	    			
	        }
	       
	        
	        
	        public void displayInterstitial(){
	        	
	        	
	        	
	        	activity.runOnUiThread(new Runnable(){
	    			public void run(){
	    				
	    				//Show stand by load Ads
	    				
	    				final Handler handler = new Handler();
	                    // The Handler is created inside the UI-thread runnable, so the delayed
	                    // check also runs on the UI thread, 2000 ms after the request.
	                    handler.postDelayed(new Runnable() {
	                        @Override
	                        public void run() {
	                        	try {
	    		    				if(!interstitial.isLoaded()){
	    		    				       
	    		    				        // With no ad ready it returns without writing the
	    		    				        // stored time, so a later call can still show.
	    		    				        return;
	    		    				}
	    	            		
	    	            		String time = read("time");
	    	            		
	    	            		Long StandByTime = Long.valueOf(30000);

	    	            		Long tsLong = System.currentTimeMillis();
	    	            		
	    	            		long lastTime;
	    	            		// read returns null when the file is missing or unreadable, so the
	    	            		// first run takes this branch and the gap counts as exactly 30000.
	    	            		if(time == null || time.equals("")){
	    		            		
	    	            			// No stored time yet: allow showing right away
	    	            			lastTime = tsLong - StandByTime;
	    		            		
	    		            	} else {
	    	            			// A stored value that is not a base-10 long makes parseLong
	    	            			// throw; the catch below then drops this show.
	    	            			lastTime = Long.parseLong(read("time"), 10);
	    		            	}

	    	            		String currentTime = Long.toString(tsLong);
	    	            		
	    	            		// Example: last show stored as 100000 ms and now 125000 gives a
	    	            		// gap of 25000, below 30000, so nothing is shown; at 130000 the
	    	            		// gap is 30000 and the ad is shown.
	    	            		if(tsLong - lastTime >= StandByTime) {
	    		    				
	    	            			// The time is written before show, so the 30-second gap counts
	    	            			// from when the show was requested.
	    	            			write(currentTime, "time");
	    	            			interstitial.show();
	    		    				
	    		    				
	    		    			} 
	                        	} catch (Exception e) {
	    	                    }
	                        }
	                    }, 2000);
	    				
	    				
	    			
	    			}
	    			
	        	});
	        }


	        
	        
	        
	        
	        
	    	public boolean isInterstitialLoaded(){
	    		
	    		return bIsInterstitialLoaded;
	    	}
	     
	        
	        private void loadNewInterstitial()
	        { 
	            
	            try {
	                PublisherAdRequest interstitialRequest =
	                        new PublisherAdRequest.Builder().build();
	                        interstitial.loadAd(interstitialRequest);
	            } catch (Exception e) {
	            	
	            }
	            
	        }	    	
	        
	        
	        
	        /**
	         * Writes fcontent as the whole content of namefile.txt in the files directory; a
	         * FileWriter opened without append replaces what was there. An IOException is printed
	         * and not passed to the caller.
	         */
	        public void write(String fcontent,String namefile){
	    		  try {
	    		   String fpath = activity.getFilesDir()+"/"+namefile+".txt";
	    		   File file = new File(fpath);

	    		   File dir = activity.getFilesDir();
	    		   
	    		   // If folder does not exists, then create it
	    		   if(!dir.exists()){
	    		   	dir.mkdir();
	    		   }
	    		   
	    		   // If file does not exists, then create it
	    		   if (!file.exists()) {
	    		    file.createNewFile();
	    		   }
	    		   FileWriter fw = new FileWriter(file.getAbsoluteFile());
	    		   BufferedWriter bw = new BufferedWriter(fw);
	    		   bw.write(fcontent);
	    		   bw.close();

	    		   Log.d("Suceess",fcontent);
	    		  } catch (IOException e) {
	    		   e.printStackTrace();

	    		  } 
	    		 }

	    		 /*
	    		 * function to read from file
	    		 */
	    		 public String read(String namefile){
	    			 try    
	    			 {
	    				 StringBuffer output = new StringBuffer();
	    			 String fpath = activity.getFilesDir()+"/"+namefile+".txt";

	    			 BufferedReader br = new BufferedReader(new FileReader(fpath)); 

	    			 String line = "";  

	    			 // Joins all lines with their line breaks dropped, so a multi-line file comes
	    			 // back as one string; the single line that write stores comes back unchanged.
	    			 while (( line = br.readLine()) != null){
	        			 output.append(line); 
	    			
	        			 } 
	    			 br.close();
	    			 return output.toString();
	    			 } 
	    			 catch (IOException e) {
	    			  e.printStackTrace();
	    			 } 
	    			  
	    			 // Reached only after an IOException, including a missing file;
	    			 // displayInterstitial reads this null as no stored time.
	    			 return null;
	    			 }



	          
}
