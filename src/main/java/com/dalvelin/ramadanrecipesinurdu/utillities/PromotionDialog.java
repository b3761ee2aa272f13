/*
 * Builds an exit dialog listing promoted apps by name: tapping a name opens that app's store page,
 * Exit finishes the host activity, and Cancel only closes the dialog.
 */
package com.dalvelin.ramadanrecipesinurdu.utillities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvelin.ramadanrecipesinurdu.model.PromotionApp;

import java.util.ArrayList;

public class PromotionDialog {

	private Context context;
	private ArrayList<PromotionApp> promotionList;

	public PromotionDialog(Context context, ArrayList<PromotionApp> promotionList) {
		this.context = context;
		this.promotionList = promotionList;
	}

	public void ShowDialog() {
		// names follows list order, so the index passed to the item listener maps straight back to
		// promotionList; an empty list shows only the buttons.
		String[] names = new String[promotionList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = promotionList.get(i).getPromotionName();
		}
		new AlertDialog.Builder(context)
		.setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Utillities.openAppInStore(promotionList.get(which).getPromotionPackageID(), context);
			}
		})
		.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			// The context given to the constructor must be an Activity, or this cast throws
			// ClassCastException.
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		})
		.setNegativeButton("Cancel", null)
		.show();
	}
}
