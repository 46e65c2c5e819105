// Stand-in for B4A's Notification: posts an Android notification that opens an activity when tapped.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private String icon;
	private boolean vibrate, sound, light;
	private CharSequence title, body;
	private PendingIntent intent;

	public void Initialize() {
		vibrate = sound = light = true;
	}

	/** The name of a drawable resource. */
	public void setIcon(String name) {
		icon = name;
	}

	public void setVibrate(boolean value) {
		vibrate = value;
	}

	public void setSound(boolean value) {
		sound = value;
	}

	public void setLight(boolean value) {
		light = value;
	}

	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activityClass) {
		Context c = BA.applicationContext;
		this.title = title;
		this.body = body;
		intent = PendingIntent.getActivity(c, 0, new Intent(c, (Class<?>) activityClass), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public void Notify(int id) {
		Context c = BA.applicationContext;
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b = new Notification.Builder(c).setSmallIcon(c.getResources().getIdentifier(icon, "drawable", c.getPackageName()))
				.setContentTitle(title).setContentText(body).setContentIntent(intent).setAutoCancel(true)
				.setDefaults((vibrate ? Notification.DEFAULT_VIBRATE : 0) | (sound ? Notification.DEFAULT_SOUND : 0) | (light ? Notification.DEFAULT_LIGHTS : 0));
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel ch = new NotificationChannel("default", "Notifications", sound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
			ch.enableVibration(vibrate);
			ch.enableLights(light);
			nm.createNotificationChannel(ch);
			b.setChannelId("default");
		}
		nm.notify(id, b.build());
	}
}
