package com.dorvitia.kidmazesfree;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the ad slot, the view with the given id in the activity's layout. The ad network
 * itself is not part of this project: the slot is a plain stand-in view.
 */
public class ScreenAdvertisement {
	private final View adView;

	public ScreenAdvertisement(Activity activity, int adViewId) {
		this.adView = activity.findViewById(adViewId);
	}

	public void showAdvertisement() {
		adView.setVisibility(View.VISIBLE);
	}

	public void hideAdvertisement() {
		adView.setVisibility(View.GONE);
	}
}
