/*
 * Draws a dashed line through the middle of the view, vertical when the orientation attribute is 1
 * and horizontal otherwise. Stroke width, color and orientation come from styled attributes read
 * once in the constructor.
 */
package app.ui.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.aysonsoftware.trader.ats.R;

import app.resources.AttrIds;

public class DividerLineView extends View {
    
    /**
     * Shared by every instance and by drawLine, which fills it and empties it again on each call.
     */
    public static final Path linePath = new Path();
    /**
     * Dashes of 7 units separated by gaps of 7 units, starting at phase 0.
     */
    public static final DashPathEffect dashEffect = new DashPathEffect(new float[]{7, 7}, 0);
    
    // 1 = vertical line, anything else = horizontal line
    public final int orientation;
    public final Paint linePaint = new Paint();
    
    public DividerLineView(Context context, AttributeSet attrs) throws Exception{
        super(context, attrs);
        
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect);
        
        try(TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrGroupOne)){
            // Indexes 2, 0 and 1 of AttrIds.attrGroupOne give width (default 1), color (default
            // R.color.bg) and orientation (default 0, horizontal); the array is closed when the
            // block ends.
            linePaint.setStrokeWidth(a.getFloat(2, 1));
            linePaint.setColor(a.getColor(0, context.getColor(R.color.bg)));
            orientation = a.getInt(1, 0);
        }
    }
    
    public static void drawLine(float fromX, float fromY, float toX, float toY, Canvas canvas, Paint linePaint){
        if(canvas == null || linePaint == null) return;
        try {
            linePath.moveTo(fromX, fromY);
            linePath.lineTo(toX, toY);
            
            canvas.drawPath(linePath, linePaint);
        } finally {
            // Resetting in finally leaves the shared path empty for the next call even if drawing
            // throws.
            linePath.reset();
        }
    }
    
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int resId) {
        return (T) findViewById(resId);
    }
    
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    
        if(orientation == 1){
            // getWidth()/2 is integer division, so a width of 5 gives a centre of 2.
            float centerX = getWidth()/2;
            drawLine(centerX, 0, centerX, getHeight(), canvas, linePaint);
        } else {
            float centerY = getHeight()/2;
            drawLine(0, centerY, getWidth(), centerY, canvas, linePaint);
        }
    }
    
}
