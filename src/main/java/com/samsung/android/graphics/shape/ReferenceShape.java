/*
 * Stands for another shape held by the ShapeManager, picked by an integer index read from the
 * stream. Draw applies this shape's own effects inside a save/restore pair and then hands the
 * canvas to the referenced shape. Paint preparation is forwarded the same way. An index for which
 * the manager returns null draws nothing and prepares no paints.
 */
package com.samsung.android.graphics.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.samsung.android.drawing.vector.graphics.ShapeManager;
import com.samsung.android.drawing.vector.graphics.ShapeReader;
import com.samsung.android.drawing.vector.graphics.transform.TransformMatrix;

import java.io.IOException;

public class ReferenceShape extends BaseShape {
	
	public int childIndex = 0;
	
	public ReferenceShape() {
		super((byte) 17);
	}

	public ReferenceShape(final ShapeReader input) throws IOException {
		super((byte) 17);
		read(input);
	}

	@Override
	public void read(final ShapeReader input) throws IOException {
		// The index comes before the base fields in the stream.
		childIndex = input.readInt();
		super.read(input);
	}
	
	@Override
	public int getDrawCost() {
		return 1;
	}

	@Override
	public int getNodeCount() {
		return 1;
	}
	
	@Override
	public void draw(final ShapeManager manager, final Canvas canvas, final float opacity, final float offsetX, final float offsetY) {
		canvas.save(Canvas.ALL_SAVE_FLAG);
		
		final float strokeWidth = offsetY * scale;
		if (effects.size() > 0) {
			drawEffects(manager, canvas, strokeWidth);
		}
		
		// Delegate drawing to the referenced shape.
		final BaseShape child = manager.getShape(childIndex);
		if (child != null) {
			// The child gets strokeWidth in place of offsetY, so nested references multiply again:
			// with scale 2 at two levels, offsetY 1 becomes 2, then 4.
			child.draw(manager, canvas, opacity, offsetX, strokeWidth);
		}
		
		canvas.restore();
	}
	
	@Override
	public void preparePaints(final ShapeManager manager, final Paint colorPaint, final Paint colorMaskPaint, final boolean first, final boolean last, final TransformMatrix matrix) {
		final BaseShape child = manager.getShape(childIndex);
		if (child != null) {
			child.preparePaints(manager, colorPaint, colorMaskPaint, first, last, matrix);
		}
	}
}
