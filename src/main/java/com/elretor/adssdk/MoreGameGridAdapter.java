/*
 * Feeds the more-games grid from a list of products: each cell shows the title with its JSON
 * quotes removed and an icon that Ion loads from the product's icon URL, with icon_imo shown if
 * loading fails. Tapping a cell opens the product's download URL, or its store page when that URL
 * is too short, then passes the package name to ShareData.ReferrerGame.
 */
package com.elretor.adssdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class MoreGameGridAdapter extends BaseAdapter {

	Context _context;
	/**
	 * Static, so each new adapter replaces the inflater for every instance.
	 */
	private static LayoutInflater _inflater = null;
	ArrayList<ProductObj> _listGame = new ArrayList<ProductObj>();

	public MoreGameGridAdapter(Context context, ArrayList<ProductObj> listGame) {
		this._context = context;
		// Keeps the caller's list object itself, so changes the caller makes appear after
		// notifyDataSetChanged.
		this._listGame = listGame;
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return _listGame.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ProductObj; the product is read from _listGame by
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tv;
		ImageView img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	 Holder holder;

     // A recycled cell keeps its Holder in the tag, so inflating and view lookups happen once per
     // cell.
     if (convertView == null) {
         convertView = _inflater.inflate(R.layout.item_more_game_grid, null);
         holder = new Holder();
         holder.tv = convertView.findViewById(R.id.grid_title);
         holder.img = convertView.findViewById(R.id.grid_item_image);
         convertView.setTag(holder);
     } else {
         holder = (Holder) convertView.getTag();
     }
     holder.tv.setText(_listGame.get(position).pName.replace("\"", ""));
     
     Ion.with(_context)
     .load(_listGame.get(position).pIconUrl.replace("\"", "")).withBitmap()
     .error(R.drawable.icon_imo)
     .intoImageView(holder.img);
      
     // The listener is set again on each bind, so a reused cell opens the product at its current
     // position.
     convertView.setOnClickListener(new View.OnClickListener()
     {
         @Override
         public void onClick(View v)
         {
        	//Try direct to marget
        	if(_listGame.get(position).pUrlDownload.length() <= 10){
        		try {
        			_context.startActivity(new Intent(
            			      Intent.ACTION_VIEW, Uri
            			      .parse("market://details?id="+_listGame.get(position).pPackageName.replace("\"", ""))));
				} catch (ActivityNotFoundException anfe) {
					// When no app handles market: links, the Play Store web page for the same
					// package is opened.
					_context
            		.startActivity(new Intent(
            				Intent.ACTION_VIEW,
            				Uri.parse("https://play.google.com/store/apps/details?id="+_listGame.get(position).pPackageName.replace("\"", ""))));
					
				}
        	} else {
        		_context
        		.startActivity(new Intent(Intent.ACTION_VIEW,
        				Uri.parse(_listGame.get(position).pUrlDownload.replace("\"", ""))));  
        	}
        	 
         	// Runs after either branch; an exception from starting the activity skips it.
         	ShareData.ReferrerGame(_listGame.get(position).pPackageName.replace("\"", ""));
         	
         }

     });
     
	return convertView;
	}

}
