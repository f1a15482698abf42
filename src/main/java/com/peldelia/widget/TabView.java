/*
 * Icon-and-label view. The attribute constructor reads color, text, size and icon from the tabView
 * styleable, inflates tabview_coustom into itself and applies those values to the inflated
 * ImageView and TextView. The setters then change the icon or label color, or store a new text or
 * size.
 */
package com.peldelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;

/**
 * 带图标+文本的控件
 * 
 * 
 */
public class TabView extends LinearLayout {
	/**
	 * 显示的图标
	 */
	private ImageView imageView;
	/**
	 * 显示的文本
	 */
	private TextView textView;
	/**
	 * Values read from the attributes in the constructor.
	 */
	private Drawable drawable;
	private CharSequence text;
	private float textSize;
	private int textColor;

	public TabView(Context context) {
		// Inflates no layout, so imageView and textView stay null for views built this way.
		super(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取自定义属性的值
		TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.tabView);
		// Defaults are white text and 14sp, which is converted to pixels here.
		textColor = tArray.getColor(R.styleable.tabView_textColor,
				Color.parseColor("#ffffff"));
		text = tArray.getText(R.styleable.tabView_text);
		if (text == null)
			text = "";
		textSize = tArray.getDimension(R.styleable.tabView_textSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
						context.getResources().getDisplayMetrics()));
		drawable = tArray.getDrawable(R.styleable.tabView_iconDrawable);
		// iconDrawable is required; a missing one fails construction.
		if (drawable == null)
			throw new RuntimeException("图像资源为空");
		// 加载tab_bar需要显示的布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.tabview_coustom, this);

		// 取得控件并设val（大小，颜色）
		imageView = (ImageView) this.findViewById(R.id.img);
		imageView.setImageDrawable(drawable);

		textView = (TextView) this.findViewById(R.id.tv_info);
		textView.setText(text);
		// An absent or empty text attribute has become "" above, which hides the label.
		if (text.equals("") || text == null) {
			textView.setVisibility(View.GONE);
		}
		textView.setTextColor(textColor);
		// The size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling it
		// twice.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	/**
	 * 设置图片
	 * 
	 * @param drawable
	 */
	public void setDrawable(Drawable drawable) {
		// Needs imageView, which only the attribute constructor creates.
		this.imageView.setImageDrawable(drawable);
	}

	/**
	 * 设置字
	 * 
	 * @param text
	 */
	public void setText(CharSequence text) {
		this.text = text;
	}

	/**
	 * 设置大小
	 * 
	 * @param textSize
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * 设置颜色
	 * 
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textView.setTextColor(textColor);
	}
}
