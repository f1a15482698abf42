/*
 * Lays children out in fixed columns, making single-span children equal squares and three-span
 * children full-width rows. onMeasure lets GridLayout measure first, then re-measures each child
 * and replaces its own height with one derived from the row count. onLayout then positions every
 * child itself from those measured sizes. Children must carry this class's LayoutParams, or the
 * casts fail.
 */
package com.peldelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class RestrictedGridLayout extends GridLayout {
	
	String TAG = RestrictedGridLayout.class.getSimpleName();
	/**
	 * Pixel gap between columns and between rows; setChildGap only stores it for the next measure
	 * and layout.
	 */
	private int mChildGap = 0;
	
	public RestrictedGridLayout(Context context) {
        this(context, null);
    }
    public RestrictedGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setChildGap(int gap){
    	mChildGap = gap;
    }
		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.d(TAG, "onMeasure");
		int childWidthSpec = 0;
		int childHeigth = 0;
		
		int gridWidth = getMeasuredWidth();
		
		int curNumbers = 0;
		int maxColsSpan = 0;
		
		// Width left for cells after the gaps: width 300, gap 10 and 3 columns give 300 - 20 =
		// 280, so childWidth is 280/3 = 93.
		gridWidth = gridWidth - mChildGap*(getColumnCount()-1);
		
		int childWidth = gridWidth/getColumnCount();
		int childCount = getChildCount();
		for(int index = 0; index < childCount; index++){
			View child = getChildAt(index);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			
			if(lp.colSpan == 1){
				childWidthSpec = View.MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
				// Reusing the width spec as the height spec makes single-span cells square.
				childHeigth = childWidthSpec;
				curNumbers++;
			} else if(lp.colSpan == 3){
				childWidthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
				// Three-span children take the full measured width and keep the height that
				// super.onMeasure gave them.
				childHeigth = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
				maxColsSpan++;
			}
			
			child.measure(childWidthSpec, childHeigth);
			Log.d(TAG, "child " + index + " w = " + child.getMeasuredWidth() + ", h = " + child.getMeasuredHeight());
		}
		
		// Row height is the size of the height spec of the last child measured in the loop.
		int heigth = View.MeasureSpec.getSize(childHeigth);
		int heightSpec = 0;
		// Each three-span child is one row, and single cells fill getColumnCount() per row,
		// rounded up. Five single cells and one three-span child in 3 columns give 1 + 1 + 1 = 3
		// rows, so with a last cell of 93 and a gap of 10 the height is (10 + 93) * 3 = 309 px.
		int row = maxColsSpan + curNumbers/getColumnCount();
		int ys = curNumbers%getColumnCount();
		if(ys !=0){
			row += 1;
		}
		
		heightSpec = (mChildGap + heigth)*row;
		setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY));
		Log.d(TAG, "grid width = " + getMeasuredWidth() + ", heigth = " + getMeasuredHeight());
	}
		
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log.d(TAG, "onLayout, [ " + left + ", " + top + ", " + right + ", " + bottom + "]");
		
		int curline = 0, maxLineSpan= 0, spanLine=0, spanIndex=0;
		int child_width, child_heigth;
		int a=0, b=0, c=0, d=0;
		int childCount = getChildCount();
		for(int index = 0; index < childCount; index++){
			View child = getChildAt(index);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			
			child_width = child.getMeasuredWidth();
			child_heigth = child.getMeasuredHeight();
			
			if(lp.colSpan == 1){
				// spanIndex is the child index after the last span-3 child, and spanLine is the
				// row after it.
				int line = (index-spanIndex)/getColumnCount() + spanLine;
				int col = (index-spanIndex)%getColumnCount();
				a = col*child_width + col*mChildGap;
				b = line*child_heigth + line*mChildGap;
				
				c = a + child_width;
				d = b + child_heigth;		
				
				curline = line + 1;
			} else if(lp.colSpan == 3){
				// A three-span child starts at x 0 on the row after the last one used.
				int line = curline;
				
				a = 0;
				b = line*child_heigth + line*mChildGap;
				
				c = a + child_width;
				d = b + child_heigth;
				
				maxLineSpan +=1;
				spanLine = line + 1;
				curline = spanLine;
				spanIndex = index + 1;
			}
			Log.d(TAG, "child layout, [ " + a + ", " + b + ", " + c + ", " + d + "]");
			child.layout(a, b, c, d);
		}

	}
	
	public static class LayoutParams extends GridLayout.LayoutParams{
		
		/**
		 * Read only by this layout; they default to 1 and change through setSpan, separately from
		 * the row and column Specs given to GridLayout.
		 */
		int colSpan = 1;
		int rowSpan = 1;
		public LayoutParams(){
			this(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED));
		}
		
		public LayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }
		
		 public LayoutParams(RestrictedGridLayout.LayoutParams params) {
	        super(params);
	     }
		        
        public LayoutParams(Spec rowSpec, Spec colSpec) {
            super(rowSpec, colSpec);
        }
        
        public void setSpan(int row, int col){
        	rowSpan = row;
        	colSpan = col;
        }   
        
        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }
        
        public LayoutParams(ViewGroup.MarginLayoutParams params) {
            super(params);
        }
        
	}
}
