package com.dalvelin.ramadanrecipesinurdu.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelin.ramadanrecipesinurdu.Global;
import com.dalvelin.ramadanrecipesinurdu.R;
import com.dalvelin.ramadanrecipesinurdu.model.Category;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	private ArrayList<Category> categoryList;
	private Context context;

	public GridAdapter(ArrayList<Category> categoryList, Context context) {
		this.categoryList = categoryList;
		this.context = context;
	}

	public int getCount() { return categoryList.size(); }
	public Object getItem(int position) { return categoryList.get(position); }
	public long getItemId(int position) { return position; }

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grid_item, null);
		}
		((TextView) convertView.findViewById(R.id.categoryName)).setText(categoryList.get(position).getName());
		final ImageView image = (ImageView) convertView.findViewById(R.id.categoryImage);
		final String url = Global.CategoryImageUrl + categoryList.get(position).getImage();
		image.setImageResource(R.drawable.placeholder);
		new AsyncTask<Void, Void, Bitmap>() {
			protected Bitmap doInBackground(Void... params) {
				try {
					return BitmapFactory.decodeStream(new URL(url).openStream());
				} catch (IOException e) {
					return null;
				}
			}
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					image.setImageBitmap(bitmap);
				}
			}
		}.execute();
		return convertView;
	}
}
