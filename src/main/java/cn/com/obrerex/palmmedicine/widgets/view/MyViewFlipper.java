/*
 * Extends ViewFlipper so that a clearly horizontal drag inside it stops ancestor views from
 * intercepting the gesture. Every event is still passed on unchanged to the normal ViewFlipper
 * dispatch.
 */
package cn.com.obrerex.palmmedicine.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class MyViewFlipper extends ViewFlipper{
	private float xDown,xUp,yDown,yUp;

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewFlipper(Context context) {
		super(context);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            xDown = event.getX();
            yDown = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
        	// Deltas are measured from the down point, not the previous move, so a total drag of
        	// 100px sideways and 30px vertically passes the 90/40 test.
        	xUp = event.getX();
            yUp = event.getY();
            
            float x_txt = xUp-xDown;
            float y_txt = yUp-yDown;
            // keep the parent from stealing a horizontal swipe
            if (Math.abs(x_txt) > 90 && Math.abs(y_txt) < 40) {
            	getParent().requestDisallowInterceptTouchEvent(true);
            } 
            break;
        }
        
        return super.dispatchTouchEvent(event);
    }
}
