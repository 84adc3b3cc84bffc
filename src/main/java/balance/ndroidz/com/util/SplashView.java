/*
 * A view that draws a bitmap, read from its styled attributes, centred on a background colour, and
 * fades it in. On first draw it starts a thread that steps 30 frames about 66 ms apart, changing
 * the paint's alpha. Handlers send invalidate and the finish callback to the thread that created
 * them. A listener must be set before the last frame, since the finish handler calls it directly.
 */
package balance.ndroidz.com.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import balance.ndroidz.com.R;

public class SplashView extends View implements Runnable {

	private boolean running;
	private int index;
	private int bgColor = Color.BLACK;
	private Bitmap splash;
	private Paint splashPaint;
	
	Handler inval = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};
	private OnSplashFinish onSplashFinish;
	Handler finish = new Handler() {
		public void handleMessage(android.os.Message msg) {
			onSplashFinish.onFinish();
		};
	};
	
	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SplashView);
		// Index 0 of the styleable is cast to a BitmapDrawable, so it must hold a bitmap.
		BitmapDrawable drawable = (BitmapDrawable) arr.getDrawable(0);
		splash = drawable.getBitmap();
		bgColor = arr.getColor(1, Color.BLACK);
		arr.recycle();
		
		splashPaint = new Paint();
		splashPaint.setAlpha(0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The flag is set before the thread starts, so later redraws never start a second
		// animation.
		if (!running) {
			running = true;
			new Thread(this).start();
		}
		
		canvas.drawColor(bgColor);
		if (splash != null) {
			canvas.drawBitmap(splash, 
					(canvas.getWidth()-splash.getWidth())/2, 
					(canvas.getHeight()-splash.getHeight())/2, 
					splashPaint);
		}
	}

	// Fades the splash image in over frames 5..14, holds it, then signals the finish listener
	@Override
	public void run() {
		running = true;
		
		while (index < 30) {
			if (index >= 5) {
				if (index < 15) {
					// Alpha steps by 25: index 5 gives 0 and index 14 gives 225.
					splashPaint.setAlpha((index-5)*25);
				} else if (index < 20) {
					splashPaint.setAlpha(0xff);
				}
			}
			
			inval.sendEmptyMessage(0);
			
			try {
				Thread.sleep(66);
			} catch (InterruptedException e) {}

			index++;
		}
		
		// After 30 frames, about 2 seconds, the image is hidden before the listener is notified.
		splashPaint.setAlpha(0);
		finish.sendEmptyMessage(0);
	}
	
	public void setOnSplashFinish(OnSplashFinish onSplashFinish) {
		this.onSplashFinish = onSplashFinish;
	}
	
	public interface OnSplashFinish {
		void onFinish();
	}
}
