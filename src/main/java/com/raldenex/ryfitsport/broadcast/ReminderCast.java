/*
 * Handles two kinds of broadcast on one receiver. An intent with the reminder action posts a
 * notification. Any other action reads every row from ReminderDAO and, for each row, either sets a
 * daily wake-up alarm or cancels it. Each alarm fires an implicit broadcast with that same
 * reminder action. Each row's `PendingIntent` is keyed by its noticeType, so calling this again
 * replaces or cancels the matching alarm and does not add a duplicate.
 */
package com.raldenex.ryfitsport.broadcast;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.format.Time;

import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.db.dao.ReminderDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderCast extends BroadcastReceiver {

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this exact action posts the notification. Every other action falls through to
		// rescheduling.
		if(intent.getAction().equals("com.raldenex.ryfitsport.REMINDER")){
			//提醒时间到，弹出通知
			LogManager.i("com.raldenex.ryfitsport.REMINDER      " + intent.getStringExtra("noticeTime"));
			NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
											.setSmallIcon(R.drawable.icon)
											.setAutoCancel(true)
											.setOnlyAlertOnce(true)
											.setWhen(System.currentTimeMillis())
											.setContentText(context.getString(R.string.notification_content))
											.setContentTitle(context.getString(R.string.app_name))
											.setDefaults(Notification.DEFAULT_ALL);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification id is fixed at 100, so a newer reminder replaces any earlier one
			// still showing.
			notificationManager.notify(100, nb.getNotification());
		} else {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			ArrayList<ArrayList<String>> lists = new ReminderDAO(context).query();
			for(ArrayList<String> list : lists){
				Intent it = new Intent("com.raldenex.ryfitsport.REMINDER");
				LogManager.i(list.get(2) + "     " + list.get(0));
				it.putExtra("noticeTime", list.get(2));
				// The request code is noticeType parsed as an int (for example "2" gives 2). Each
				// row therefore gets its own `PendingIntent`, and `FLAG_UPDATE_CURRENT` refreshes
				// the noticeTime extra on an existing one.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(list.get(0), 10),	it,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// A flag of "1" turns the reminder on. Any other value cancels it.
				if(list.get(1).equals("1")){
					//首先获取当前时间，得到当前是几月几号
					Time time = new Time();
					time.setToNow();
					//然后获取当设置的闹铃时间
					Calendar c = Calendar.getInstance(Locale.getDefault());
					String remenberTime = list.get(2);
					// The alarm is placed on today's date at the stored time: "07:30" splits at
					// the colon into hour 7 and minute 30, with seconds set to 0.
					c.set(time.year, time.month, time.monthDay, 
									Integer.parseInt(remenberTime.substring(0, remenberTime.indexOf(":")), 10), 
									Integer.parseInt(remenberTime.substring(remenberTime.indexOf(":") + 1), 10), 0);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					String ct = sdf.format(new Date(System.currentTimeMillis()));
					//今天的提醒时间已过，从明天开始
					if(ct.compareTo(sdf.format(c.getTime())) > 0){
						c.add(Calendar.DAY_OF_YEAR, 1);
					}
					am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
					LogManager.i("zheng-----> " + sdf.format(c.getTime()));
				} else {
					// Cancelling needs a `PendingIntent` equal to the one that was scheduled: the
					// same request code and the same action.
					am.cancel(pendingIntent);
				}
			}
		}
	}
}
