/*
 * Binds Category items to grid cells and loads each category's picture over the network. Each
 * getView call starts its own AsyncTask, which fetches Global.CategoryImageUrl plus the item's
 * image name and decodes it on a background thread. The bitmap is then set on that cell's image
 * view on the UI thread.
 */
package com.dalvelin.ramadanrecipesinurdu.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelin.ramadanrecipesinurdu.Global;
import com.dalvelin.ramadanrecipesinurdu.R;
import com.dalvelin.ramadanrecipesinurdu.model.Category;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class GridAdapter extends ArrayAdapter<Category> {

	public GridAdapter(ArrayList<Category> categoryList, Context context) {
		// The text-view id makes ArrayAdapter inflate grid_item and write each item's toString
		// into categoryName; getView then overwrites that text with getName().
		super(context, R.layout.grid_item, R.id.categoryName, categoryList);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.categoryName)).setText(getItem(position).getName());
		final ImageView image = (ImageView) view.findViewById(R.id.categoryImage);
		new AsyncTask<String, Void, Bitmap>() {
			protected Bitmap doInBackground(String... url) {
				try {
					return BitmapFactory.decodeStream(new URL(url[0]).openStream());
				} catch (IOException e) {
					// An IOException while opening or reading gives null, so onPostExecute leaves
					// the image view as it was; decodeStream also returns null for bytes it cannot
					// decode.
					return null;
				}
			}
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				}
			}
		}.execute(Global.CategoryImageUrl + getItem(position).getImage());
		return view;
	}
}
