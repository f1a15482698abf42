/*
 * Draws a draggable arc slider: a colored arc with a narrower white band inside it, round caps at
 * both ends, a filled segment from the arc start to the knob, and a ring-shaped knob. Angles use
 * Canvas degrees, measured clockwise from three o'clock with y pointing down. All geometry comes
 * from the view width, so the height is taken to equal it. onTouchEvent turns a touch into a
 * distance and an angle from the centre, keeps it only near the arc and inside its span, stores it
 * in progreesAngle and redraws.
 */
package com.peldelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularProgressBar extends View {

	protected int StrokeWidth = 50;//圆弧的笔画宽度
	protected int startAngle;
	protected int endAngle;
	protected int sweepAngle = 235;//扫描角度
	protected int progreesAngle;//当前点击的角度
	protected int StrokeLine = 5;//外边框与背景之间的线宽
	protected int color = Color.RED;//圆弧颜色


	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// With sweep 235, (235 - 180) / 2 is 27 in integer math, giving start 153 and end 27, so
		// the arc runs clockwise over the top and leaves its gap at the bottom.
		startAngle = 180 - (sweepAngle - 180) / 2;//计算起始角度
		endAngle = 0 + (sweepAngle - 180) / 2;//计算结束角度
		progreesAngle = startAngle;//设置当前的滑块的角度

	}

	public void setStrokeWidth(int strokeWidth) {
		StrokeWidth = strokeWidth;
		invalidate();
	}

	/**
	 * 外边框与背景之间的线宽
	 * @param strokeLine
	 */
	public void setStrokeLine(int strokeLine) {
		StrokeLine = strokeLine;
		invalidate();
	}

	public void setColor(int color){
		this.color = color;
	}

	/**
	 * 绘制
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// The arc bounds and getArcX/getArcY share the radius (width - 2 * StrokeWidth) / 2 around
		// the width's midpoint, so caps and knob land on the arc.
		super.onDraw(canvas);

		//进度条与手柄的宽度一样
		RectF rectFOut = new RectF(StrokeWidth, StrokeWidth, getWidth() - StrokeWidth, getWidth() - StrokeWidth);

		// 绘制外边框
		DrawArc(canvas, rectFOut, color, StrokeWidth, startAngle, endAngle, sweepAngle);
		// 绘制进度条的背景
		DrawArc(canvas, rectFOut, Color.WHITE, StrokeWidth - StrokeLine, startAngle, endAngle, sweepAngle);

		//画出滑块
		Paint p = new Paint();
		p.setColor(color);
		p.setAntiAlias(true);

		//手柄的起始角度在进度条的动画范围内
		if (getAngleSize(progreesAngle) != 0) {
			//画进度条的当前进度，圆弧
			//先绘制圆弧部分，再绘制实心圆
			DrawArc(canvas, rectFOut, color, StrokeWidth, startAngle, progreesAngle, getAngleSize(progreesAngle));
			// A colored disc with a slightly smaller white disc on top leaves a colored ring as
			// the knob.
			canvas.drawCircle(getArcX(progreesAngle), getArcY(progreesAngle), StrokeWidth, p);
			p.setColor(Color.WHITE);
			canvas.drawCircle(getArcX(progreesAngle), getArcY(progreesAngle), StrokeWidth -  StrokeLine/2, p);

		} else {
			//画进度条的滑块
			canvas.drawCircle(getArcX(startAngle), getArcY(startAngle), StrokeWidth, p);
			p.setColor(Color.WHITE);
			canvas.drawCircle(getArcX(progreesAngle), getArcY(progreesAngle), StrokeWidth - StrokeLine/2, p);

		}

	}

	//弧度的部分为进度条，绘制Arc，外圆皮肤颜色，然后白色进度条，最后一个圆表示开始按钮，和结束按钮
	public void DrawArc(Canvas canvas,RectF rectFOutter,int color, int StrokeW, int StartAngle, int endAngle,int SweepAngle) {
		Paint p = new Paint();
		p.setColor(color);
		p.setAntiAlias(true);
		p.setStrokeWidth(StrokeW);
		p.setStyle(Paint.Style.STROKE);

		Paint p1 = new Paint();
		p1.setColor(color);
		p1.setAntiAlias(true);

		//绘制圆弧
		canvas.drawArc(rectFOutter, StartAngle, SweepAngle, false, p);// 画外圆弧

		//圆弧两端画实心圆
		canvas.drawCircle(getArcX(StartAngle), getArcY(StartAngle), StrokeW/2, p1);
		canvas.drawCircle(getArcX(endAngle), getArcY(endAngle), StrokeW/2, p1);

	}

	/**
	 * //通过三角函数求出点所在的坐标的x的值
	 */
	public int getArcX(int bigorsmalAngle) {
		int angle = bigorsmalAngle;
		double radian = 0;
		// For width 500 and StrokeWidth 50, r is 200; at 153 degrees cos is about -0.89, so x is
		// 250 - 178 = 72.
		double r = (getWidth() - (StrokeWidth*2)) / 2;
		radian = Math.cos(Math.toRadians(angle));
		return (int) ((float) (getWidth()/2) + (float) (r * radian));
	}

	public int getArcY(int bigorsmalAngle) {
		int angle = bigorsmalAngle;
		double radian = 0;
		double r = (getWidth() - (StrokeWidth*2)) / 2;
		radian = Math.sin(Math.toRadians(angle));
		return (int) ((float) (getWidth()/2) + (float) (r * radian));
	}

	/**
	 * //获取当前进度的结束角度
	 * 参数值为：progerssize的百分比。
	 */
	public int getProgressEndAngle(float progerssize) {
		// Clamps to 0..1 and wraps past 360: 0.5 gives 153 + 117 = 270, and 1 gives 388, wrapped
		// to 28.
		if (progerssize < 0) {
			progerssize = 0;
		}
		if (progerssize > 1) {
			progerssize = 1;
		}
		int endangle = (int) (startAngle + sweepAngle * progerssize);
		if (endangle > 360) {
			endangle = endangle - 360;
		}
		return endangle;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取手指按下时的点(x,y)的值
		int L = getLength(event.getX(), event.getY());
		// The first argument is the cosine of the touch angle: the x offset from the centre
		// divided by the distance.
		int angle = getTouchAngle(((-getWidth() / 2) + event.getX())/ L, event.getX(), event.getY());
		boolean isOK_Lenght = isOK_Lenght(L);
		boolean isOK_Angle = isOK_Angle(angle);

		// 按下
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Claiming the down event makes the later move and up events come here; the down
			// itself never moves the knob.
			return true;
		}

		if (isOK_Lenght && isOK_Angle) {
			progreesAngle = angle;
			invalidate();// 更新ui
			return true;
		}
		return super.onTouchEvent(event);
	}

	public int getLength(float x, float y) {// 计算手指距离圆心距离
		double x1 = Math.pow(getWidth() / 2 - x, 2);
		double y1 = Math.pow(getWidth() / 2 - y, 2);
		return (int) (Math.sqrt(x1 + y1));
	}

	public int getTouchAngle(float x, float x1, float y1) {// 通过点击的坐标获取角度
		int angle = 0;
		if (y1 < getWidth() / 2) {// 表示Y小于中心点，第3.4象限
			// Touches above the centre (y less than half the width) map to 180..360 and those
			// below map to 0..180, matching Canvas angles.
			angle = (int) (360.0 - Math.acos(x) * 180 / Math.PI);
		} else {// 1，2象限
			angle = (int) (Math.acos(x) * 180 / Math.PI);
		}
		if (angle == 0) {
			if (x1 > getWidth() / 2) {
				angle = 0;
			} else {
				angle = 180;
			}
		}
		return angle;
	}

	public boolean isOK_Lenght(int L) {// 通过已经计算好的手指到圆心的距离，判断是不是手指在拖动区间范围内
		int jg = (getWidth() - (StrokeWidth*2)) / 2;

		// Accepts touches within 120 px of the arc radius; with r 200 that means a distance of 80
		// to 320.
		return ((L > jg + 120 || L < jg - 120)? false : true);
	}

	public boolean isOK_Angle(int angle) {// 通过获取到的角度，判断是否是在允许的范围内移动
		// 这里分两种情况，因为扫描的角度跨过了 360/0的界线
		boolean flag = false;

		if (sweepAngle > 180) {// 处理上方界限
			// For arcs over 180 degrees the span crosses 0, so with start 153 and end 27 it
			// accepts 153..360 and 0..27.
			if (angle >= startAngle && angle <= 360 || angle <= endAngle && angle >= 0) {
				flag = true;
			}
		} else if (angle <= endAngle && angle > startAngle) {
			flag = true;
		}

		return flag;
	}

	public int getAngleSize(int angle) {// 获取当前手指的点击位置和初始位置之间的距离，这样当过了 360/0的时候才不会出错
		int angleSize = 0;
		if (sweepAngle > 180)// 处理上方界限
		{
			if (angle >= startAngle && angle <= 360) {
				angleSize = angle - startAngle;
			} else if (angle <= endAngle && angle >= 0) {
				// Past the 0 line the size continues from the 360 side: angle 300 gives 147, and
				// angle 10 gives 235 - 27 + 10 = 218.
				angleSize = sweepAngle - endAngle + angle;
			}
		} else {
			angleSize = angle - startAngle;
		}
		return angleSize;
	}

}
