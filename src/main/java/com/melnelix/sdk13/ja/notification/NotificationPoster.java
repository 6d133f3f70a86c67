package com.melnelix.sdk13.ja.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.core.ServiceDispatcher;
import com.melnelix.sdk13.model.Account;

/**
 * Posts the notification ad in the host app's notification layout: the icon, the app's name and
 * its line; a tap starts the app's download through the service. Without the layout (its names
 * are looked up by reflection) nothing is posted.
 */
class NotificationPoster implements Runnable {
	final ImageLoader owner;

	NotificationPoster(ImageLoader owner) {
		this.owner = owner;
	}

	public void run() {
		if (!owner.loadResourceIds()) {
			return;
		}
		Account account = owner.request.account;
		Intent intent = new Intent(owner.context, AdManager.serviceClass);
		intent.setType(ServiceDispatcher.type_downloading);
		intent.putExtra(Account.class.getSimpleName(), account);
		PendingIntent pendingIntent = PendingIntent.getService(owner.context, account.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews views = new RemoteViews(owner.context.getPackageName(), owner.pendingIdRes);
		views.setImageViewBitmap(owner.iconRes, owner.bitmap);
		views.setTextViewText(owner.tagRes, account.name);
		views.setTextViewText(owner.fileRes, account.subtitle);
		views.setOnClickPendingIntent(owner.pageIdRes, pendingIntent);
		Notification notification = new Notification(ImageLoader.iconForType(owner.request.type),
				account.name, System.currentTimeMillis());
		notification.contentView = views;
		notification.contentIntent = pendingIntent;
		owner.notificationManager.notify(account.id, notification);
	}
}
