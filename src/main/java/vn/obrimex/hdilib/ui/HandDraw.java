/*
 * Adds finger drawing to a View it is given. The constructor hooks the view's layout and touch
 * events, and draw(canvas) paints the result onto a canvas the caller supplies. Touches pass
 * through onTouchEvent to touch_start, touch_move and touch_up. These either build a smoothed Path
 * that is stamped onto an off-screen bitmap on release, or in erase mode clear circles straight
 * into that bitmap. mPaint is shared by both modes, and erase mode changes it in place, so setDraw
 * or setDrawMode(DRAW) rebuilds it before drawing again.
 */
package vn.obrimex.hdilib.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class HandDraw {

	public enum DrawMode{
		DRAW, ERASE, VIEW
	}

	private int currentColor;
	private int currentBrush;

	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath;
	private Paint mBitmapPaint;
	private Paint mPaint;
	private float mX, mY;
	/**
	 * Movement under 4 pixels on both axes is not added to the path, which drops jitter between
	 * samples.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	private View drawView;
	/**
	 * Null until a mode is set; the touch handlers only test for ERASE and VIEW, so null behaves
	 * like DRAW.
	 */
	private DrawMode currenMode;

	ArrayList<PointF> listPoint;

	public HandDraw(View drawView){
		listPoint = new ArrayList<PointF>();
		this.drawView = drawView;
		// Each size change replaces the bitmap, so strokes drawn before a resize are lost.
		this.drawView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Only width and height are compared, so moving the view without resizing keeps
				// the bitmap.
				if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) updateCanvas();
			}
		});
		this.drawView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				// Consumes every touch outside VIEW mode so the view keeps getting the gesture's move
				// and up events.
				return onTouchEvent(e);
			}
		});
		initDraw();
	}

	private void initDraw(){
		currentColor = Color.BLACK;
		currentBrush = 12;

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(currentColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(currentBrush);
		mPath = new Path();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		// Placeholder size until the first size change replaces it with one matching the view.
		mBitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
	}
	private void updateCanvas () {
		if (drawView==null) return;
		// A zero-sized view keeps the current bitmap; after clear that leaves mBitmap null, and
		// draw then paints nothing.
		if(drawView.getHeight()>0 && drawView.getWidth()>0) {
			mBitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			mPath = new Path();
		}
	}
	public void draw(Canvas canvas) {
		if (mBitmap==null) return;
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		// The stroke in progress is drawn live on top, because it only reaches mBitmap in
		// touch_up.
		canvas.drawPath(mPath, mPaint);
	}

	private void touch_start(float x, float y) {
		if (currenMode==DrawMode.ERASE) {
			PointF p = new PointF(x,y);
			listPoint.add(p);
			// The brush size is used as the radius, so a brush of 12 clears a circle 24 pixels
			// wide.
			mCanvas.drawCircle(x, y, currentBrush, mPaint);
		} else {
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}
	}

	private void touch_move(float x, float y) {
		if (currenMode==DrawMode.ERASE) {
			mCanvas.drawCircle(x, y, currentBrush, mPaint);
		} else {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// The last sample is the control point and the midpoint is the end: samples (0,0)
				// then (10,0) add a curve ending at (5,0), which rounds corners between samples.
				mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
				mX = x;
				mY = y;
			}
		}

	}

	private void touch_up() {
		if (currenMode==DrawMode.ERASE) {
			PointF p = new PointF(mX,mY);
			listPoint.add(p);
		} else {
			mPath.lineTo(mX, mY);
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
			// Also stamps a point, so a tap without movement still leaves a dot.
			mCanvas.drawPoint(mX, mY, mPaint);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returning false in VIEW mode leaves the gesture to the view itself.
		if (currenMode == DrawMode.VIEW) return false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				drawView.invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				touch_move(x, y);
				drawView.invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				drawView.invalidate();
				break;
		}
		return true;
	}

	public void clear(){
		if (mBitmap!=null) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
		updateCanvas();
		drawView.postInvalidate();
	}

	public void setDrawMode(DrawMode currenMode){
		this.currenMode = currenMode;
		// VIEW leaves mPaint unchanged.
		switch (currenMode){
			case DRAW:
				// A fresh Paint discards the CLEAR transfer mode that erase mode set on the shared
				// paint.
				mPaint = new Paint();
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				mPaint.setColor(currentColor);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeJoin(Paint.Join.ROUND);
				mPaint.setStrokeCap(Paint.Cap.ROUND);
				mPaint.setStrokeWidth(currentBrush);
				break;
			case ERASE:
				mPaint.setColor(Color.TRANSPARENT);
				mPaint.setStyle(Paint.Style.FILL);
				// CLEAR zeroes pixels in the bitmap, so erased areas become fully transparent.
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				break;
		}
	}

	public void erase(){
		currenMode = DrawMode.ERASE;
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setDraw(){
		currenMode = DrawMode.DRAW;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(currentColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(currentBrush);
	}

	public void setColorBrush(int color, int brush){
		// currentBrush is also the erase radius used by touch_start and touch_move.
		currentBrush = brush;
		currentColor = color;
		mPaint.setStrokeWidth(currentBrush);
		mPaint.setColor(currentColor);
	}

	public void setBrush(int brush){
		currentBrush = brush;
		mPaint.setStrokeWidth(currentBrush);
	}
	public void setColor(int color){
		currentColor = color;
		mPaint.setColor(currentColor);
	}
}
