package es.selvavio.guiadelpradoandroid.content;

import android.media.MediaPlayer;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays the sounds of an article, one at a time.
 */
@Singleton
public class MediaPlaybackManager
{
	private MediaPlayer _player = null;
	private String _path = null;

	@Inject
	public MediaPlaybackManager()
	{
	}

	/**
	 * Plays the file, or pauses it when it is the one playing; another sound playing is stopped.
	 *
	 * @return Whether the file is now playing.
	 */
	public synchronized boolean togglePlayback(String path) throws IOException
	{
		// path must not be null. The same path resumes from where it was paused rather than
		// starting over.
		if (_player != null && path.equals(_path))
		{
			if (_player.isPlaying())
			{
				_player.pause();
				return false;
			}
			_player.start();
			return true;
		}

		// The old player is released before a new one is made, so at most one player is held.
		stop();
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(path);
		// prepare blocks, and other calls wait on this lock meanwhile. If setDataSource or prepare
		// throws, the old sound has already stopped and nothing plays.
		player.prepare();
		player.start();
		// Stored only once start has been reached, so a failed file is never remembered as the
		// current one.
		_player = player;
		_path = path;
		return true;
	}

	/** Stops and frees the sound playing, if any */
	public synchronized void stop()
	{
		if (_player != null)
		{
			_player.release();
			_player = null;
			_path = null;
		}
	}
}
