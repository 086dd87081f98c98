package it.ixdevex.centodiciannove.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the full height of all its rows, for use inside a scrolling parent where the
 * list itself should not scroll.
 */
public class NoScrollableListView extends ListView {


	public NoScrollableListView(Context context) {
		super(context);

	}


	public NoScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}


	public NoScrollableListView(Context context, AttributeSet attrs,  int defStyle) {
		super(context, attrs, defStyle);

	}

//override this so that children are properly measured
	  @Override
	  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	  {
	    //make MeasureSpec that allows the view to be infinitely high;
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    // The size is shifted right by 2 because the top two bits of a MeasureSpec hold the mode,
	    // and a larger size would spill into them.
	    super.onMeasure(widthMeasureSpec, expandSpec);
	    // Writing the measured height into the layout params fixes the view at its full content
	    // height. Layout params must already be set.
	    getLayoutParams().height = getMeasuredHeight(); 
	  }	
}
