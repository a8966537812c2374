/*
 * Stand-in for the YouTube Android Player library, which no registry here serves; the player
 * itself is the YouTube app of the device. It only builds the intent that asks that app to play a
 * video, with the one method this project calls.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
	public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

	private YouTubeStandalonePlayer() {
	}

	/**
	 * Asks the YouTube app to play videoId from timeMillis; the key, autoplay and lightbox choices
	 * travel as extras.
	 */
	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
			int timeMillis, boolean autoplay, boolean lightboxMode) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
		intent.setPackage(YOUTUBE_PACKAGE);
		intent.putExtra("developer_key", developerKey);
		intent.putExtra("video_id", videoId);
		intent.putExtra("start_time_millis", timeMillis);
		intent.putExtra("autoplay", autoplay);
		intent.putExtra("lightbox_mode", lightboxMode);
		intent.putExtra("app_package", activity.getPackageName());
		return intent;
	}
}
