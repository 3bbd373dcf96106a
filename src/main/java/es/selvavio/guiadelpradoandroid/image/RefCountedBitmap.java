package es.selvavio.guiadelpradoandroid.image;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A bitmap shared by reference count: it is made with one reference, and the last Release
 * recycles it.
 */
public class RefCountedBitmap
{
	private final Bitmap _bitmap;
	/**
	 * Starts at one, the creator's reference; each AddRef needs a matching Release.
	 */
	private final AtomicInteger _refCount = new AtomicInteger(1);

	public RefCountedBitmap(Bitmap bitmap)
	{
		_bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return _bitmap;
	}

	public void AddRef()
	{
		_refCount.incrementAndGet();
	}

	public void Release()
	{
		// Only the Release that reaches exactly zero recycles; the bitmap is unusable after that.
		if (_refCount.decrementAndGet() == 0)
		{
			_bitmap.recycle();
		}
	}
}
