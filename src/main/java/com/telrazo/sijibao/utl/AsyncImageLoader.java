/*
 * Loads bitmaps for ImageViews on one background thread and shows them on the handler's thread.
 * DisplayImage queues an ImageLoader per view, keyed by the view's hashCode in mInFlightRequests.
 * The worker takes loaders from the blocking queue, skips cancelled ones, decodes through the SD
 * image loader and posts an ImageDisplayer. All access to the map is synchronized on the map
 * itself. cacel stops the worker.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;

import com.telrazo.volley.BaseVolley;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AsyncImageLoader {
	private final  ArrayMap<Integer, ImageLoader> mInFlightRequests = new ArrayMap<Integer, ImageLoader>();
	
	int maxWidth;
	int maxHeight;
	Context context;
	   private BlockingQueue<Runnable> mDecodeWorkQueue;
	   /**
	    * A Handler created without a Looper binds to the constructing thread's Looper, so
	    * construction must happen on a thread that has one for the displays to run there.
	    */
	   Handler handler =new Handler();
	   volatile boolean stop;
	   private Thread mWorker;
	public AsyncImageLoader(int maxWidth,int maxHeight,Context context){
		this.maxHeight=maxHeight;
		this.maxWidth=maxWidth;
		this.context=context;
		// add on this 50-slot queue throws IllegalStateException when the queue is full instead of
		// waiting.
		mDecodeWorkQueue = new ArrayBlockingQueue<Runnable>(50);
		mWorker = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// cacel's interrupt ends a blocked take with InterruptedException, after which the
				// loop sees stop and exits.
				while(!stop)
				{
					try {
						ImageLoader imageLoader = (ImageLoader)mDecodeWorkQueue.take();
						synchronized (mInFlightRequests) {
							// Once taken, the loader leaves the map, so a later request for the
							// same view creates a new loader instead of cancelling this one.
							mInFlightRequests.remove((Integer)imageLoader.imageView.hashCode());
						}
						if(imageLoader.hasCancel) continue;
						imageLoader.run();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				
				}
				
			}
		});
		mWorker.start();
	}
	
	/**
	 * Sets the flag and interrupts the worker so a blocked take() returns.
	 */
	public void cacel(){
		stop=true;
		mWorker.interrupt();
	}
	 public void DisplayImage(String location, ImageView imageView)
	 {
		 queueImageDecoding(location,imageView);
	 }
    private void queueImageDecoding(String location, ImageView imageView) {
    	
    	 synchronized (mInFlightRequests) {
    	 ImageLoader loadItem = mInFlightRequests.get((Integer)imageView.hashCode());
    	 if (loadItem != null) {
				  // A request for the location already pending on this view is ignored. A
				  // different location cancels the pending loader and replaces it.
				  if(location.equals(loadItem.location)) return;
						loadItem.hasCancel = true;
						mDecodeWorkQueue.remove(loadItem);
						mInFlightRequests.remove((Integer)imageView.hashCode());
		  }
			loadItem = new ImageLoader(location,imageView);
			mInFlightRequests.put((Integer)imageView.hashCode(), loadItem);
			mDecodeWorkQueue.add(loadItem);
    	 }
	}
	
   class ImageLoader implements Runnable{
	    private String location;
	    private ImageView imageView;
	    public volatile boolean hasCancel;
	    public ImageLoader(String location,ImageView imageView){
	    	this.location=location;
	    	this.imageView=imageView;
	    }
		@Override
		public void run() {
			Bitmap bitmap = null;
			if(!hasCancel)
			{
				bitmap =BaseVolley.getSDImageLoader(context).getBitmap(context, location, maxWidth, maxHeight);
			}
			
			// A loader cancelled during decoding recycles its bitmap and still posts a null, which
			// clears the view.
			if(hasCancel){
				if(bitmap!=null)
				bitmap.recycle();
				bitmap = null;
			}
	
			handler.postDelayed(new ImageDisplayer(bitmap,imageView),0);	
			synchronized (mInFlightRequests) {
				mInFlightRequests.remove((Integer)imageView.hashCode());
			}
		}
	}
   class ImageDisplayer implements Runnable
	{
		private Bitmap bitmap;
		private ImageView imageView;
		public ImageDisplayer(Bitmap bitmap,ImageView imageView)
		{
			this.bitmap = bitmap;
			this.imageView = imageView;
		}
		@Override
		public void run() {
			// A null bitmap, from a cancelled load or a failed decode, leaves the view empty.
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
			else
				imageView.setImageBitmap(null);
		}
	
	}
}
