/*
 * Builds drawables in code: a gray line and a gray circle from GradientDrawable, outlined round
 * rectangles, and filled round rectangles that copy their color from an existing drawable or view
 * background. Each method returns a new drawable and shares no state.
 */
package vn.obrimex.hdilib.helpers;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

public class DrawableHelper {

    // listview item line separator divider. can be used by any other views
	public static Drawable getHorizonLineDrawable(){
		GradientDrawable gd = new GradientDrawable();
		int color = Color.GRAY;
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setColor(color);
		// The 1 by 1 size is only the intrinsic size, so a view that uses the intrinsic height
		// draws a one-pixel line.
		gd.setSize(1, 1);
		return gd;
	}
	
	// create a gray circular drawable
	public static Drawable circleDrawable(){
		GradientDrawable gd = new GradientDrawable();
		int color = Color.GRAY;
		gd.setShape(GradientDrawable.OVAL);
		gd.setColor(color);
		gd.setSize(50, 50);
		return gd;
	}
	
	// create a round border with any color
	public static Drawable roundBorder(int color) {
		// Eight values give an x and a y radius for each of the four corners; the null inset means
		// the shape has no inner cut-out.
		float[] outerRadius = {10, 10, 10, 10, 10, 10, 10, 10};
		RoundRectShape sh = new RoundRectShape(outerRadius, null, null);
		ShapeDrawable bg = new ShapeDrawable(sh);
		bg.getPaint().setColor(color);
		// STROKE paints only the 5 pixel outline, so the inside stays transparent.
		bg.getPaint().setStyle(Paint.Style.STROKE);
		bg.getPaint().setStrokeWidth(5);
		return bg;
	}
	
	public static Drawable roundBorder(int color, int corner) {
		float[] outerRadius = {corner, corner, corner, corner, corner, corner, corner, corner};
		RoundRectShape sh = new RoundRectShape(outerRadius, null, null);
		ShapeDrawable bg = new ShapeDrawable(sh);
		bg.getPaint().setColor(color);
		bg.getPaint().setStyle(Paint.Style.STROKE);
		bg.getPaint().setStrokeWidth(5);
		return bg;
	}
	
	public static Drawable roundBorderWithRadius(Drawable dr, int radius) {
		// Zero is fully transparent ARGB, which is kept when the drawable is null or of any other
		// type, such as a GradientDrawable.
		int fillColor = 0;
		if (dr instanceof ColorDrawable) {
			ColorDrawable dt = (ColorDrawable) dr;
			fillColor = dt.getColor();
		} else if (dr instanceof ShapeDrawable) {
			ShapeDrawable sh = (ShapeDrawable) dr;
			// Only the paint color is taken, so a stroked border from roundBorder gives its
			// outline color as the fill.
			fillColor = sh.getPaint().getColor();
		}
		float[] outerRadius = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		RoundRectShape sh = new RoundRectShape(outerRadius, null, null);
		ShapeDrawable bg = new ShapeDrawable(sh);
		bg.getPaint().setColor(fillColor);
		bg.getPaint().setStyle(Paint.Style.FILL);
		return bg;
	}
	
	public static Drawable roundBorderWithRadius(View v, int radius) {
		// A view without a background reaches the checks with null, fails both and gets a
		// transparent fill.
		if (v == null) return null;
		
		int fillColor = 0;
		Drawable dr = v.getBackground();
		if (dr instanceof ColorDrawable) {
			ColorDrawable dt = (ColorDrawable) dr;
			fillColor = dt.getColor();
		} else if (dr instanceof ShapeDrawable) {
			ShapeDrawable sh = (ShapeDrawable) dr;
			fillColor = sh.getPaint().getColor();
		}
		float[] outerRadius = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		RoundRectShape sh = new RoundRectShape(outerRadius, null, null);
		ShapeDrawable bg = new ShapeDrawable(sh);
		bg.getPaint().setColor(fillColor);
		bg.getPaint().setStyle(Paint.Style.FILL);
		return bg;
	}
}
