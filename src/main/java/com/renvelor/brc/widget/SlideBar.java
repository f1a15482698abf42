/*
 * Draws a vertical section-index strip at the right edge of a ListView and turns touches on it
 * into list jumps. The host view must forward its size changes, drawing and touch events here.
 * onSizeChanged sizes the strip, draw paints the strip and the preview for the selected section,
 * and onTouchEvent updates mCurrentSection and scrolls the list through the adapter's
 * SectionIndexer. Sections come from the adapter, either at construction or through setAdapter.
 * The strip rectangle stays empty until onSizeChanged runs with sections present.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.renvelor.brc.util.AppUtils;

public class SlideBar {

	private int mListViewHeight;
	private int mListViewWidth;
	/**
	 * Index of the highlighted section. The value -1 means no section is selected, and draw then
	 * shows no preview box.
	 */
	private int mCurrentSection = -1;
	private boolean mIsIndexing = false;
	private ListView mListView = null;
	private SectionIndexer mIndexer = null;
	private RectF slideBarRect = new RectF();
	private String[] mSections = null;

	private Paint slideBarBgPaint; // 滑块背景的paint
	private Paint indexTextPaint; // 索引paint
	private Paint previewBgPaint; // 预览背景PAINT
	private Paint previewTextPaint; // 预览字体PAINT


	private RectF previewRect; // 预览方框


	private float previewTextWidth; // 预览字符宽度

	private float slideBarMargin; // 滑动条距离右边距离
	private float slideBarWidth; // 滑动条索引宽度
	private float previewTextPadding; // 预览字和方框的距离

	private int slideBargRoundSize; // 滑动圆角
	private int previewSize; // 预览背景的大小
	private int previewBgRoundSize; // 预览背景的圆角
	private int padding; // 上下留白

	private Context context;
	public SlideBar(Context context, ListView listView) {
		this.context = context;
		this.mListView = listView;
		// Sections are read before the first size change so that onSizeChanged can size the strip.
		// If the adapter is not a SectionIndexer, the sections stay null.
		setAdapter(mListView.getAdapter());
		initPaint();
	}
	public void onSizeChanged(int w, int h) {
		mListViewWidth = w;
		mListViewHeight = h;
		if (mSections != null && mSections.length > 0) {
			// The strip is inset by slideBarMargin from the right and top edges. Its letter area
			// takes a share of 26 slots: with 520 px left after margins and padding and 13
			// sections, the area is 520 / 26 * 13 = 260 px, plus 2 * padding.
			slideBarRect = new RectF(mListViewWidth-slideBarMargin-slideBarWidth,slideBarMargin,mListViewWidth-slideBarMargin,
					slideBarMargin+(mListViewHeight-2*slideBarMargin-padding*2)/26f
					*mSections.length+padding*2);
		}
	}

	/**
	 * 初始化paint
	 */
	private void initPaint(){
		slideBarBgPaint = new Paint();
		slideBarBgPaint.setColor(Color.parseColor("#0C000000"));
		slideBarBgPaint.setAntiAlias(true);
		
		indexTextPaint = new Paint();
		indexTextPaint.setColor(Color.parseColor("#999999"));
		indexTextPaint.setAntiAlias(true);
		indexTextPaint.setTextSize(AppUtils.dip2px(context, 14));
		
		previewBgPaint= new Paint();
		previewBgPaint.setColor(Color.parseColor("#2BB2C1"));
		previewBgPaint.setAntiAlias(true);
		
		previewTextPaint = new Paint();
		previewTextPaint.setColor(Color.parseColor("#ffffff"));
		previewTextPaint.setAntiAlias(true);
		previewTextPaint.setTextSize(AppUtils.dip2px(context, 24));
		
		previewSize = AppUtils.dip2px(context, 44);
		
		previewBgRoundSize = AppUtils.dip2px(context, 3);
		slideBargRoundSize = AppUtils.dip2px(context,999);
		
		slideBarWidth = AppUtils.dip2px(context, 20);
		slideBarMargin = AppUtils.dip2px(context,10);
		// Top inset that vertically centers the preview text in its box, about (44 - 24) / 2 = 10
		// dp.
		previewTextPadding = (previewSize - previewTextPaint.getTextSize()) / 2;
		padding=AppUtils.dip2px(context,8);

		
	}
	
	public void draw(Canvas canvas) {
		//画滑块背景
		canvas.drawRoundRect(slideBarRect, slideBargRoundSize, slideBargRoundSize, slideBarBgPaint);
		// Each letter gets a slot of (strip height - 2 * padding) / count and is centered within
		// it by its measured width and its ascent and descent. For example, a 20 px slot with a 17
		// px text span leaves 1.5 px above the glyphs.
		if (mSections != null && mSections.length > 0) {
			// 画预览文字和方块背景
			if (mCurrentSection >= 0) {
				//预览文字宽度
				previewTextWidth = previewTextPaint
						.measureText(mSections[mCurrentSection]);
				//预览方框RECT
				previewRect = new RectF((mListViewWidth - previewSize) / 2, (mListViewHeight - previewSize)
						/ 2, (mListViewWidth - previewSize)
						/ 2 + previewSize, (mListViewHeight - previewSize)
						/ 2 + previewSize);
				//画背景圆角
				canvas.drawRoundRect(previewRect,previewBgRoundSize,previewBgRoundSize, previewBgPaint);
				//画预览文字
				canvas.drawText(mSections[mCurrentSection], previewRect.left
						+ (previewSize - previewTextWidth) / 2, previewRect.top
						+ previewTextPadding - previewTextPaint.ascent()
						- 3, previewTextPaint);

			}
			//每个字母高度
			float height = (slideBarRect.height()-padding*2)/mSections.length;
			//索引字符中心处理
			float indexPadding=(height-(indexTextPaint.descent()-indexTextPaint.ascent()))/2;
			//画滑动条所有字母
			for (int i = 0; i < mSections.length; i++) {
				//当前选中字母颜色设置
				if(mCurrentSection == i){
					// The paint is shared by all letters, so each letter sets its color. The
					// selected letter uses the preview box's color.
					indexTextPaint.setColor(Color.parseColor("#2BB2C1"));
				}else{
					indexTextPaint.setColor(Color.parseColor("#999999"));
					
				}
				//水平剧中索引处理
				float indexWidth=(slideBarWidth-indexTextPaint.measureText(mSections[i]))/2;
				//画索引字符
				canvas.drawText(mSections[i], this.slideBarRect.left+indexWidth, slideBarRect.top + padding
						+ height * i+indexPadding - indexTextPaint.ascent(),
						indexTextPaint);
			}
		}
	}

	/**
	 * Returns true only for a down inside the strip and for moves while indexing. The pressed
	 * background color set on down is restored on up, and an up also clears the selection, which
	 * hides the preview.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//如果点在滑团内
			if (contains(event.getX(), event.getY())) {
				//记录已点击
				mIsIndexing = true;
				//点击字母坐标
				mCurrentSection = getSectionByPoint(event.getY());
				//列表项滑动到当前选中字母位置
				mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
				slideBarBgPaint.setColor(Color.parseColor("#19000000"));
				return true;
			} else {
				slideBarBgPaint.setColor(Color.parseColor("#0c000000"));
				return false;
			}
		case MotionEvent.ACTION_UP:
			if (mIsIndexing) {
				mIsIndexing = false;
				mCurrentSection = -1;
				slideBarBgPaint.setColor(Color.parseColor("#0c000000"));
				
			}else{
				slideBarBgPaint.setColor(Color.parseColor("#0c000000"));
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// Moves count only if the gesture began inside the strip. A move that leaves the strip
			// keeps the last section selected and still returns true.
			if (mIsIndexing) {
				//点在滑动内
				if (contains(event.getX(), event.getY())) {
					mCurrentSection = getSectionByPoint(event.getY());
					//列表项滑动到当前选中字母位置
					mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
				}
				return true;
			}
		}
		return false;
	}

	public void setAdapter(Adapter adapter) {
		// The sections array must be a String[], or the cast throws. An adapter that is not a
		// SectionIndexer leaves the previous indexer and sections unchanged.
		if (adapter instanceof SectionIndexer) {
			mIndexer = (SectionIndexer) adapter;
			mSections = (String[]) mIndexer.getSections();
		}
	}

	/**
	 * x is compared only with the strip's left edge, so any point to the right of it counts. y
	 * must lie between the strip's top and bottom.
	 */
	public boolean contains(float x, float y) {
		return (x >= slideBarRect.left && y >= slideBarRect.top && y <= slideBarRect
				.top + slideBarRect.height());
	}

	/**
	 * Clamps the result to the first or last index, using slideBarMargin as the inset at both
	 * ends. With top 10, height 270, margin 10 and 25 sections, the slot is 250 / 25 = 10, so y =
	 * 55 gives (55 - 10 - 10) / 10 = 3.5, truncated to 3.
	 */
	private int getSectionByPoint(float y) {
		if (mSections == null || mSections.length == 0){return 0;}
		if (y < slideBarRect.top+slideBarMargin) {
			return 0;
		}
		if (y >= slideBarRect.top+ slideBarRect.height()-slideBarMargin) {
			return mSections.length - 1;
		}
		return (int) ((y - slideBarRect.top-slideBarMargin) /((slideBarRect.height()-slideBarMargin*2) / mSections.length));
	}
}
