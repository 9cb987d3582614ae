package com.samsung.android.graphics.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.samsung.android.drawing.vector.graphics.ShapeManager;
import com.samsung.android.drawing.vector.graphics.ShapeReader;
import com.samsung.android.drawing.vector.graphics.transform.TransformMatrix;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Base of the vector shapes: the type tag, the fill and stroke paints and the effect shapes drawn
 * under a shape. Subclasses read their own fields first and then call read for the base fields.
 */
public abstract class BaseShape {

	public final byte type;

	public final ArrayList<BaseShape> effects = new ArrayList<BaseShape>();
	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean hasFill = false;
	public boolean hasStroke = false;
	public float strokeWidth = 0.0f;
	public float scale = 1.0f;

	protected BaseShape(final byte type) {
		this.type = type;
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Base fields in stream order: fill colour, stroke colour, stroke width, scale. A fully
	 * transparent colour (or a zero stroke width) means no fill or no stroke.
	 */
	public void read(final ShapeReader input) throws IOException {
		final int fillColor = input.readInt();
		final int strokeColor = input.readInt();
		strokeWidth = input.readFloat();
		scale = input.readFloat();
		fillPaint.setColor(fillColor);
		strokePaint.setColor(strokeColor);
		hasFill = Color.alpha(fillColor) != 0;
		hasStroke = Color.alpha(strokeColor) != 0 && strokeWidth > 0.0f;
	}

	public abstract int getDrawCost();

	public abstract int getNodeCount();

	public abstract void draw(ShapeManager manager, Canvas canvas, float opacity, float offsetX, float offsetY);

	/**
	 * Draws the effect shapes under this shape, their strokes scaled by strokeScale.
	 */
	protected void drawEffects(final ShapeManager manager, final Canvas canvas, final float strokeScale) {
		for (BaseShape effect : effects) {
			effect.draw(manager, canvas, 1.0f, 0.0f, strokeScale);
		}
	}

	/**
	 * The stroke is drawn at the shape's scale between beginDraw and endDraw.
	 */
	protected void beginDraw() {
		strokePaint.setStrokeWidth(strokeWidth * scale);
	}

	protected void endDraw() {
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Takes the fill colour from colorPaint and the stroke colour from colorMaskPaint where given.
	 */
	public void preparePaints(final ShapeManager manager, final Paint colorPaint, final Paint colorMaskPaint, final boolean first, final boolean last, final TransformMatrix matrix) {
		if (colorPaint != null) {
			fillPaint.setColor(colorPaint.getColor());
		}
		if (colorMaskPaint != null) {
			strokePaint.setColor(colorMaskPaint.getColor());
		}
	}
}
