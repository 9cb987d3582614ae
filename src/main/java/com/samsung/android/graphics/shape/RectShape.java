/*
 * Holds a rectangle with optional corner radii, loads it from a ShapeReader and paints it onto an
 * Android Canvas. The reading constructor fills all six geometry floats and then the inherited
 * fields through read. Draw runs any effects and then the fill and stroke paints inside one canvas
 * save/restore pair, picking drawRect or drawRoundRect from the radii.
 */
package com.samsung.android.graphics.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.samsung.android.drawing.vector.graphics.ShapeManager;
import com.samsung.android.drawing.vector.graphics.ShapeReader;

import java.io.IOException;

public class RectShape extends BaseShape {
	
	public float left = 0.0f;
	public float top = 0.0f;
	public float right = 0.0f;
	public float bottom = 0.0f;
	
	/**
	 * When both radii are zero, draw uses square corners and getDrawCost reports 4; otherwise it
	 * reports 8.
	 */
	public float radiusX = 0.0f;
	public float radiusY = 0.0f;
	
	public RectShape() {
		super((byte) 5);
	}
	
	/**
	 * Leaves both radii at zero, so this shape draws with square corners.
	 */
	public RectShape(final float left, final float top, final float right, final float bottom) {
		super((byte) 5);
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public RectShape(final ShapeReader input) throws IOException {
		super((byte) 5);
		read(input);
	}

	@Override
	public void read(final ShapeReader input) throws IOException {
		// The order must match the stream: four edges, two radii, then the base fields. Reordering
		// shifts every later value.
		left = input.readFloat();
		top = input.readFloat();
		right = input.readFloat();
		bottom = input.readFloat();
		radiusX = input.readFloat();
		radiusY = input.readFloat();
		super.read(input);
	}
	
	@Override
	public int getDrawCost() {
		// For example, radiusX 0 and radiusY 3 fail the both-zero test and give 8.
		return radiusX == 0.0f && radiusY == 0.0f ? 4 : 8;
	}

	@Override
	public int getNodeCount() {
		return 1;
	}
	
	@Override
	public void draw(final ShapeManager manager, final Canvas canvas, final float opacity, final float offsetX, final float offsetY) {
		// Everything after this, effects included, is undone by the matching restore at the end.
		canvas.save(Canvas.ALL_SAVE_FLAG);
		
		final float strokeWidth = scale * offsetY;
		if (effects.size() > 0) {
			drawEffects(manager, canvas, strokeWidth);
		}
		
		final RectF rect = new RectF(left, top, right, bottom);
		beginDraw();
		// Both radii zero means a plain rectangle, otherwise a rounded one.
		if (radiusX == 0.0f && radiusY == 0.0f) {
			if (hasFill)
				canvas.drawRect(rect, fillPaint);
			if (hasStroke)
				canvas.drawRect(rect, strokePaint);
		} else {
			if (hasFill)
				canvas.drawRoundRect(rect, radiusX, radiusY, fillPaint);
			if (hasStroke)
				canvas.drawRoundRect(rect, radiusX, radiusY, strokePaint);
		}
		endDraw();
		
		canvas.restore();
	}
}
