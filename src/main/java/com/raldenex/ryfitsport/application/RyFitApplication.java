package com.raldenex.ryfitsport.application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldenex.chronocloudprojectlibs.application.LibApplication;
import com.raldenex.ryfibluetoothlibrary.BluetoothOpration;
import com.raldenex.ryfitsport.db.model.ReportOfInDoorSportBean;
import com.raldenex.ryfitsport.db.model.ReportOfOutDoorSportBean;

/**
 * The application: sets up the image loader, the map SDK and the scale connection, and holds the
 * indoor and outdoor report beans that the sport screens share.
 */
public class RyFitApplication extends LibApplication {

	public static BluetoothOpration _bluetoothOpration;

	private ReportOfInDoorSportBean indoorReportBean = new ReportOfInDoorSportBean();
	private ReportOfOutDoorSportBean outdoorReportBean = new ReportOfOutDoorSportBean();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		SDKInitializer.initialize(this);
		_bluetoothOpration = new BluetoothOpration(this);
	}

	public ReportOfInDoorSportBean getIndoorReportBean() {
		return indoorReportBean;
	}

	public ReportOfOutDoorSportBean getOutdoorReportBean() {
		return outdoorReportBean;
	}
}
