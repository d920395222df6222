/*
 * Builds collage bitmaps from several source images, a border colour and a stroke width. Each
 * static method sizes a new ARGB_8888 canvas from one reference dimension, usually the first
 * image's width or its smaller side. It fits each image to its cell with scaleCenterCrop,
 * sometimes followed by Bitmap.createScaledBitmap, and draws the images at fixed offsets. It then
 * strokes the border and divider lines with one anti-aliased Paint whose width is widthG. The
 * methods share no state and each returns a fresh bitmap; images are drawn before lines, so
 * borders sit on top. Cell sizes come from the reference image, so a larger input spills into the
 * next cell, is covered by later draws or is clipped at the canvas edge.
 */
package com.mineria.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Holder of static layout methods only; it has no fields, so every call depends on its arguments
 * alone.
 */
public class Collage
{
	/**
	 * Returns a canvas the same size as fr with fr drawn one pixel right and down. The last column
	 * and row of fr therefore fall outside and are clipped, and the first column and row of the
	 * result stay transparent.
	 */
	public static Bitmap mergeBitmap(Bitmap fr, int color, int widthG)
	{
		int width, height;

		width = fr.getWidth();
		height = fr.getHeight();
		// A new ARGB_8888 bitmap starts fully transparent, so any pixel no image or line covers
		// stays see-through in the result.
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		comboImage.drawBitmap(fr, 1f, 1f, null);

		return comboBitmap;
	}

	/**
	 * Places fr and sc side by side with a widthG gap; the height is taken from fr alone, so a
	 * taller sc is clipped at the bottom. Example: fr and sc both 300 by 400 and widthG 10 give a
	 * 610 by 400 canvas, fr over x 1 to 301 and sc over x 305 to 605.
	 */
	public static Bitmap mergeBitmap(Bitmap fr, Bitmap sc, int color, int widthG)
	{
		int width, height;

		// The extra widthG leaves room for the divider stroke between the two images and for the
		// right border.
		width = fr.getWidth() + sc.getWidth() + widthG;
		height = fr.getHeight();
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(comboBitmap);

		// The stroke is centered on each line, so half of widthG falls on each side of the given
		// coordinate; lines at coordinate 1 or at the canvas width or height show only about half
		// their stroke.
		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		comboImage.drawBitmap(fr, 1f, 1f, null);
		// widthG / 2 is integer division, so an odd widthG such as 9 shifts sc by 4 pixels, not
		// 4.5.
		comboImage.drawBitmap(sc, fr.getWidth() + widthG / 2, 1f, null);

		// With the example numbers, the divider at x 300 spans 295 to 305 and covers the gap left
		// between fr ending at 301 and sc starting at 305, while the right line at 610 covers 605
		// to 610.
		comboImage.drawLine(1, 1, width, 1, pen);
		comboImage.drawLine(fr.getWidth(), 1f, fr.getWidth(), height, pen);
		comboImage.drawLine(1f, height, width, height, pen);
		comboImage.drawLine(1, 1, 1, height, pen);
		comboImage.drawLine(width, 1f, width, height, pen);

		return comboBitmap;
	}

	/**
	 * Stacks fr above sc in a canvas fr width wide and twice fr width high, each cropped to a
	 * square. fr's crop side is fr width, but sc's crop side is sc's own width, so a wider sc
	 * overflows to the right and bottom and is clipped. Example: fr 300 wide gives a 300 by 600
	 * canvas, the squares at y 1 and y 300.
	 */
	public static Bitmap mergeBitmapV(Bitmap fr, Bitmap sc, int color, int widthG)
		{
		int width, height;

		width = fr.getWidth();
		// Height comes from fr width twice, not from either image's height, because both cells are
		// square.
		height = fr.getWidth() + fr.getWidth();
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, sc.getWidth(), sc.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, fr.getWidth(), null);

		// Outer lines at widthG / 2 + 1 from an edge keep the whole stroke inside the canvas; with
		// widthG 10 they sit 6 pixels in from the top and left.
		comboImage.drawLine(1, widthG/2 + 1, width, widthG/2 + 1, pen);
		// fr width equals the canvas width here, so this vertical line lies on the right edge and
		// only half its stroke shows.
		comboImage.drawLine(fr.getWidth(), 1f, fr.getWidth(), height, pen);
		comboImage.drawLine(1f, height - widthG/2, width, height - widthG/2, pen);
		comboImage.drawLine(widthG/2 + 1, 1f, widthG/2 + 1, height, pen);
		comboImage.drawLine(width - widthG/2, 1f, width - widthG/2, height, pen);
		// This horizontal line at fr width marks the seam where sc's square starts.
		comboImage.drawLine(1f, fr.getWidth(), width, fr.getWidth(), pen);

