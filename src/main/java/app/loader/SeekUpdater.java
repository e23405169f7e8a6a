package app.loader;

/**
 * Moves the song screen's bar with the playing song, every half second while it plays.
 */
final class SeekUpdater implements Runnable {
	private final SongPlayerActivity activity;

	SeekUpdater(SongPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.player.isPlaying()) {
			activity.progressBar.setProgress((int) ((float) activity.player.getCurrentPosition() / activity.duration * 100));
			activity.handler.postDelayed(this, 500);
		}
	}
}
