package ads.banner;

import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * Draws its shape with a vertical gradient shader and an emboss mask filter applied on every draw:
 * the background of an ItemView's action label.
 */
class RoundedBackground extends ShapeDrawable {
    final ItemView style;

    RoundedBackground(ItemView style, Shape shape) {
        super(shape);
        this.style = style;
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // The gradient runs from the top to the shape's current height, so resizing the shape
        // rescales it.
        paint.setShader(new LinearGradient(0, 0, 0, shape.getHeight(),
                -4466580, -11363070,
                Shader.TileMode.REPEAT));
        // Light comes from the direction (1, 1, 1), with ambient 0.4, specular 5 and blur radius
        // 3.
        paint.setMaskFilter(new EmbossMaskFilter(new float[] { 1f, 1f, 1f }, 0.4f, 5, 3f));
        super.onDraw(shape, canvas, paint);
    }
}