		return comboBitmap;
		}




	public static Bitmap mergeBitmap3H(Bitmap fr, Bitmap sc, Bitmap th, int color, int widthG) {
		int width, height;

		width = fr.getWidth() + sc.getWidth() + th.getWidth() + widthG;
		height = fr.getHeight();
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		comboImage.drawBitmap(fr, 1f, 1f, null);
		comboImage.drawBitmap(sc, fr.getWidth() + widthG / 2, 1f, null);
		comboImage.drawBitmap(th, fr.getWidth() + sc.getWidth() + widthG / 2, 1f, null);

		comboImage.drawLine(1, 1, width, 1, pen);
		comboImage.drawLine(fr.getWidth(), 1f, fr.getWidth(), height, pen);
		comboImage.drawLine(sc.getWidth()+fr.getWidth(), 1f, sc.getWidth()+fr.getWidth(), height, pen);
		comboImage.drawLine(1f, height, width, height, pen);
		comboImage.drawLine(1, 1, 1, height, pen);
		comboImage.drawLine(width, 1f, width, height, pen);

		return comboBitmap;
	}


	/**
	 * Stacks three strips, each fr width wide and half as high, in one column. Example: fr 300
	 * wide and widthG 10 give a 310 by 450 canvas, the strips at y 1, 160 and 320; the third ends
	 * at 470, so its lowest 20 rows are clipped.
	 */
	public static Bitmap mergeBitmap3V(Bitmap fr, Bitmap sc, Bitmap th, int color, int widthG) {
		int width, height;

		width = (fr.getWidth() + widthG);
		// Each half is truncated separately, so fr 301 wide gives 150 three times, 450 high.
		height = (fr.getWidth()/2 + fr.getWidth() / 2) + fr.getWidth() / 2;
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);
		//Resize and crop
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth() / 2, fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth() / 2, fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth() / 2, fr.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		// Each lower strip is pushed down by one more widthG, so the gaps between strips grow by
		// widthG per row.
		comboImage.drawBitmap(temp2, 1f, fr.getWidth()/2 + widthG, null);
		comboImage.drawBitmap(temp3, 1f, fr.getWidth()/2 + fr.getWidth() / 2 + widthG + widthG, null);

		// With the example numbers the horizontal lines fall at y 6, 155, 315 and 445, and the
		// verticals at x 6, 300 and 310.
		comboImage.drawLine(1, widthG / 2 + 1, width, widthG/2 + 1, pen);
		comboImage.drawLine(fr.getWidth(), 1f, fr.getWidth(), height, pen);
		comboImage.drawLine(1f, height - widthG/2, width, height - widthG/2, pen);
		comboImage.drawLine(widthG/2 + 1, 1f, widthG/2 + 1, height, pen);
		// widthG / 2 + widthG adds one and a half strokes below the second strip's top edge: 300 +
		// 5 + 10 = 315 for widthG 10.
		comboImage.drawLine(1f, fr.getWidth()/2 + fr.getWidth() / 2 + (widthG / 2 + widthG), width, fr.getWidth()/2 + fr.getWidth() / 2 + (widthG / 2 + widthG), pen);
		comboImage.drawLine(width, 1f, width, height, pen);
		comboImage.drawLine(1f, fr.getWidth()/2 + widthG / 2, width, fr.getWidth()/2 + widthG / 2, pen);
		return comboBitmap;
	}

	/**
	 * Stacks three squares in one column, with the canvas side set by fr's smaller side but the
	 * crops sized by fr width. Example: fr 300 by 400 and widthG 10 give side 300, a 310 by 900
	 * canvas and squares at y 1, 310 and 620, the last clipped 20 rows short. A landscape fr gives
	 * crops wider than the side, so each square is partly covered by the next.
	 */
	public static Bitmap mergeBitmap3VS(Bitmap fr, Bitmap sc, Bitmap th, int color, int widthG) {
		int width, height,temp_height_width;

		// Picks the smaller side: a portrait fr gives its width, otherwise its height, and a
		// square gives its height.
		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}

		width = (temp_height_width + widthG);
		height = (temp_height_width + temp_height_width) + temp_height_width;
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, temp_height_width + widthG, null);
		// Each square starts one more widthG lower than a plain multiple of the side, leaving a
		// widthG gap between cells.
		comboImage.drawBitmap(temp3, 1f, temp_height_width + temp_height_width + widthG + widthG, null);

		comboImage.drawLine(1, widthG / 2 + 1, width, widthG/2 + 1, pen);
		comboImage.drawLine(temp_height_width, 1f, temp_height_width, height, pen);
		comboImage.drawLine(1f, height - widthG/2, width, height - widthG/2, pen);
		comboImage.drawLine(widthG/2 + 1, 1f, widthG/2 + 1, height, pen);
		// With the example numbers this line sits at y 615, inside the second gap, and the line
		// below the first square sits at y 305.
		comboImage.drawLine(1f, temp_height_width + temp_height_width + (widthG / 2 + widthG), width, temp_height_width + temp_height_width + (widthG / 2 + widthG), pen);
		comboImage.drawLine(width, 1f, width, height, pen);
		comboImage.drawLine(1f, temp_height_width + widthG / 2, width, temp_height_width + widthG / 2, pen);
		return comboBitmap;
	}

	/**
	 * Lays four images in a two by two grid whose cell side is fr's smaller side. The originals
	 * are drawn at their own size, so an image bigger than the cell spills into its neighbours.
	 * Example: fr 300 by 300 gives a 600 by 600 canvas with cells starting at 1 and 300.
	 */
	public static Bitmap mergeBitmap(Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int height_width;
		if(fr.getHeight() > fr.getWidth()){
			height_width = fr.getWidth();
		}
		else{
			height_width = fr.getHeight();
		}

		int width = (height_width * 2);
		int height = (height_width * 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// the cropped copies are not used; the source bitmaps are drawn as they are
		scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());

		// Draw order fr, sc, th, fo means any spill from fr is covered by sc and th, and fo is
		// drawn last over the others.
		comboImage.drawBitmap(fr, 1f, 1f, null);
		comboImage.drawBitmap(sc, height_width, 1f, null);

		comboImage.drawBitmap(th, 1f, height_width, null);
		comboImage.drawBitmap(fo, height_width, height_width, null);

		// Four outer lines sit widthG / 2 in from each edge, then two dividers at side plus widthG
		// / 2 split the grid; with side 300 and widthG 10 the dividers run at 305.
		comboImage.drawLine(1, widthG / 2 + 1, width, widthG / 2 + 1, pen);
		comboImage.drawLine(1, height - widthG / 2, width, height - widthG / 2, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width - widthG / 2, 1f, width - widthG / 2, height, pen);

		comboImage.drawLine(height_width + widthG / 2, 1f, height_width + widthG / 2, height, pen);
		comboImage.drawLine(1, height_width + widthG / 2, width, height_width + widthG / 2, pen);

		return comboBitmap;
	}

	/**
	 * Lays four squares in one row; the cell side is fr's smaller side and the canvas is four
	 * sides by one. Crops use fr width, so a portrait fr 300 by 400 fits exactly in a 1200 by 300
	 * canvas. A landscape fr 400 by 300 makes 400 pixel squares that overlap the next cell and are
	 * clipped below 300.
	 */
	public static Bitmap mergeBitmap4H(Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int height_width,temp_height_width;

		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}
		height_width = temp_height_width;


		int width = (height_width * 4);
		int height = height_width;
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);


		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		// Cells start at multiples of the side with no gap, so the dividers at side, 2 side and 3
		// side lie exactly on the seams.
		comboImage.drawBitmap(temp2, height_width, 1f, null);

		comboImage.drawBitmap(temp3, (height_width * 2), 1f, null);
		comboImage.drawBitmap(temp4, (height_width * 3), 1f, null);

		comboImage.drawLine(1, widthG / 2 + 1, width, widthG / 2 + 1, pen);
		comboImage.drawLine(1, height - widthG / 2, width, height - widthG / 2, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width - widthG / 2, 1f, width - widthG / 2, height, pen);


		comboImage.drawLine(height_width , 1f, height_width , height, pen);
		comboImage.drawLine((height_width * 2), 1f, (height_width * 2), height, pen);
		comboImage.drawLine((height_width * 3), 1f, (height_width * 3), height, pen);

		return comboBitmap;
	}

	/**
	 * Same as the row layout but stacked: the canvas is one side wide and four sides high, and the
	 * squares start at y 1, side, 2 side and 3 side.
	 */
	public static Bitmap mergeBitmap4V(Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int height_width,temp_height_width;

		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}
		height_width = temp_height_width;


		int width = (height_width);
		int height = (height_width * 4);
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);


		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, height_width, null);

		comboImage.drawBitmap(temp3, 1f, (height_width * 2), null);
		comboImage.drawBitmap(temp4, 1f, (height_width * 3), null);

		comboImage.drawLine(1, widthG / 2 + 1, width, widthG / 2 + 1, pen);


		// The three dividers run full width at the seams between cells; the top, bottom and side
		// borders are inset by widthG / 2.
		comboImage.drawLine(1, height_width , width, height_width , pen);
		comboImage.drawLine(1, (height_width * 2), width, (height_width * 2), pen);
		comboImage.drawLine(1, (height_width * 3), width, (height_width * 3), pen);

		comboImage.drawLine(1, height - widthG / 2, width, height - widthG / 2, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width - widthG / 2, 1f, width - widthG / 2, height, pen);

		return comboBitmap;
	}



	/**
	 * Three images in a top row over one wide strip cropped from fo. Example: all four 300 by 300
	 * with widthG 9 give a 909 by 609 canvas. The strip is cropped to 900 by 300 and drawn from
	 * (4, 304).
	 */
	public static Bitmap mergeBitmap3V1H( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height;
		width1 = (fr.getWidth() + sc.getWidth() + th.getWidth() + widthG);
		// The bottom row height is fo width, not fr height, because the strip below is rescaled to
		// fo width high; fr 300 and fo 200 with widthG 9 give 300 + 200 + 9 = 509.
		height = (fr.getHeight() + fo.getWidth()) + widthG;

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// Crops fo to a 3:1 strip fr width high and three fr widths wide before the three top
		// images are drawn.
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth() * 3);
		comboImage.drawBitmap(fr, 1f, 1f, null);
		comboImage.drawBitmap(sc, fr.getWidth() + widthG / 2, 1f, null);
		comboImage.drawBitmap(th, fr.getWidth() + sc.getWidth() + widthG / 2, 1f, null);
		// Rescales the strip to three fo widths by one fo width; when fo and fr share a width this
		// keeps the size, otherwise it resizes, for example 900 by 300 down to 600 by 200 for fo
		// 200.
		Bitmap temp3 = Bitmap.createScaledBitmap(temp4, fo.getWidth() * 3, fo.getWidth(), true);
		comboImage.drawBitmap(temp3, widthG / 2, fr.getHeight() + widthG / 2, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		// The first divider is placed at one third of the full width; for the 909 pixel example
		// that is 303, and the second divider lands at 300 + 300 + 4 = 604.
		comboImage.drawLine(width1/3, 1f, width1/3, fr.getHeight(), pen);
		comboImage.drawLine(fr.getWidth() + sc.getWidth() + widthG / 2, 1f, fr.getWidth() + sc.getWidth() + widthG / 2, fr.getHeight(), pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(1f, fr.getHeight(), width1, fr.getHeight(), pen);

		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
    }

	/**
	 * Puts a wide strip from fr on top and two squares from sc and th below. Example: fr and sc
	 * 300 wide and widthG 10 give a 610 by 610 canvas, the strip 600 by 300 at the top, sc at (1,
	 * 300) and th at (305, 300).
	 */
	public static Bitmap mergeBitmap1H2V( Bitmap fr, Bitmap sc, Bitmap th, int color, int widthG) {
		int width1, height;
		width1 = (fr.getWidth() * 2 + widthG);
		height = (fr.getWidth() + sc.getWidth()) + widthG;


		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// The crop is fr width high and two fr widths wide, the same 2:1 shape as the top cell.
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth() * 2);
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());

		// createScaledBitmap takes width then height, so this target of two fr widths by one fr
		// width matches the crop and leaves its size unchanged.
		Bitmap fit1 = Bitmap.createScaledBitmap(temp1, fr.getWidth() * 2, fr.getWidth(), true);

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height


		Canvas comboImage = new Canvas(comboBitmap);



		comboImage.drawBitmap(fit1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, fr.getWidth(), null);
		// th starts at half the canvas width, which includes half of widthG; with the example that
		// is 305.
		comboImage.drawBitmap(temp3, width1/2, fr.getWidth(), null);


		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);
		// The middle divider only spans the lower row, starting just below the top strip at fr
		// width plus widthG / 2.
		comboImage.drawLine(width1/2, fr.getWidth() + widthG / 2, width1/2, height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		// The horizontal divider is positioned from the canvas width: 610 / 2 + 5 = 310 in the
		// example, inside the lower row.
		comboImage.drawLine(1, width1/2 + widthG / 2, width1, width1/2 + widthG / 2, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);


		return comboBitmap;
	}

	/**
	 * Puts fr and sc as squares on top and a wide strip from th underneath. Example: all 300 wide
	 * and widthG 10 give a 610 by 610 canvas, squares at x 1 and 305 and a 600 by 300 strip at y
	 * 300.
	 */
	public static Bitmap mergeBitmap2V1H( Bitmap fr, Bitmap sc, Bitmap th, int color, int widthG) {
		int width1, height;
		width1 = (fr.getWidth() * 2 + widthG);
		height = (fr.getWidth() + sc.getWidth()) + widthG;

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth() * 2);
		// The rescale target comes from th width, so a th narrower than fr shrinks the strip; for
		// equal widths it matches the 2:1 crop.
		Bitmap fit1 = Bitmap.createScaledBitmap(temp3, th.getWidth() * 2, th.getWidth(), true);

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, width1/2, 1f, null);
		comboImage.drawBitmap(fit1, 1f, fr.getWidth(), null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);
		// This divider runs only down the top row, from y 1 to fr width, so it does not cut the
		// lower strip.
		comboImage.drawLine(width1/2, 1f, width1/2, fr.getWidth(), pen);//div1-2
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(1f,fr.getWidth() ,width1, fr.getWidth(), pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);


		return comboBitmap;
	}

	/**
	 * Puts a tall cell from fr on the left and two squares from sc and th stacked on the right, in
	 * a canvas two fr widths square with no extra room for widthG. Example: fr 300 wide gives 600
	 * by 600.
	 */
	public static Bitmap mergeBitmap1V2H(Bitmap fr, Bitmap sc, Bitmap th, int color, int widthG) {
		int width, height;
		width = (fr.getWidth() * 2);
		height = (fr.getWidth() * 2);

		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		// Height comes first, so this crop is two fr widths high and one wide, matching the left
		// column.
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth() * 2, fr.getWidth());

		// The rescale to one fr width by two again matches the crop, so the tall cell keeps its
		// size.
		Bitmap fit4 = Bitmap.createScaledBitmap(temp1, fr.getWidth(), fr.getWidth() * 2, true);

		comboImage.drawBitmap(fit4, 1f, 1f, null);
		comboImage.drawBitmap(temp2, fr.getWidth(), 1f, null);
		comboImage.drawBitmap(temp3, fr.getWidth(), fr.getWidth(), null);

		comboImage.drawLine(1, widthG / 2 + 1, width, widthG / 2 + 1, pen);
		comboImage.drawLine(fr.getWidth(), 1f, fr.getWidth(), height, pen);
		comboImage.drawLine(1, height - widthG / 2, width, height - widthG / 2, pen);
		// The horizontal divider starts at fr width, so it splits only the right column and leaves
		// the tall cell whole.
		comboImage.drawLine(fr.getWidth(), fr.getWidth(), width, fr.getWidth(), pen);

		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width - widthG / 2, 1f, width - widthG / 2, height, pen);

		return comboBitmap;
	}


	/**
	 * Mirror of the tall-left layout: fr and th are squares stacked on the left and a tall crop of
	 * sc fills the right column. Example: fr 300 wide gives a 600 by 600 canvas with the tall cell
	 * at x 300.
	 */
	public static Bitmap mergeBitmap2H1V( Bitmap fr, Bitmap sc, Bitmap th, int color, int widthG) {
		int width1, height;
		width1 = (fr.getWidth() * 2);
		height = (fr.getWidth() * 2);

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		// Two fr widths high and one wide, the shape of the right column.
		Bitmap temp3 = scaleCenterCrop(sc, fr.getWidth() * 2,fr.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, fr.getWidth(), null);
		Bitmap fit1 = Bitmap.createScaledBitmap(temp3, fr.getWidth(), fr.getWidth() * 2, true);
		comboImage.drawBitmap(fit1, fr.getWidth(), 1f, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);
		comboImage.drawLine(fr.getWidth(), 1f, fr.getWidth(), height, pen);
		comboImage.drawLine(1f, height - widthG / 2, width1, height - widthG / 2, pen);
		// The horizontal divider stops at half the width, so it crosses only the left column of
		// squares.
		comboImage.drawLine(1, fr.getWidth(), width1/2, fr.getWidth(), pen);

		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);

		return comboBitmap;
	}

	/**
	 * Puts one wide strip from fr across the top and three tall cells from sc, th and fo below, in
	 * a canvas three fr widths square. Example: fr 200 wide gives 600 by 600, a 600 by 200 strip
	 * and three 200 by 400 cells from y 200.
	 */
	public static Bitmap mergeBitmap1H3V( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height;
		width1 = (fr.getWidth() * 3);
		height = (fr.getWidth() * 3);
		// ratioH is the unit cell size, fr width, used for every offset and rescale below.
		int ratioH = fr.getWidth();
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);
		//scalecrop 1H 3V
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth() * 3);
		// These crops are two fr widths high and one wide, the 1:2 shape of each lower cell.
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth() * 2, fr.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth() * 2, fr.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth() * 2, fr.getWidth() );
		//fit in cell
		Bitmap fit1 = Bitmap.createScaledBitmap(temp1, fr.getWidth() * 3, ratioH, true);
		Bitmap fit2 = Bitmap.createScaledBitmap(temp2, ratioH, ratioH * 2, true);
		Bitmap fit3 = Bitmap.createScaledBitmap(temp3, ratioH, ratioH * 2, true);
		Bitmap fit4 = Bitmap.createScaledBitmap(temp4, ratioH, ratioH * 2, true);

		//draw image in collage
		comboImage.drawBitmap(fit1, 1f, 1f, null);
		comboImage.drawBitmap(fit2, 1f, ratioH, null);
		comboImage.drawBitmap(fit3, ratioH, ratioH, null);
		comboImage.drawBitmap(fit4, ratioH*2, ratioH, null);

		//draw borders
		comboImage.drawLine(1f, 1f, width1, 1f, pen);
		// The end x is width1 / 3, which equals ratioH, so this is a vertical divider from the top
		// strip down to the bottom.
		comboImage.drawLine(ratioH, ratioH, width1/3, height, pen);
		comboImage.drawLine(ratioH * 2, ratioH, ratioH * 2, height, pen);
		comboImage.drawLine(1f, 1f, 1f, height, pen);
		comboImage.drawLine(width1, 1f, width1, height, pen);
		comboImage.drawLine(1f, ratioH, width1, ratioH, pen);//horizontal under1
		comboImage.drawLine(1, height, width1, height, pen);

		return comboBitmap;
	}


	/**
	 * Lays six squares in two columns and three rows; the cell side is fr's smaller side, and the
	 * crops use fr width. Example: fr 300 by 300 and widthG 10 give a 610 by 900 canvas with cells
	 * at x 1 and 300 and y 1, 300 and 600.
	 */
	public static Bitmap mergeBitmap2x3( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, int color, int widthG) {
		int height_width,temp_height_width;

		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}
		height_width = temp_height_width;

		// Only the width gets the extra widthG, so the right border has room while rows stay three
		// sides high.
		int width = (height_width * 2) + widthG;
		int height = (height_width * 3);
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height

		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());
		Bitmap temp5 = scaleCenterCrop(fi, fr.getWidth(), fr.getWidth());
		Bitmap temp6 = scaleCenterCrop(sx, fr.getWidth(), fr.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);

		comboImage.drawBitmap(temp3, 1f, height_width, null);
		comboImage.drawBitmap(temp4, height_width, height_width, null);

		comboImage.drawBitmap(temp5, 1f, height_width * 2, null);
		comboImage.drawBitmap(temp6, height_width, height_width * 2, null);

		comboImage.drawLine(1, widthG / 2 + 1, width, widthG / 2 + 1, pen);//top

		// The single vertical and two horizontal dividers run on the seams at one and two sides,
		// across the whole canvas.
		comboImage.drawLine(height_width, 1f, height_width,height, pen);
		comboImage.drawLine(1,  height_width, width, height_width, pen);
		comboImage.drawLine(1,  height_width * 2, width, height_width * 2, pen);

		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width - widthG / 2, 1f, width - widthG / 2, height, pen);


		comboImage.drawLine(1, height - widthG / 2, width, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts a wide strip from fr over a two by two grid of sc, th, fo and fi. Example: sc 300 by
	 * 300, fr 300 wide and widthG 10 give a 610 by 910 canvas with a 600 by 300 strip at the top.
	 */
	public static Bitmap mergeBitmap1H2x2( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int height_width,temp_height_width;
		// The branch is chosen by fr's orientation but the value is read from sc: a portrait fr
		// takes sc width, otherwise sc height.
		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = sc.getWidth();
		}
		else{
			temp_height_width = sc.getHeight();
		}
		height_width = temp_height_width;


		int width = (height_width * 2 + widthG);
		int height = (height_width * 3 + widthG);
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// The crop is fr width wide and half as high, the same 2:1 shape as the strip's cell, so
		// the rescale to two sides by one keeps proportions.
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth() / 2, fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, fr.getWidth(), fr.getWidth() );

		Bitmap fit1 = Bitmap.createScaledBitmap(temp1, height_width*2, height_width, true);
		// The strip is drawn widthG / 2 in from the left, so for widthG 10 it starts at x 5.
		comboImage.drawBitmap(fit1, widthG/2, 1f, null);

		comboImage.drawBitmap(temp2, 1f, height_width, null);
		comboImage.drawBitmap(temp3, height_width, height_width, null);


		comboImage.drawBitmap(temp4, 1f, height_width * 2, null);
		comboImage.drawBitmap(temp5, height_width , height_width * 2, null);

		comboImage.drawLine(1, 1, width, 1, pen);//top
		// This vertical divider starts at one side down, so it splits only the grid and not the
		// top strip.
		comboImage.drawLine(height_width, height_width, height_width, height, pen);

		comboImage.drawLine(1, 1, 1, height, pen);
		comboImage.drawLine(1,  height_width, width, height_width, pen);

		comboImage.drawLine(width, 1f, width , height, pen);
		comboImage.drawLine(1, height_width * 2, width, height_width * 2, pen);


		comboImage.drawLine(1, height, width, height, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts a two by two grid of squares from fr, sc, th and fo above a wide strip from fi. The
	 * cell side is fr's smaller side; the canvas is two sides plus widthG wide and three sides
	 * plus widthG high. Example: fr 300 by 300 and widthG 10 give 610 by 910 with the strip at y
	 * 600.
	 */
	public static Bitmap mergeBitmap2x21H( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width,temp_height_width;
		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}
		height_width = temp_height_width;


		width1 = (height_width * 2  + widthG);
		height = (height_width * 3) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth() );
		// fi is cropped to fr width wide and half as high, a 2:1 shape that the rescale below
		// stretches evenly to two sides by one.
		Bitmap temp5 = scaleCenterCrop(fi, fr.getWidth() / 2, fr.getWidth() );


		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);

		comboImage.drawBitmap(temp3, 1f, height_width, null);
		comboImage.drawBitmap(temp4, height_width, height_width, null);

		Bitmap fit1 = Bitmap.createScaledBitmap(temp5, height_width*2, height_width, true);
		comboImage.drawBitmap(fit1, 1f, height_width*2, null);


		comboImage.drawLine(1, 1, width1, 1, pen);//top

		// The vertical divider stops at two sides, so the bottom strip stays whole.
		comboImage.drawLine(height_width, 1f, height_width, height_width * 2, pen);
		comboImage.drawLine(1, 1, 1, height, pen);

		comboImage.drawLine(1,  height_width, width1 , height_width, pen);
		comboImage.drawLine(1,  height_width * 2, width1 , height_width * 2, pen);

		comboImage.drawLine(width1, 1f, width1 , height, pen);

		comboImage.drawLine(1, height, width1 , height, pen);//bottom
		return comboBitmap;
	}

	/**
	 * Puts a tall cell from fr on the left and a two by two grid from sc, th, fo and fi on the
	 * right, in a canvas three fr widths by two. Example: fr 200 wide gives 600 by 400, the grid
	 * cells at x 200 and 400.
	 */
	public static Bitmap mergeBitmap1V2x2( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width;

		height_width = fr.getWidth();


		width1 = (height_width * 3);
		height = (height_width * 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// Two fr widths high by one wide, matching the left column; the rescale below keeps that
		// size.
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth() * 2, fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, fr.getWidth(), fr.getWidth() );

		Bitmap fit1 = Bitmap.createScaledBitmap(temp1, height_width, height_width * 2, true);

		comboImage.drawBitmap(fit1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(temp3, height_width * 2, 1f, null);

		comboImage.drawBitmap(temp4, (height_width), height_width, null);
		comboImage.drawBitmap(temp5, height_width * 2, height_width, null);

		comboImage.drawLine(1, 1, (width1), 1, pen);//top
		comboImage.drawLine((height_width * 2), 1f, (height_width*2) , (height), pen);

		comboImage.drawLine(1, 1, 1 ,  (height), pen);

		comboImage.drawLine((height_width), 1f, (height_width), (height_width * 2), pen);
		// The two horizontal lines overlap; together they run at y side from x side to the right
		// edge, leaving the tall cell undivided.
		comboImage.drawLine(height_width,  height_width, width1 , height_width, pen);
		comboImage.drawLine(height_width * 2,  height_width, width1 , height_width, pen);
		comboImage.drawLine(width1, 1f, width1 , height, pen);
		comboImage.drawLine(1, ((height)), (width1) , ((height)), pen);//bottom
		return comboBitmap;
	}

	/**
	 * Puts a two by two grid of fr, sc, th and fo on the left and a tall cell from fi in the right
	 * column. Example: fr 200 wide gives a 600 by 400 canvas with the tall cell at x 400.
	 */
	public static Bitmap mergeBitmap2x21V( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width;

		height_width = fr.getWidth();


		width1 = (height_width * 3);
		height = (height_width * 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, fr.getWidth() * 2, fr.getWidth() );

		Bitmap fit1 = Bitmap.createScaledBitmap(temp5, height_width, height_width * 2, true);

		comboImage.drawBitmap(temp1,  1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(temp3, 1f, height_width, null);

		comboImage.drawBitmap(temp4, height_width, height_width, null);
		comboImage.drawBitmap(fit1, height_width*2, 1f, null);

		comboImage.drawLine(1, 1, (width1), 1, pen);//top
		comboImage.drawLine((height_width * 2), 1f, (height_width*2) , (height), pen);

		comboImage.drawLine(1, 1, 1 ,  (height), pen);

		// The horizontal divider stops at two sides, so it splits only the grid and not the tall
		// right cell.
		comboImage.drawLine(1,  height_width, height_width * 2 , height_width, pen);
		comboImage.drawLine(width1, 1f, width1 , height, pen);
		comboImage.drawLine(height_width, 1f, height_width , height, pen);
		comboImage.drawLine(1, ((height)), (width1) , ((height)), pen);//bottom
		return comboBitmap;
	}

	/**
	 * Puts three squares from ly3v, sc and th on top; below, a wide cell from fo spans two columns
	 * and a square from fi sits at the right. The side is ly3v width and the canvas is three sides
	 * by two; for example 200 gives 600 by 400.
	 */
	public static Bitmap mergeBitmap3V1H1V( Bitmap ly3v, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width;

		height_width = ly3v.getWidth();


		width1 = (height_width * 3);
		height = (height_width * 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly3v, ly3v.getWidth(), ly3v.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly3v.getWidth(), ly3v.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly3v.getWidth(), ly3v.getWidth() );
		// fo is cropped to a 2:1 strip, ly3v width wide and half as high, then stretched evenly to
		// two sides by one.
		Bitmap temp4 = scaleCenterCrop(fo, ly3v.getWidth() / 2, ly3v.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly3v.getWidth(), ly3v.getWidth());

		Bitmap fit1 = Bitmap.createScaledBitmap(temp4, height_width * 2, height_width, true);

		comboImage.drawBitmap(temp1,  1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(temp3, height_width * 2, 1f, null);

		comboImage.drawBitmap(fit1, 1f, height_width, null);
		comboImage.drawBitmap(temp5, height_width * 2, height_width, null);

		comboImage.drawLine(1, 1, (width1), 1, pen);//top
		// This divider at one side only runs down the top row, so the wide lower cell is not
		// crossed; the one at two sides runs full height.
		comboImage.drawLine(height_width, 1, (height_width), (height_width), pen);
		comboImage.drawLine(1, 1, 1 ,  (height), pen);

		comboImage.drawLine(1, height_width, (width1), (height_width), pen);
		comboImage.drawLine(height_width * 2, height_width, (width1) , height_width, pen);
		comboImage.drawLine((width1), 1f, (width1) , (height), pen);

		comboImage.drawLine(height_width * 2, 1f, height_width * 2 , height, pen);
		comboImage.drawLine(1f, (height), (width1) , (height), pen);//bottom

		return comboBitmap;
	}

	/**
	 * Three squares on top over a lower row of a square from fo and a wide cell from fi. The side is
	 * ly3v width, and the canvas is three sides by two.
	 */
	public static Bitmap mergeBitmap3V1V1H( Bitmap ly3v, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width;

		height_width = ly3v.getWidth();


		width1 = (height_width * 3);
		height = (height_width * 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly3v, ly3v.getWidth(), ly3v.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly3v.getWidth(), ly3v.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly3v.getWidth(), ly3v.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly3v.getWidth() , ly3v.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly3v.getWidth() / 2, ly3v.getWidth());

		comboImage.drawBitmap(temp1,  1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(temp3, height_width * 2, 1f, null);

		comboImage.drawBitmap(temp4, 1f, height_width, null);
		// fi's 2:1 crop is rescaled inline to two sides by one and drawn from the middle column of
		// the lower row.
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp5, height_width * 2, height_width, true), height_width, height_width, null);

		comboImage.drawLine(1, 1, (width1), 1, pen);//top
		// Here the divider at two sides stops after the top row and the one at one side runs full
		// height, the reverse of the layout above.
		comboImage.drawLine(height_width *2, 1, (height_width*2), (height_width), pen);
		comboImage.drawLine(1, 1, 1 ,  (height), pen);

		comboImage.drawLine(1, height_width, (width1), (height_width), pen);
		comboImage.drawLine(height_width * 2, height_width, (width1) , height_width, pen);
		comboImage.drawLine((width1), 1f, (width1) , (height), pen);

		comboImage.drawLine(height_width, 1f, height_width , (height), pen);

		comboImage.drawLine(1f, (height), (width1) , (height), pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts a tall cell from ly3v on the left, squares from sc and th stacked on the right, and a
	 * short strip from fo across the bottom. Example: all 300 wide and widthG 10 give a 610 by 750
	 * canvas, the tall cell 300 by 600 and the strip 600 by 150 at y 600.
	 */
	public static Bitmap mergeBitmap1V2H1H( Bitmap ly3v, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height, height_width;

		height_width = ly3v.getWidth();


		width1 = (height_width + sc.getWidth() + widthG);
		// The bottom strip adds half a side, so height is two and a half sides; 300 gives 750.
		height = (height_width * 2) + (height_width / 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly3v, ly3v.getWidth() * 2, ly3v.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, ly3v.getWidth() , ly3v.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly3v.getWidth() , ly3v.getWidth() );
		// fo is cropped to a 3:1 strip, ly3v width wide and a third as high; 300 gives 300 by 100.
		Bitmap temp4 = scaleCenterCrop(fo, ly3v.getWidth() / 3, ly3v.getWidth());

		// The tall cell's rescale is sized from fo width, so a fo narrower than ly3v shrinks it;
		// for equal widths it matches the 1:2 crop.
		Bitmap fit4 = Bitmap.createScaledBitmap(temp1, fo.getWidth(), fo.getWidth() * 2, true);

		comboImage.drawBitmap(fit4,  1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(temp3, height_width, height_width, null);
		// Rescaling the 3:1 crop to two sides by half a side stretches it unevenly: 300 by 100
		// becomes 600 by 150, twice as wide but one and a half times as high.
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, height_width * 2, height_width / 2, true), 1f, height_width * 2, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		comboImage.drawLine(height_width, 1f, height_width, height_width * 2, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom
		// This divider starts at one side, so it splits only the right column between sc and th.
		comboImage.drawLine(height_width, height_width, width1, height_width, pen);
		comboImage.drawLine(1f, height_width * 2, width1, height_width * 2, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);

		return comboBitmap;
	}

	/**
	 * Puts a narrow column from fr on the left, a wide cell from sc at the top right, and squares
	 * from th and fo below it. Example: fr 300 by 300 gives a 700 by 600 canvas with the narrow
	 * column 100 wide, the wide cell at x 100 and the squares at x 100 and 400.
	 */
	public static Bitmap mergeBitmap1V1H2V( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height;

		// The narrow column is a third of fr width, truncated, so 300 adds 100 and 301 also adds
		// 100.
		width1 = (fr.getWidth() * 2) + (fr.getWidth() / 3);
		height = (fr.getWidth() * 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// The crop is fr height high and a third of fr width wide; for 300 by 300 that is 100 by
		// 300, which the rescale below doubles vertically to 100 by 600.
		Bitmap temp1 = scaleCenterCrop(fr, fr.getHeight(), fr.getWidth() / 3);
		// sc is cropped to a 2:1 shape, fr width wide and half as high, then scaled evenly to two
		// fr widths by one.
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth() / 2, fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());

		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp1, fr.getWidth() / 3, height, true), 1f, 1f, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp2, fr.getWidth() * 2, fr.getWidth(), true), fr.getWidth() / 3, 1f, null);
		comboImage.drawBitmap(temp3, fr.getWidth() / 3, fr.getWidth(), null);
		comboImage.drawBitmap(temp4, fr.getWidth() + fr.getWidth() / 3, fr.getWidth(), null);

		comboImage.drawLine(1f, 1f, width1, 1f, pen);//top
		comboImage.drawLine(fr.getWidth() + fr.getWidth() / 3, fr.getWidth(), fr.getWidth() + fr.getWidth() / 3, height, pen);
		comboImage.drawLine(1f, 1f, 1f, height, pen);
		// The horizontal divider starts at the narrow column's edge, so it splits only the right
		// side between the wide cell and the squares.
		comboImage.drawLine(fr.getWidth() / 3, fr.getWidth(), width1, fr.getWidth(), pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(fr.getWidth() / 3, 1f, fr.getWidth() / 3, height, pen);
		comboImage.drawLine(1f, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Mirror of the narrow-column layout: a wide cell from ly3v on the top left, squares from sc
	 * and th below it, and a narrow column from fo on the right. Example: 300 gives a 700 by 600
	 * canvas with the narrow column at x 600.
	 */
	public static Bitmap mergeBitmap1H2V1V( Bitmap ly3v, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height, height_width;

		height_width = ly3v.getWidth();


		width1 = (height_width * 2) + (height_width / 3);
		height = (height_width *2 );
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly3v, ly3v.getWidth() / 2, ly3v.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, ly3v.getWidth() , ly3v.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly3v.getWidth() , ly3v.getWidth() );
		// fo is cropped to ly3v height high and a third of ly3v width wide, then stretched to a
		// third of a side by the full height.
		Bitmap temp4 = scaleCenterCrop(fo, ly3v.getHeight(), ly3v.getWidth() / 3);

		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp1, height_width * 2, height_width, true), 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, height_width, null);
		comboImage.drawBitmap(temp3, height_width, height_width, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, height_width / 3, height, true), height_width * 2, 1f, null);

		comboImage.drawLine(1f, 1f, width1, 1f, pen);//top
		comboImage.drawLine(height_width, height_width, height_width, height, pen);
		comboImage.drawLine(1f, 1f, 1f, height, pen);
		// The horizontal divider ends at two sides, so the narrow right column stays whole.
		comboImage.drawLine(1f, height_width, height_width * 2, height_width, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);
		comboImage.drawLine(1f, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts three squares from ly3v, sc and th on top and a 3:1 strip from fo below. Example: all
	 * 300 wide and widthG 10 give a 910 by 610 canvas, the squares at x 1, 300 and 600 and a 900
	 * by 300 strip at y 300.
	 */
	public static Bitmap mergeBitmap3HV1H( Bitmap ly3v, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height, height_width;

		height_width = ly3v.getWidth();


		width1 = (height_width * 3) + widthG;
		height = (height_width + fo.getWidth()) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly3v, ly3v.getWidth(), ly3v.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, ly3v.getWidth() , ly3v.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly3v.getWidth() , ly3v.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly3v.getWidth(), ly3v.getWidth() * 3);

		comboImage.drawBitmap(temp1,  1f, 1f, null);
		comboImage.drawBitmap(temp2, ly3v.getWidth(), 1f, null);
		// The third square's x adds sc width, so a sc of another width moves th and its divider
		// line with it.
		comboImage.drawBitmap(temp3, ly3v.getWidth() + sc.getWidth(), 1f, null);
		// The strip is rescaled to three fo widths by one fo width; for equal widths this keeps
		// the 3:1 crop's size.
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, fo.getWidth()*3, fo.getWidth(), true), 1f, ly3v.getWidth(), null);

		comboImage.drawLine(1, 1, width1, 1, pen);//top_horiz
		comboImage.drawLine(ly3v.getWidth(), 1, ly3v.getWidth(), ly3v.getWidth(), pen);//vertical1
		comboImage.drawLine(ly3v.getWidth() + sc.getWidth(), 1, ly3v.getWidth() + sc.getWidth(), ly3v.getWidth(), pen);//vertical2
		comboImage.drawLine(1, 1, 1 ,  (height), pen);
		comboImage.drawLine(1f, (height), (width1) , (height), pen);//bottom
		comboImage.drawLine((width1), 1f, (width1) , (height), pen);

		comboImage.drawLine(1f, ly3v.getWidth(), (width1) , ly3v.getWidth(), pen);


		return comboBitmap;
	}

	/**
	 * Puts a 3:1 strip from fr across the top and three squares from sc, th and fo below. Example:
	 * all 300 wide and widthG 10 give a 910 by 610 canvas with the squares at y 300 and x 1, 300
	 * and 600.
	 */
	public static Bitmap mergeBitmap1H3HV( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height;

		width1 = (fr.getWidth() * 3) + widthG;
		height = (fr.getWidth() * 2) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth() * 3);
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());

		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp1, fo.getWidth() * 3, fo.getWidth(), true), 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, fr.getWidth(), null);
		comboImage.drawBitmap(temp3, fr.getWidth(), fr.getWidth(), null);
		comboImage.drawBitmap(temp4, fr.getWidth() * 2, fr.getWidth(), null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		// The two verticals start at fr width, so they divide only the lower row and leave the top
		// strip whole.
		comboImage.drawLine(fr.getWidth(), fr.getWidth(), fr.getWidth(), height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(1f, fr.getWidth(), width1, fr.getWidth(), pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(fr.getWidth() * 2, fr.getWidth(), fr.getWidth() * 2, height, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts tall cells from fr and sc in the first two columns and squares from th and fo stacked
	 * in the third. Example: all 300 wide and widthG 12 give a 912 by 612 canvas with tall cells
	 * at x 1 and 300 and squares at x 600.
	 */
	public static Bitmap mergeBitmap2V2H( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height;

		width1 = fr.getWidth() + sc.getWidth() + th.getWidth() + widthG;
		height = (fr.getWidth() * 2) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// Both tall crops are two fr widths high and one wide, then rescaled to that same 1:2
		// size.
		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth() * 2, fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth() * 2, fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());

		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp1, fr.getWidth(), fr.getWidth() * 2, true), 1f, 1f, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp2, fr.getWidth(), fr.getWidth() * 2, true), fr.getWidth(), 1f, null);
		// The squares are rescaled to fo width, so fo's size decides the third column even for th.
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp3, fo.getWidth(), fo.getWidth(), true), fr.getWidth() + sc.getWidth(), 1f, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, fo.getWidth(), fo.getWidth(), true), fr.getWidth() + sc.getWidth(), fr.getWidth(), null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		// The column dividers come from fractions of the full width: 912 / 3 = 304 and 912 / 2 +
		// 912 / 6 = 456 + 152 = 608 in the example.
		comboImage.drawLine(width1 / 3, 1f, width1 / 3, height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		// The horizontal divider sits at sc width and starts at the third column, so it splits
		// only the two squares.
		comboImage.drawLine(fr.getWidth() + sc.getWidth(), sc.getWidth(), width1, sc.getWidth(), pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(width1 / 2 + width1 / 6, 1f, width1 / 2 + width1 / 6, height, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts squares from fr and sc on top and two 2:1 strips from th and fo in the rows below. The
	 * side is fr's smaller side; for example 300 and widthG 10 give a 610 by 910 canvas with
	 * strips at y 300 and 600.
	 */
	public static Bitmap mergeBitmap2HV2H( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int height_width,temp_height_width;

		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}
		height_width = temp_height_width;

		int width = (height_width * 2) + widthG;
		int height = (height_width * 3) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth() * 2);
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth() * 2);

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp3, height_width * 2, height_width, true), 1f, height_width, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, height_width * 2, height_width, true), 1f, height_width * 2, null);

		comboImage.drawLine(1, widthG / 2 + 1, width, widthG / 2 + 1, pen);//top
		// The centre divider, at half the full width (305 in the example), runs only down the top
		// row.
		comboImage.drawLine(width / 2, 1f, width / 2, height_width, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(1, height_width, width, height_width, pen);
		comboImage.drawLine(width - widthG / 2, 1f, width - widthG / 2, height, pen);
		comboImage.drawLine(1, height_width * 2, width, height_width * 2, pen);
		comboImage.drawLine(1, height - widthG / 2, width, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts a tall cell from fr on the left, squares from sc and fo stacked in the middle, and a
	 * tall cell from th on the right. Example: all 300 wide and widthG 10 give a 910 by 610
	 * canvas.
	 */
	public static Bitmap mergeBitmap1V2HV1V( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height;

		width1 = fr.getWidth() + sc.getWidth() + fo.getWidth() + widthG;
		height = (fr.getWidth() * 2) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// The temp names do not follow argument order: temp1 is sc, temp2 is fo, temp3 is fr and
		// temp4 is th.
		Bitmap temp1 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(fr, fr.getWidth() * 2, fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(th, fr.getWidth() * 2, fr.getWidth());

		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp3, fr.getWidth(), fr.getWidth() * 2, true), 1f, 1f, null);
		// The middle column's width is fo width, while its rows stay fr width high.
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp1, fo.getWidth(), fr.getWidth(), true), fr.getWidth(), 1f, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp2, fo.getWidth(), fr.getWidth(), true), fr.getWidth(), fr.getWidth(), null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, fr.getWidth(), fr.getWidth() * 2, true), fr.getWidth() + sc.getWidth(), 1f, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		comboImage.drawLine(fr.getWidth(), 1f, fr.getWidth(), height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		// The horizontal divider spans only the middle column, from fr width to fr width plus sc
		// width.
		comboImage.drawLine(fr.getWidth(), fr.getWidth(), fr.getWidth() + sc.getWidth(), fr.getWidth(), pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(fr.getWidth() + sc.getWidth(), 1f, fr.getWidth() + sc.getWidth(), height, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts a 2:1 strip from fr on top, squares from sc and th in the middle row and a 2:1 strip
	 * from fo at the bottom. The side is fr width; for example 300 gives a 600 by 900 canvas.
	 */
	public static Bitmap mergeBitmap1H2HV1H( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height, height_width, temp_height_width;

		// the smaller side is computed but the cell size below uses the width
		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}
		height_width = fr.getWidth();

		width1 = (height_width * 2);
		height = (height_width * 3);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		// Both strips are cropped to fr width wide and half as high, then scaled evenly to two
		// sides by one.
		Bitmap temp3 = scaleCenterCrop(fr, fr.getWidth() / 2, fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth() / 2, fr.getWidth());

		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp3, height_width * 2, height_width, true), 1f, 1f, null);
		comboImage.drawBitmap(temp1, 1f, height_width, null);
		comboImage.drawBitmap(temp2, height_width, height_width, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, height_width * 2, height_width, true), 1f, height_width * 2, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		// The centre divider runs only through the middle row, between the two squares.
		comboImage.drawLine(width1 / 2, height_width, width1 / 2, height_width * 2, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(1, height_width, width1, height_width, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(1, height_width * 2, width1, height_width * 2, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Puts squares from fr and sc in the left column, a tall cell from th in the middle and
	 * squares from fo and fi in the right column. The side is fr width; for example 300 gives a
	 * 900 by 600 canvas.
	 */
	public static Bitmap mergeBitmap2V1H2V( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width;

		height_width = fr.getWidth();

		width1 = (height_width * 3);
		height = (height_width * 2);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth() * 2, fr.getWidth());
		Bitmap temp4 = scaleCenterCrop(fo, fr.getWidth(), fr.getWidth());
		Bitmap temp5 = scaleCenterCrop(fi, fr.getWidth(), fr.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, 1f, height_width, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp3, height_width, height_width * 2, true), height_width, 1f, null);
		comboImage.drawBitmap(temp4, height_width * 2, 1f, null);
		comboImage.drawBitmap(temp5, height_width * 2, height_width, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		// The horizontal divider is drawn as two pieces, left column and right column, so the tall
		// middle cell is not crossed.
		comboImage.drawLine(1, height_width, height_width, height_width, pen);
		comboImage.drawLine(height_width * 2, height_width, width1, height_width, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Lays six images, uncropped, in three columns and two rows, with column positions derived
	 * from the total width. Example: fo 300 wide and widthG 12 give width 912, columns at x 1, 310
	 * and 614 and dividers at 304 and 608.
	 */
	public static Bitmap mergeBitmap3x2( Bitmap ly3v, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, int color, int widthG) {
		int width1, height;

		width1 = (fo.getWidth() * 3) + widthG;
		// The second row starts at ly3v height, so the row heights follow ly3v and fo rather than
		// one cell side.
		height = (ly3v.getHeight() + fo.getHeight()) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		comboImage.drawBitmap(ly3v, 1f, 1f, null);
		comboImage.drawBitmap(sc, width1/3 + widthG/2 , 1f, null);
		// width1 / 2 + (width1 / 3) / 2 is about two thirds of the width: 456 + 152 = 608, plus
		// widthG / 2 gives 614.
		comboImage.drawBitmap(th, (width1/2) + (width1/3)/ 2 + widthG/2, 1f, null);

		comboImage.drawBitmap(fo, 1f , ly3v.getHeight(), null);
		comboImage.drawBitmap(fi,  width1/3 + widthG/2 , ly3v.getHeight(), null);
		comboImage.drawBitmap(sx, (width1/2) + (width1/3)/ 2 + widthG/2, ly3v.getHeight(), null);

		comboImage.drawLine(1, 1, width1, 1, pen);//top_horiz
		comboImage.drawLine(width1/3, 1, width1/3, height, pen);//ver1
		comboImage.drawLine((width1/2) + (width1/3)/ 2, 1, (width1/2) + (width1/3)/ 2, height, pen);//ver2
		comboImage.drawLine(1, 1, 1 ,  height, pen);
		comboImage.drawLine(width1, 1f, width1 , height, pen);
		comboImage.drawLine(1f, height, width1 , height, pen);//bottom
		comboImage.drawLine(1f,  ly3v.getHeight() , width1 , ly3v.getHeight(), pen);
		return comboBitmap;
	}

	/**
	 * Puts ly2h1v and sc, uncropped, in the left column, a tall crop from th on the right and a
	 * short strip from fo across the bottom. Example: ly2h1v and sc 300 wide and widthG 10 give a
	 * 610 by 750 canvas with the strip at y 600.
	 */
	public static Bitmap mergeBitmap2H1V1H( Bitmap ly2h1v, Bitmap sc, Bitmap th, Bitmap fo, int color, int widthG) {
		int width1, height, height_width;

		height_width = ly2h1v.getWidth();


		width1 = (height_width + sc.getWidth()) + widthG;
		height = (height_width * 2) + (height_width / 2);
		int ratioVW = ly2h1v.getWidth();
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// the crops of the first two images are not used; the source bitmaps are drawn as they are
		scaleCenterCrop(ly2h1v, ratioVW, ratioVW );
		scaleCenterCrop(sc, ratioVW, ratioVW );
		// th is cropped to two sides high by one wide and then rescaled using fo width, so fo
		// decides the right column's size.
		Bitmap temp3 = scaleCenterCrop(th, ratioVW * 2, ratioVW );
		Bitmap temp4 = scaleCenterCrop(fo, ratioVW / 3, ratioVW );

		comboImage.drawBitmap(ly2h1v, 1f, 1f, null);
		comboImage.drawBitmap(sc, 1f, ratioVW , null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp3, fo.getWidth(), fo.getWidth() * 2, true),  ratioVW,1f, null);

		// fo's 3:1 crop is stretched to two sides by half a side, as in the layout with the tall
		// cell on the left.
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp4, ratioVW * 2, ratioVW / 2, true), 1f, ratioVW * 2, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		comboImage.drawLine(ratioVW, 1f, ratioVW , ratioVW * 2, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom
		// This horizontal divider ends at half the width, 305 in the example, so it splits only
		// the left column.
		comboImage.drawLine(1, ratioVW, width1 / 2, ratioVW, pen);
		comboImage.drawLine(1, ratioVW * 2, width1 , ratioVW * 2, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		return comboBitmap;
	}

	/**
	 * Builds a three by three grid: three squares on top, a tall cell from fo in the left column
	 * below, and a two by two block of fi, sx, se and ei at the lower right. The side is fr's
	 * smaller side; for example 300 gives 900 by 900.
	 */
	public static Bitmap mergeBitmap2x3S1S1V( Bitmap fr, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx,
											Bitmap se, Bitmap ei, int color, int widthG) {
		int width1, height, height_width, temp_height_width;

		if(fr.getHeight() > fr.getWidth()){
			temp_height_width = fr.getWidth();
		}
		else{
			temp_height_width = fr.getHeight();
		}

		height_width = temp_height_width;
		width1 = (height_width * 3);
		height = (height_width * 3);
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(fr, fr.getWidth(), fr.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, fr.getWidth(), fr.getWidth());
		Bitmap temp3 = scaleCenterCrop(th, fr.getWidth(), fr.getWidth());
		// temp4 to temp7 hold fi, sx, se and ei, while temp8 holds the tall crop of fo.
		Bitmap temp4 = scaleCenterCrop(fi, fr.getWidth(), fr.getWidth());
		Bitmap temp5 = scaleCenterCrop(sx, fr.getWidth(), fr.getWidth());
		Bitmap temp6 = scaleCenterCrop(se, fr.getWidth(), fr.getWidth());
		Bitmap temp7 = scaleCenterCrop(ei, fr.getWidth(), fr.getWidth());
		Bitmap temp8 = scaleCenterCrop(fo, fr.getWidth() * 2, fr.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(temp3, height_width * 2, 1f, null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp8, height_width, height_width * 2, true), 1f, height_width, null);
		comboImage.drawBitmap(temp4, height_width, height_width, null);
		comboImage.drawBitmap(temp5, height_width * 2, height_width, null);
		comboImage.drawBitmap(temp6, height_width, height_width * 2, null);
		comboImage.drawBitmap(temp7, height_width * 2, height_width * 2, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(1, height_width, width1, height_width, pen);
		comboImage.drawLine(width1 - widthG / 2, 1f, width1 - widthG / 2, height, pen);
		// This horizontal divider starts at one side, so it splits the lower right block but not
		// the tall cell.
		comboImage.drawLine(height_width, height_width * 2, width1, height_width * 2, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Builds a three by three grid: two columns of squares from the first image, sc, fo, fi, se
	 * and ei, plus a right column holding th on top and a tall crop of sx below. The side is the
	 * first image's smaller side; for example 300 and widthG 10 give 910 by 910, with the right
	 * column at x 605.
	 */
	public static Bitmap mergeBitmap1S1V2x3S( Bitmap ly1V2HS1S1V, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx,
											Bitmap se, Bitmap ei, int color, int widthG) {
		int width1, height, height_width,temp_height_width;

		if(ly1V2HS1S1V.getHeight() > ly1V2HS1S1V.getWidth()){
			temp_height_width = ly1V2HS1S1V.getWidth();
		}
		else{
			temp_height_width = ly1V2HS1S1V.getHeight();
		}

		height_width = temp_height_width;
		width1 = (height_width * 3) + widthG;
		height = (height_width * 3) + widthG;
		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1V2HS1S1V, ly1V2HS1S1V.getWidth(), ly1V2HS1S1V.getWidth());
		Bitmap temp2 = scaleCenterCrop(sc, ly1V2HS1S1V.getWidth() , ly1V2HS1S1V.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1V2HS1S1V.getWidth() , ly1V2HS1S1V.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1V2HS1S1V.getWidth() , ly1V2HS1S1V.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1V2HS1S1V.getWidth() , ly1V2HS1S1V.getWidth() );
		Bitmap temp6 = scaleCenterCrop(se, ly1V2HS1S1V.getWidth() , ly1V2HS1S1V.getWidth() );
		Bitmap temp7 = scaleCenterCrop(ei, ly1V2HS1S1V.getWidth() , ly1V2HS1S1V.getWidth() );

		// sx is cropped to two sides high by one wide and rescaled to that size for the tall right
		// cell.
		Bitmap temp8 = scaleCenterCrop(sx, ly1V2HS1S1V.getWidth() * 2, ly1V2HS1S1V.getWidth() );

		comboImage.drawBitmap(temp1,  1f, 1f, null);
		comboImage.drawBitmap(temp2, height_width, 1f, null);
		comboImage.drawBitmap(temp3, height_width * 2 + widthG/2, 1f, null);
		comboImage.drawBitmap(temp4, 1f, height_width , null);
		comboImage.drawBitmap(temp5, height_width, height_width , null);
		comboImage.drawBitmap(temp6, 1f, height_width * 2 , null);
		comboImage.drawBitmap(temp7, height_width, height_width * 2 , null);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(temp8, height_width, height_width * 2, true), height_width * 2 + widthG/2, height_width, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top_horiz
		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(1, height_width, width1, height_width, pen);
		comboImage.drawLine(width1 - widthG/2, 1f, width1 - widthG/2 , (height), pen);
		// The divider at two sides ends at x two sides, so the tall right cell stays whole.
		comboImage.drawLine(1, height_width * 2, height_width * 2, height_width * 2, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);
		comboImage.drawLine(1, height - widthG / 2, width1, height - widthG / 2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Places five tall crops side by side at steps of a fifth of ly1 height, on a square canvas of
	 * ly1 height plus widthG. Example: ly1 500 by 500 and widthG 10 give a 510 by 510 canvas with
	 * steps of 100. Each crop is 250 wide, so it is partly covered by the next, and the last one,
	 * from 400 to 650, is clipped at 510.
	 */
	public static Bitmap mergeBitmap5v( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width;

		height_width = ly1.getHeight()/5;
		width1 = ly1.getHeight() + widthG;
		height = width1;

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		// Each crop is ly1 height high and half ly1 width wide.
		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getHeight(), ly1.getWidth() / 2 );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getHeight(), ly1.getWidth() / 2 );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getHeight(), ly1.getWidth() / 2 );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getHeight(), ly1.getWidth() / 2 );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getHeight(), ly1.getWidth() / 2);

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  height_width, 1f, null);
		comboImage.drawBitmap(temp3,  height_width * 2, 1f, null);
		comboImage.drawBitmap(temp4,  height_width * 3, 1f, null);
		comboImage.drawBitmap(temp5,  height_width * 4, 1f, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top

		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);
		comboImage.drawLine(height_width * 3, 1f, height_width * 3, height, pen);
		comboImage.drawLine(height_width * 4, 1f, height_width * 4, height, pen);
		comboImage.drawLine(width1 - widthG/2, 1f, width1 - widthG/2 , (height), pen);
		comboImage.drawLine(1f, height - widthG/2, (width1), height - widthG/2, pen);//bottom
		return comboBitmap;
	}

	/**
	 * Stacks five strips, each ly1 width wide and a fifth as high, on a square canvas of ly1
	 * width. Example: 500 gives a 500 by 500 canvas with strips at y 1, 100, 200, 300 and 400, the
	 * last one ending exactly at 500.
	 */
	public static Bitmap mergeBitmap5h( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, int color, int widthG) {
		int width1, height, height_width;

		// A fifth of the width, truncated; 503 gives 100, leaving 3 rows below the last strip.
		height_width = ly1.getWidth() / 5;
		width1 = ly1.getWidth();
		height = ly1.getWidth();

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getWidth() / 5, ly1.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getWidth() / 5, ly1.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getWidth() / 5, ly1.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getWidth() / 5, ly1.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getWidth() / 5, ly1.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  1f, height_width, null);
		comboImage.drawBitmap(temp3,  1f, height_width * 2, null);
		comboImage.drawBitmap(temp4,  1f, height_width * 3, null);
		comboImage.drawBitmap(temp5,  1f, height_width * 4, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top

		comboImage.drawLine(1f, height_width, width1, height_width, pen);
		comboImage.drawLine(1f, height_width * 2, width1, height_width * 2, pen);
		comboImage.drawLine(1f, height_width * 3, width1, height_width * 3, pen);
		comboImage.drawLine(1f, height_width * 4, width1, height_width * 4, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(width1 - widthG/2, 1f, width1 - widthG/2 , (height), pen);
		comboImage.drawLine(1, height - widthG/2, width1, height - widthG/2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Draws ten crops in two columns of five on a square canvas of ly1 width. Rows step by a fifth
	 * of that width, but each crop is half the width high, so each one is partly covered by the
	 * crops drawn after it. Example: 500 gives a 500 by 500 canvas, rows at steps of 100, crops
	 * 500 wide by 250 high, the right column drawn from x 250 and clipped at 500.
	 */
	public static Bitmap mergeBitmap5x2( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, Bitmap se, Bitmap ei, Bitmap ni, Bitmap tn, int color, int widthG) {
		int width1, height, height_width;

		width1 = ly1.getWidth();
		height = ly1.getWidth();
		height_width = ly1.getWidth() / 5;

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getWidth() / 2, ly1.getWidth());
		Bitmap temp6 = scaleCenterCrop(sx, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp7 = scaleCenterCrop(se, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp8 = scaleCenterCrop(ei, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp9 = scaleCenterCrop(ni, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp10 = scaleCenterCrop(tn, ly1.getWidth() / 2, ly1.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  1f, height_width, null);
		comboImage.drawBitmap(temp3,  1f, height_width * 2, null);
		comboImage.drawBitmap(temp4,  1f, height_width * 3, null);
		comboImage.drawBitmap(temp5,  1f, height_width * 4, null);
		comboImage.drawBitmap(temp6, ly1.getWidth() / 2, 1f, null);
		comboImage.drawBitmap(temp7,  ly1.getWidth() / 2, height_width, null);
		comboImage.drawBitmap(temp8,  ly1.getWidth() / 2, height_width * 2, null);
		comboImage.drawBitmap(temp9,  ly1.getWidth() / 2, height_width * 3, null);
		comboImage.drawBitmap(temp10,  ly1.getWidth() / 2, height_width * 4, null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top

		comboImage.drawLine(1, height_width, width1, height_width, pen);
		comboImage.drawLine(1, height_width * 2, width1, height_width * 2, pen);
		comboImage.drawLine(1, height_width * 3, width1, height_width * 3, pen);
		comboImage.drawLine(1f, height_width * 4, width1, height_width * 4, pen);

		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		// The centre vertical divides the two columns at half the width.
		comboImage.drawLine(ly1.getWidth() / 2, 1f, ly1.getWidth() / 2, height, pen);//center vertical

		comboImage.drawLine(width1 - widthG/2, 1f, width1 - widthG/2 , (height), pen);
		comboImage.drawLine(1, height - widthG/2, width1, height - widthG/2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Fifteen squares of ly1 width in column-major order: temp1 to temp5 fill the first column,
	 * temp6 to temp10 the second and temp11 to temp15 the third. The canvas is three widths by
	 * five. Example: 200 gives a 600 by 1000 canvas.
	 */
	public static Bitmap mergeBitmap5x3( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, Bitmap se, Bitmap ei, Bitmap ni, Bitmap tn, Bitmap el, Bitmap tw, Bitmap tr, Bitmap frt, Bitmap fft, int color, int widthG) {
		int width1, height, height_width;

		width1 = ly1.getWidth() * 3;
		height = ly1.getWidth() * 5;
		height_width = ly1.getWidth();

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getWidth(), ly1.getWidth());
		Bitmap temp6 = scaleCenterCrop(sx, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp7 = scaleCenterCrop(se, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp8 = scaleCenterCrop(ei, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp9 = scaleCenterCrop(ni, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp10 = scaleCenterCrop(tn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp11 = scaleCenterCrop(el, ly1.getWidth(), ly1.getWidth());
		Bitmap temp12 = scaleCenterCrop(tw, ly1.getWidth(), ly1.getWidth());
		Bitmap temp13 = scaleCenterCrop(tr, ly1.getWidth(), ly1.getWidth());
		Bitmap temp14 = scaleCenterCrop(frt, ly1.getWidth(), ly1.getWidth());
		Bitmap temp15 = scaleCenterCrop(fft, ly1.getWidth(), ly1.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  1f, height_width, null);
		comboImage.drawBitmap(temp3,  1f, height_width * 2, null);
		comboImage.drawBitmap(temp4,  1f, height_width * 3, null);
		comboImage.drawBitmap(temp5,  1f, height_width * 4, null);
		comboImage.drawBitmap(temp6, ly1.getWidth(), 1f,  null);
		comboImage.drawBitmap(temp7,  ly1.getWidth(), height_width,  null);
		comboImage.drawBitmap(temp8,  ly1.getWidth(), height_width * 2, null);
		comboImage.drawBitmap(temp9,  ly1.getWidth(), height_width * 3,  null);
		// ly1 width times four is the same value as height_width times four used for the other
		// rows.
		comboImage.drawBitmap(temp10, ly1.getWidth(), ly1.getWidth() * 4,  null);
		comboImage.drawBitmap(temp11, ly1.getWidth() * 2, 1f, null);
		comboImage.drawBitmap(temp12,  ly1.getWidth() * 2, ly1.getWidth(),  null);
		comboImage.drawBitmap(temp13,  ly1.getWidth() * 2, ly1.getWidth() * 2,  null);
		comboImage.drawBitmap(temp14,  ly1.getWidth() * 2, ly1.getWidth() * 3,  null);
		comboImage.drawBitmap(temp15,  ly1.getWidth() * 2, ly1.getWidth() * 4,  null);


		comboImage.drawLine(1f, 1f, width1, 1f, pen);//top

		// Horizontal dividers run full width at each multiple of ly1 width, and the verticals at
		// one and two widths run full height.
		comboImage.drawLine(1f, ly1.getWidth(), width1, ly1.getWidth(), pen);
		comboImage.drawLine(1f, ly1.getWidth() * 2, width1, ly1.getWidth() * 2, pen);
		comboImage.drawLine(1f, ly1.getWidth() * 3, width1, ly1.getWidth() * 3, pen);
		comboImage.drawLine(1f, ly1.getWidth() * 4, width1, ly1.getWidth() * 4, pen);



		comboImage.drawLine(1f, 1f, 1f, height, pen);
		comboImage.drawLine(ly1.getWidth(), 1f, ly1.getWidth(), height, pen);
		comboImage.drawLine(ly1.getWidth() * 2, 1f, ly1.getWidth() * 2, height, pen);


		comboImage.drawLine(width1, 1f, width1, height, pen);

		comboImage.drawLine(1f, height, width1, height, pen);//bottom
		return comboBitmap;
	}

	/**
	 * Draws eight 2:1 crops in two columns of four half-height rows. The side is ly1's smaller
	 * side and the canvas is two sides plus widthG square. Example: ly1 300 by 300 and widthG 10
	 * give 610 by 610, crops 300 by 150 at x 1 and 300 and y 1, 150, 300 and 450.
	 */
	public static Bitmap mergeBitmap4x2( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, Bitmap se, Bitmap ei, int color, int widthG) {
		int width1, height, height_width, temp_height_width;

		if(ly1.getHeight() > ly1.getWidth()){
			temp_height_width = ly1.getWidth();
			height_width = temp_height_width;
		}
		else{
			temp_height_width = ly1.getHeight();
			height_width = temp_height_width;
		}


		width1 = (height_width * 2) + widthG;
		height = (height_width * 2) + widthG;

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getWidth() / 2, ly1.getWidth());
		Bitmap temp6 = scaleCenterCrop(sx, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp7 = scaleCenterCrop(se, ly1.getWidth() / 2, ly1.getWidth() );
		Bitmap temp8 = scaleCenterCrop(ei, ly1.getWidth() / 2, ly1.getWidth() );

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  1f, height_width/2, null);
		comboImage.drawBitmap(temp3,  1f, height_width, null);
		// 2 side - side / 2 matches side + side / 2 only for an even side; 301 gives 452 against
		// 451 for the divider below.
		comboImage.drawBitmap(temp4,  1f, height_width * 2 - (height_width/2), null);
		comboImage.drawBitmap(temp5,  height_width, 1f, null);
		comboImage.drawBitmap(temp6, height_width, height_width/2, null);
		comboImage.drawBitmap(temp7,  height_width, height_width, null);
		comboImage.drawBitmap(temp8,  height_width, height_width * 2 - (height_width/2), null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top

		comboImage.drawLine(1, height_width, width1, height_width, pen);
		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);

		// The half-row dividers at side / 2 and one and a half sides sit between the rows, along
		// with the full divider at one side.
		comboImage.drawLine(1f, height_width / 2, width1, height_width / 2, pen);
		comboImage.drawLine(1f, (height_width / 2) + height_width, width1,(height_width / 2) + height_width, pen);

		comboImage.drawLine(width1 - widthG/2, 1f, width1 - widthG/2 , (height), pen);
		comboImage.drawLine(1, height - widthG/2, width1, height - widthG/2, pen);//bottom

		return comboBitmap;
	}

	/**
	 * Lays twelve squares in column-major order, four per column across three columns: temp1 to
	 * temp4 go down the first column. The side is ly1's smaller side but the crops use ly1 width,
	 * so a landscape ly1 gives squares larger than their cells. Example: ly1 300 by 300 and widthG
	 * 10 give a 910 by 1210 canvas.
	 */
	public static Bitmap mergeBitmap4x3( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, Bitmap se, Bitmap ei, Bitmap ni, Bitmap tn, Bitmap el, Bitmap tw, int color, int widthG) {
		int width1, height, height_width, temp_height_width;

		if(ly1.getHeight() > ly1.getWidth()){
			temp_height_width = ly1.getWidth();
			height_width = temp_height_width;
		}
		else{
			temp_height_width = ly1.getHeight();
			height_width = temp_height_width;
		}



		width1 = (height_width * 3) + widthG;
		height = (height_width * 4) + widthG;

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getWidth(), ly1.getWidth());
		Bitmap temp6 = scaleCenterCrop(sx, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp7 = scaleCenterCrop(se, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp8 = scaleCenterCrop(ei, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp9 = scaleCenterCrop(ni, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp10 = scaleCenterCrop(tn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp11 = scaleCenterCrop(el, ly1.getWidth(), ly1.getWidth());
		Bitmap temp12 = scaleCenterCrop(tw, ly1.getWidth(), ly1.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  1f, height_width, null);
		comboImage.drawBitmap(temp3,  1f, height_width * 2, null);
		comboImage.drawBitmap(temp4,  1f, height_width * 3, null);
		comboImage.drawBitmap(temp5,  height_width, 1f, null);
		comboImage.drawBitmap(temp6, height_width, height_width,  null);
		comboImage.drawBitmap(temp7,  height_width, height_width * 2, null);
		comboImage.drawBitmap(temp8,  height_width, height_width * 3,  null);
		comboImage.drawBitmap(temp9, height_width * 2, 1f,  null);
		comboImage.drawBitmap(temp10, height_width * 2, height_width,  null);
		comboImage.drawBitmap(temp11, height_width * 2, height_width * 2, null);
		comboImage.drawBitmap(temp12,  height_width * 2, height_width * 3,  null);


		comboImage.drawLine(1f, 1f, width1, 1f, pen);//top

		// Three row dividers and two column dividers run across the whole canvas at multiples of
		// the side.
		comboImage.drawLine(1f, height_width, width1, height_width, pen);
		comboImage.drawLine(1f, height_width * 2, width1, height_width * 2, pen);
		comboImage.drawLine(1f, height_width * 3, width1, height_width * 3, pen);



		comboImage.drawLine(1f, 1f, 1f, height, pen);
		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);


		comboImage.drawLine(width1, 1f, width1, height, pen);

		comboImage.drawLine(1f, height, width1, height, pen);//bottom
		return comboBitmap;
	}

	/**
	 * Lays twenty-five squares in a five by five grid in column-major order: temp1 to temp5 fill
	 * the first column, temp21 to temp25 the last. The side is ly1's smaller side and the canvas
	 * is five sides square, so 200 gives 1000 by 1000. Crops use ly1 width, so a landscape ly1
	 * gives squares that overlap later cells.
	 */
	public static Bitmap mergeBitmap5x5( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, Bitmap se,
										 Bitmap ei, Bitmap ni, Bitmap tn, Bitmap el, Bitmap tw, Bitmap tr, Bitmap frt,
										 Bitmap fft, Bitmap sxtn, Bitmap setn, Bitmap eitn, Bitmap nitn, Bitmap ty,
										 Bitmap tt1, Bitmap tt2, Bitmap tt3, Bitmap tt4, Bitmap ff5, int color, int widthG) {
		int width1, height, height_width, temp_height_width;

		if(ly1.getHeight() > ly1.getWidth()){
			temp_height_width = ly1.getWidth();
			height_width = temp_height_width;
		}
		else{
			temp_height_width = ly1.getHeight();
			height_width = temp_height_width;
		}


		width1 = (height_width * 5);
		height = (height_width * 5);

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getWidth(), ly1.getWidth());
		Bitmap temp6 = scaleCenterCrop(sx, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp7 = scaleCenterCrop(se, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp8 = scaleCenterCrop(ei, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp9 = scaleCenterCrop(ni, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp10 = scaleCenterCrop(tn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp11 = scaleCenterCrop(el, ly1.getWidth(), ly1.getWidth());
		Bitmap temp12 = scaleCenterCrop(tw, ly1.getWidth(), ly1.getWidth());
		Bitmap temp13 = scaleCenterCrop(tr, ly1.getWidth(), ly1.getWidth());
		Bitmap temp14 = scaleCenterCrop(frt, ly1.getWidth(), ly1.getWidth());
		Bitmap temp15 = scaleCenterCrop(fft, ly1.getWidth(), ly1.getWidth());
		Bitmap temp16 = scaleCenterCrop(sxtn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp17 = scaleCenterCrop(setn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp18 = scaleCenterCrop(eitn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp19 = scaleCenterCrop(nitn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp20 = scaleCenterCrop(ty, ly1.getWidth(), ly1.getWidth());
		Bitmap temp21 = scaleCenterCrop(tt1, ly1.getWidth(), ly1.getWidth());
		Bitmap temp22 = scaleCenterCrop(tt2, ly1.getWidth(), ly1.getWidth());
		Bitmap temp23 = scaleCenterCrop(tt3, ly1.getWidth(), ly1.getWidth());
		Bitmap temp24 = scaleCenterCrop(tt4, ly1.getWidth(), ly1.getWidth());
		Bitmap temp25 = scaleCenterCrop(ff5, ly1.getWidth(), ly1.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  1f, height_width, null);
		comboImage.drawBitmap(temp3,  1f, height_width * 2, null);
		comboImage.drawBitmap(temp4,  1f, height_width * 3, null);
		comboImage.drawBitmap(temp5,  1f, height_width * 4, null);
		comboImage.drawBitmap(temp6, height_width, 1f,  null);
		comboImage.drawBitmap(temp7,  height_width, height_width,  null);
		comboImage.drawBitmap(temp8,  height_width, height_width * 2, null);
		comboImage.drawBitmap(temp9,  height_width, height_width * 3,  null);
		comboImage.drawBitmap(temp10, height_width, height_width * 4,  null);
		comboImage.drawBitmap(temp11, height_width * 2, 1f, null);
		comboImage.drawBitmap(temp12,  height_width * 2, height_width,  null);
		comboImage.drawBitmap(temp13,  height_width * 2, height_width * 2,  null);
		comboImage.drawBitmap(temp14,  height_width * 2, height_width * 3,  null);
		comboImage.drawBitmap(temp15,  height_width * 2, height_width * 4,  null);
		comboImage.drawBitmap(temp16,  height_width * 3, 1f, null);
		comboImage.drawBitmap(temp17,  height_width * 3, height_width,  null);
		comboImage.drawBitmap(temp18,  height_width * 3, height_width * 2,  null);
		comboImage.drawBitmap(temp19,  height_width * 3, height_width * 3,  null);
		comboImage.drawBitmap(temp20,  height_width * 3, height_width * 4,  null);
		comboImage.drawBitmap(temp21,  height_width * 4, 1f, null);
		comboImage.drawBitmap(temp22,  height_width * 4, height_width,  null);
		comboImage.drawBitmap(temp23,  height_width * 4, height_width * 2,  null);
		comboImage.drawBitmap(temp24,  height_width * 4, height_width * 3,  null);
		comboImage.drawBitmap(temp25,  height_width * 4, height_width * 4,  null);


		// Four row and four column dividers run on the seams at one to four sides; the outer lines
		// are inset by widthG / 2 so their full stroke shows.
		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		comboImage.drawLine(1f, height_width, width1, height_width, pen);
		comboImage.drawLine(1f, height_width * 2, width1, height_width * 2, pen);
		comboImage.drawLine(1f, height_width * 3, width1, height_width * 3, pen);
		comboImage.drawLine(1f, height_width * 4, width1, height_width * 4, pen);

		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);
		comboImage.drawLine(height_width * 3, 1f, height_width * 3, height, pen);
		comboImage.drawLine(height_width * 4, 1f, height_width * 4, height, pen);


		comboImage.drawLine(width1 - widthG/2, 1f, width1 - widthG/2 , (height), pen);
		comboImage.drawLine(1, height - widthG/2, width1, height - widthG/2, pen);//bottom
		return comboBitmap;
	}

	/**
	 * Builds a five by five grid of nineteen squares with one large cell from tr covering columns
	 * two and three across rows two to four. Columns zero, one and four are full; columns two and
	 * three hold only two squares each at the top. Example: side 200 gives a 1000 by 1000 canvas
	 * with the large cell 400 by 600 at (400, 400).
	 */
	public static Bitmap mergeBitmapFinal( Bitmap ly1, Bitmap sc, Bitmap th, Bitmap fo, Bitmap fi, Bitmap sx, Bitmap se,
										 Bitmap ei, Bitmap ni, Bitmap tn, Bitmap el, Bitmap tw, Bitmap tr, Bitmap frt,
										 Bitmap fft, Bitmap sxtn, Bitmap setn, Bitmap eitn, Bitmap nitn, Bitmap ty,
										 int color, int widthG) {
		int width1, height, height_width, temp_height_width;

		if(ly1.getHeight() > ly1.getWidth()){
			temp_height_width = ly1.getWidth();
			height_width = temp_height_width;
		}
		else{
			temp_height_width = ly1.getHeight();
			height_width = temp_height_width;
		}


		width1 = (height_width * 5);
		height = (height_width * 5);

		Bitmap comboBitmap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888); // width and height
		Canvas comboImage = new Canvas(comboBitmap);

		Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
		pen.setStrokeWidth(widthG);
		pen.setColor(color);

		Bitmap temp1 = scaleCenterCrop(ly1, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp2 = scaleCenterCrop(sc, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp3 = scaleCenterCrop(th, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp4 = scaleCenterCrop(fo, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp5 = scaleCenterCrop(fi, ly1.getWidth(), ly1.getWidth());
		Bitmap temp6 = scaleCenterCrop(sx, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp7 = scaleCenterCrop(se, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp8 = scaleCenterCrop(ei, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp9 = scaleCenterCrop(ni, ly1.getWidth(), ly1.getWidth() );
		Bitmap temp10 = scaleCenterCrop(tn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp11 = scaleCenterCrop(el, ly1.getWidth(), ly1.getWidth());
		Bitmap temp12 = scaleCenterCrop(tw, ly1.getWidth(), ly1.getWidth());
		// temp13 is skipped because tr goes into the large cell instead of a square.
		Bitmap temp14 = scaleCenterCrop(frt, ly1.getWidth(), ly1.getWidth());
		Bitmap temp15 = scaleCenterCrop(fft, ly1.getWidth(), ly1.getWidth());
		Bitmap temp16 = scaleCenterCrop(sxtn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp17 = scaleCenterCrop(setn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp18 = scaleCenterCrop(eitn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp19 = scaleCenterCrop(nitn, ly1.getWidth(), ly1.getWidth());
		Bitmap temp20 = scaleCenterCrop(ty, ly1.getWidth(), ly1.getWidth());

		comboImage.drawBitmap(temp1, 1f, 1f, null);
		comboImage.drawBitmap(temp2,  1f, height_width, null);
		comboImage.drawBitmap(temp3,  1f, height_width * 2, null);
		comboImage.drawBitmap(temp4,  1f, height_width * 3, null);
		comboImage.drawBitmap(temp5,  1f, height_width * 4, null);
		comboImage.drawBitmap(temp6, height_width, 1f,  null);
		comboImage.drawBitmap(temp7,  height_width, height_width,  null);
		comboImage.drawBitmap(temp8,  height_width, height_width * 2, null);
		comboImage.drawBitmap(temp9,  height_width, height_width * 3,  null);
		comboImage.drawBitmap(temp10, height_width, height_width * 4,  null);
		comboImage.drawBitmap(temp11, height_width * 2, 1f, null);
		comboImage.drawBitmap(temp12,  height_width * 2, height_width,  null);
		comboImage.drawBitmap(temp14,  height_width * 3, 1f,  null);
		comboImage.drawBitmap(temp15,  height_width * 3, height_width,  null);
		comboImage.drawBitmap(temp16,  height_width * 4, 1f, null);
		comboImage.drawBitmap(temp17,  height_width * 4, height_width,  null);
		comboImage.drawBitmap(temp18,  height_width * 4, height_width * 2,  null);
		comboImage.drawBitmap(temp19,  height_width * 4, height_width * 3,  null);
		comboImage.drawBitmap(temp20,  height_width * 4, height_width * 4,  null);
		// large cell in the lower middle
		comboImage.drawBitmap(Bitmap.createScaledBitmap(tr, height_width * 2, height_width * 3, true),
				height_width * 2, height_width * 2,  null);

		comboImage.drawLine(1, widthG / 2 + 1, width1, widthG / 2 + 1, pen);//top
		comboImage.drawLine(1f, height_width, width1, height_width, pen);
		comboImage.drawLine(1f, height_width * 2, width1, height_width * 2, pen);

		comboImage.drawLine(widthG / 2 + 1, 1f, widthG / 2 + 1, height, pen);
		comboImage.drawLine(height_width, 1f, height_width, height, pen);
		comboImage.drawLine(height_width * 2, 1f, height_width * 2, height, pen);
		// The divider between columns two and three stops at two sides, so it does not cut the
		// large cell.
		comboImage.drawLine(height_width * 3, 1f, height_width * 3, height_width * 2, pen);
		comboImage.drawLine(height_width * 4, 1f, height_width * 4, height, pen);
		// The row dividers at three and four sides are split into a left piece up to two sides and
		// a right piece from four sides, leaving the large cell whole.
		comboImage.drawLine(1f, height_width * 3, height_width * 2, height_width * 3, pen);
		comboImage.drawLine(1f, height_width * 4, height_width * 2, height_width * 4, pen);
		comboImage.drawLine(height_width * 4, height_width * 3, width1, height_width * 3, pen);
		comboImage.drawLine(height_width * 4, height_width * 4, width1, height_width * 4, pen);


		comboImage.drawLine(width1 - widthG/2, 1f, width1 - widthG/2 , (height), pen);
		comboImage.drawLine(1, height - widthG/2, width1, height - widthG/2, pen);//bottom
		return comboBitmap;
	}


	/**
	 * Returns a new bitmap exactly newWidth by newHeight filled by source scaled to cover it and
	 * centered, with the overflow cropped; note the height comes first in the arguments. Example:
	 * a 400 wide by 300 high source with both targets 200 gives scales 0.5 and 0.667, takes 0.667,
	 * scales to about 267 by 200 and trims about 33 pixels from each side. Bitmap.createBitmap
	 * rejects a zero or negative size, so a target such as a third of a width under 3 fails.
	 */
	public static Bitmap scaleCenterCrop(Bitmap source, int newHeight,int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Compute the scaling factors to fit the new height and width, respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		// Now get the size of the source bitmap when scaled
		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		// Let's find out the upper left coordinates if the scaled bitmap
		// should be centered in the new size give by the parameters
		float left = (newWidth - scaledWidth) / 2;
		// A negative left or top means the scaled image overhangs the target; drawing into dest
		// clips the overhang equally on both sides.
		float top = (newHeight - scaledHeight) / 2;

		// The target rectangle for the new, scaled version of the source bitmap will now
		// be
		RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

		// Finally, we create a new bitmap of the specified size and draw our new,
		// scaled bitmap onto it.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
		Canvas canvas = new Canvas(dest);
		// A null source rectangle takes the whole source bitmap and maps it into targetRect.
		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}

}
