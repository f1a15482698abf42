/*
 * Adds evenly spaced labels to the arc slider; the knob snaps to the nearest label on release, and
 * that label's index goes to an onTouchIndex callback. addTexts fills three structures keyed by
 * angle: the sorted angleTextMap for drawing and searching, angleIndexMap from angle to index, and
 * listAngle, the same angles in ascending order for the wrap-around case. getNearAngle reads
 * listAngle, so at least one text must be added before the view is touched.
 */
package com.peldelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CircularTextProgressBar extends CircularProgressBar {

	private TreeMap<Integer, String> angleTextMap = new TreeMap<>();//画图用，圆弧上的文本
	private Map<Integer,Integer> angleIndexMap = new HashMap<>();//每个角度点对用的索引map
	private List<Integer> listAngle = new ArrayList<>();

	private int TextColor = 0xff000000;
	private int TextSize = 30;

	public CircularTextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void DrawText() {
		new Canvas();
	}

	public  void setOnTouchIndex(onTouchIndex touchIndex){
		this.touchIndex = touchIndex;
	}

	public void setTextColor(int color){
		TextColor = color;
		invalidate();
	}

	public void setTextSize(int textSize){
		TextSize = textSize;
	}

	/**
	 * //设置当前进度条为第几个，输入的为索引值
	 */
	public void setCurrentIndex(int index){
		// Scans for the angle holding this index; an unknown index leaves the knob where it is,
		// yet the view still redraws and the callback still gets the index.
		for (Integer angle : angleIndexMap.keySet()) {
			if((angleIndexMap.get(angle)).intValue() == index){
				progreesAngle = angle;
			}
		}

		invalidate();
		if(touchIndex!=null)
			touchIndex.onTouchindex(index);

	}



	/**
	 * 设置进度条上面的文本
	 */
	public void addTexts(String[] texts) {
		//texts 为空时直接返回
		if(null==texts||texts.length==0)
			return;
		angleTextMap.clear();
		angleIndexMap.clear();
		listAngle.clear();
		// One text sits alone at the start, so its step is never used. For example, three texts
		// give step 225/2 = 112 and angles 158, 270, 382 → 22.
		int tempStep = (sweepAngle - 10)/Math.max(1, texts.length-1);
		for(int i=0;i<texts.length;++i){
			int temp = startAngle + 5+i*tempStep;
			if(temp>360)
				temp-=360;
			int angle = temp;
			// Past 226 texts the step becomes 0, so every text shares one angle and both maps keep
			// only the last one.
			angleIndexMap.put(angle,i);
			angleTextMap.put(angle, texts[i]);
		}

		// TreeMap keys come out ascending, so wrapped angles lead: 158, 270, 22 becomes [22, 158,
		// 270].
		for (Integer angle : angleTextMap.keySet()) {
			listAngle.add(angle);
		}


		//设置到进度条最左边的位置，
		progreesAngle =startAngle + 5+ 0*tempStep;

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint textPaint = new Paint();

		textPaint.setColor(TextColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(TextSize);


		//绘制圆弧上的文本
		for (Integer key : angleTextMap.keySet()) {
			int k = key;

			String v = angleTextMap.get(k);

			Rect barRect = new Rect();
			textPaint.getTextBounds(v,0,v.length(),barRect);

			int width = barRect.width();
			int height = barRect.height();

			int x = getArcX(k);
			int y = getArcY(k);

			// Rotates about the label point by key - 270, so a label at the top (270) stays
			// upright and one at 158 turns by -112; the same amount is undone after drawing.
			float degress = getCanvasRestore(k);
			canvas.rotate(degress, x, y);

			// 坐标起点(其实就是文字左下角的位置)
			canvas.drawText(v, x - width / 2, y + height / 2, textPaint);
			float restoreValue = getCanvasRestore(k);
			canvas.rotate(-restoreValue, x, y); // 还原
		}

	}


	//旋转后的画布与每个文本之间的关系
	//每个文本在画布的最上面的中心位置
	public int getCanvasRestore(int key){
		//拿到当前画布的角度，最大为180
		int degress  = (key-90-180);
		if(degress>180) {
			degress=180;
		}
		return degress;
	}

	private onTouchIndex touchIndex=null;


	/**
	 * //根据输入的 angle 获取最接近的文本点的角度
	 * @param angle，输入的角度
	 */
	public int getNearAngle(int angle) {

		// A last of 0 means no earlier label yet. Angles past the highest label fall through the
		// loop and are weighed against the highest label and the lowest plus 360: with [22, 158,
		// 270], angle 300 compares 82 with 30 and returns 270.
		int last=0;
		//这里如果只能是到 360才能退出，如果小于360又到0了，表示就在这个区间
		for (Integer key : angleTextMap.keySet()) {
			int cur = key;
			//在这个区间内
			if(angle<=cur && last!=0) {
				int diffBetweenNow = cur - angle;
				int diffBetweenLast = angle - last;
				if(diffBetweenNow<diffBetweenLast)
					return cur;
				else {
					return last;
				}
			}
			last = cur;
		}
		//到了360，或是0 了，就直接取开头和末尾其中之一
		if((listAngle.get(0)+360 - angle)>(angle-listAngle.get(listAngle.size()-1)))
			return listAngle.get(listAngle.size()-1);
		else
			return listAngle.get(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {


		// The parent call moves progreesAngle first, so the index reported below already reflects
		// this touch.
		boolean b = super.onTouchEvent(event);
		// 获取手指按下时的点(x,y)的值
		int L = getLength(event.getX(), event.getY());
		int angle = getTouchAngle(((-getWidth() / 2) + event.getX())/ L, event.getX(), event.getY());
		boolean isOK_Lenght = isOK_Lenght(L);
		boolean isOK_Angle = isOK_Angle(angle);

		if(touchIndex!=null) {
			// Fires on every event, including the down event; -1 means the touch fell outside the
			// arc's band or span.
			if(isOK_Lenght&&isOK_Angle)//正常点击
				touchIndex.onTouchindex(angleIndexMap.get(getNearAngle(progreesAngle)));
			else
				touchIndex.onTouchindex(-1);//点击到进度条外面了
		}

		// 抬起
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release the knob snaps to the nearest label's angle.
			progreesAngle = getNearAngle(progreesAngle);
			invalidate();// 更新ui
		}

		return b;
	}

	public interface onTouchIndex{//拖动的滑块的索引，0,1,2
		void onTouchindex(int index);
	}
}
