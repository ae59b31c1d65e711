/*
 * Empty-state page that only inflates pager_clubhome_nodata. It extends the raw BasePager, so its
 * data is a plain Object, and both the view hook and the data hook do nothing.
 */
package com.raldenex.ryfitsport.pager;

import android.content.Context;
import android.view.View;

import com.raldenex.ryfitsport.R;

public class ClubHomeNoDataPager extends BasePager {

	private static final String TAG = ClubHomeNoDataPager.class.getSimpleName();


	public ClubHomeNoDataPager(Context context) {
		super(context);
	}

	@Override
	protected void onViewCreated(View view) {

	}

	@Override
	protected void onLoadData(Object data) {

	}

	@Override
	protected View onCreateView(Context context) {
		return loadLayout(R.layout.pager_clubhome_nodata);
	}
}
