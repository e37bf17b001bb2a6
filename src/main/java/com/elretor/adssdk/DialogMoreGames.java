/*
 * Shows a non-modal, undimmed dialog with a scrolling list of other games, placed by a position
 * code: 0 center, 1 top, 2 bottom. Its list adapter shares ShareData._listProduct, so products
 * fetched by any earlier dialog appear at once. If that list is empty, an Ion request to
 * ShareData.urlMoreGame fills it and refreshes the list. Everything runs in the constructor, which
 * shows the dialog as soon as it is built.
 */
package com.elretor.adssdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class DialogMoreGames {

	Context _context;

	ListView _listGame;
	ArrayList<ProductObj> _listProduct = new ArrayList<ProductObj>();

	MoreGamesAdapter _moreGameAdapter;
	
	/**
	 * Position code: 0 center, 1 top, 2 bottom; other values leave the window's default gravity.
	 */
	int _position = 1;	
	
	@SuppressLint("NewApi") public DialogMoreGames(Context context, int position) {

		this._context = context;
		this._position = position;
		
		WindowManager w = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int width;
		int height;
		 // Reads the screen size with getSize on HONEYCOMB_MR2 and later, and with getWidth and
		 // getHeight before it; only height is used below.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) { Point size = new Point(); w.getDefaultDisplay().getSize(size); width = size.x; height = size.y; }
	     else { Display d = w.getDefaultDisplay(); width = d.getWidth(); height = d.getHeight(); }
		// Creating alert Dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.more_games_dialog, null);
		alertDialogBuilder.setView(view);

		// The back key won't cancel this dialog; the close image below dismisses it.
		alertDialogBuilder.setCancelable(false);

		final AlertDialog dialog =  alertDialogBuilder.create();
		Window window = dialog.getWindow();
		// Touches outside the dialog pass through to the game, and the game behind is not dimmed.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
		
		if(_position != ShareData.center_pos){
			// Example: 1920 px of screen height at density 2 gives 1920 - 200 = 1720 px; the
			// centered position keeps the default size.
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, height - dpToPx(100));
		}
		
		

		switch (_position) {
		case 0:
			window.setGravity(Gravity.CENTER);
			break;
		case 1:
			window.setGravity(Gravity.TOP);
			break;
		case 2:
			window.setGravity(Gravity.BOTTOM);
			break;

		default:
			break;
		}
		

		ImageView _imgClose = view.findViewById(R.id.img_close);
		_imgClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		
		_listGame = view.findViewById(R.id.list_more_game);
		// Shares ShareData._listProduct with the adapter, so the refill in the callback shows once
		// notifyDataSetChanged is called.
		_moreGameAdapter = new MoreGamesAdapter(_context, ShareData._listProduct);
		_listGame.setAdapter(_moreGameAdapter);

		// Fetches only when the shared list is empty, so the download happens once per filled
		// list.
		if(ShareData._listProduct.size() <= 0){
		Ion.with(_context)
	    .load(ShareData.urlMoreGame)
	    .asJsonObject()
	    .setCallback(new FutureCallback<JsonObject>() {
	        @Override
	        public void onCompleted(Exception e, JsonObject result) {
	        	// A failed request yields a null result, leaving the list empty.
	        	if(result == null){
	        		return;
	        	}
	        	try {
	        		// Another dialog's download may have filled the list meanwhile; this one replaces it.
	        		ShareData._listProduct.clear();
	        		JsonArray arrayProduct = result.getAsJsonArray("result");
		        	
		        	for(int i = 0; i < arrayProduct.size(); i++){
			        	// Each JSON string keeps its quotes through Gson's toString, for example
			        	// "Racer" with quotes; the adapters remove them. A missing key throws,
			        	// ending the loop with the earlier products kept.
			        	ShareData._listProduct.add(new ProductObj(arrayProduct.get(i).getAsJsonObject().get("title").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("dev_name").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("image").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("url_download").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("app_size").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("package_name").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("short_description").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("index").toString(),
			        			arrayProduct.get(i).getAsJsonObject().get("image_full").toString()
			        			));
			        	
		        	}
					
					 
		        	_moreGameAdapter.notifyDataSetChanged();
	        	} catch (Exception e2) {
				}
	        	
	        	// Sorts after the adapter was notified, and runs even when parsing threw.
	        	ShareData.sortByIndex();
	        	
	        }


	    });
		}
		
	}
	
	/**
	 * Converts dp to pixels, rounding to the nearest pixel.
	 */
	public int dpToPx(int dp) {
	    DisplayMetrics displayMetrics = _context.getResources().getDisplayMetrics();
	    // Uses the density bucket's scale; 100 dp at density 2 gives 200 px.
	    return Math.round(dp * displayMetrics.density);
	}
	
	public int pxToDp(int px) {
	    DisplayMetrics displayMetrics = _context.getResources().getDisplayMetrics();
	    // Float division then rounding, so 200 px at density 2 gives 100 dp.
	    return Math.round(px / displayMetrics.density);
	}
	
}
