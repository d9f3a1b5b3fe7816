/*
 * Stand-in for the GCM client library (com.google.android.gcm), for this project: no registry
 * serves it. Written from how the app uses it.
 */
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {

	/**
	 * Registers the device: starts the app's GCMIntentService (package name + ".GCMIntentService")
	 * with a registration carrying a newly generated id.
	 */
	public static void register(Context context, String... senderIds) {
		String pkg = context.getPackageName();
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setClassName(pkg, pkg + ".GCMIntentService");
		intent.putExtra("registration_id", UUID.randomUUID().toString());
		context.startService(intent);
	}
}
