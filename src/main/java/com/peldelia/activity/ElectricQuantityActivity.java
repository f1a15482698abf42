/*
 * Shows one device's electricity use as a line chart for today by hour, this month by day or this
 * year by month. Tapping a period toggle sets one of three flags, restyles the toggles and sends a
 * power record query for the current date with the matching unit, showing a loading dialog and
 * starting an 8-second timeout. The handler gets either a result message (what 0) or the timeout
 * (what 1), dismisses the dialog and calls initData. initData rewrites 32 stored slots in the
 * local database, reads them back and builds labels, points and a y scale for the chart. The
 * period flags are read both when querying and when drawing, so switching period before a reply
 * arrives changes how that reply is drawn.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.PowerRecord;
import com.peldelia.bean.PowerRecordValue;
import com.peldelia.service.IPowerService;
import com.peldelia.serviceImpl.PowerService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lecho.lib.hellocharts.animation.ChartAnimationListener;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 用电量
 */
@ContentView(R.layout.activity_electric_quantity)
public class ElectricQuantityActivity extends BaseActivity {
	
	@ViewInject(R.id.txt_day)
	private TextView day;
	@ViewInject(R.id.txt_month)
	private TextView month;
	@ViewInject(R.id.txt_year)
	private TextView year;
	@ViewInject(R.id.ll_power)
	private LinearLayout ll_power;
	@ViewInject(com.ghy.ui.R.id.info)
	private  TextView info;
	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	@ViewInject(R.id.chart)
	private LineChartView lineChart;
	@ViewInject(R.id.theme)
	private TextView theme;
	/**
	 * Exactly one of these three flags is true after any of clickDay, clickMonth or clickYear; the
	 * query unit, slot count, labels and viewport width all branch on them.
	 */
	private boolean isDay = true;
	private boolean isMonth = false;
	private boolean isYear = false;
	private LoadingDialog dialog;
	private DeviceModel model;
	private IPowerService service = new PowerService();
	private String xLabel ;
	private int maxTop = 100;
	private String yLabel = "用电量";
	/**
	 * Filled by initData: xLabels gets one label per slot in the period, while score only gets
	 * slots up to the current hour, day or month, so the plotted line can end before the x axis
	 * does.
	 */
	List<String> xLabels = new ArrayList<String>();
	List<Double> score = new ArrayList<>();
	private List<PointValue> mPointValues = new ArrayList<PointValue>();
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	private List<AxisValue>  mAxisYValues = new ArrayList<AxisValue>();
	/**
	 * Largest slot value in kWh (raw value times 0.001) among the slots initData keeps, including
	 * slots later than now; it sets the y scale.
	 */
	private double max;
	/**
	 * Set by getAxisYLables and used as the top of the chart viewport.
	 */
	private float yAxisTop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// A failure in init is only printed, and the listeners are still attached afterwards.
		try {
			init();
		} catch (JSONException | DbException e) {
			e.printStackTrace();
		}
		addListener();
	}

	private void addListener() {
		// Each toggle updates the flags and styling before querying, so the query carries the
		// newly chosen unit.
		day.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickDay();
				try {
					sendPowerRecordQueryCmd();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickMonth();
				try {
					sendPowerRecordQueryCmd();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		year.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickYear();
				try {
					sendPowerRecordQueryCmd();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void clickYear() {
		isDay = false;
		isMonth = false;
		isYear = true;
		day.setTextColor(getResources().getColor(R.color.app_green));
		day.setBackgroundResource(R.mipmap.day_normal);
		year.setTextColor(getResources().getColor(R.color.white));
		year.setBackgroundResource(R.mipmap.year_select);
		month.setTextColor(getResources().getColor(R.color.app_green));
		month.setBackgroundResource(R.mipmap.month_normal);
	}

	private void clickMonth() {
		isDay = false;
		isMonth = true;
		isYear = false;
		day.setTextColor(getResources().getColor(R.color.app_green));
		day.setBackgroundResource(R.mipmap.day_normal);
		year.setTextColor(getResources().getColor(R.color.app_green));
		year.setBackgroundResource(R.mipmap.year_normal);
		month.setTextColor(getResources().getColor(R.color.white));
		month.setBackgroundResource(R.mipmap.month_select);
	}

	private void clickDay() {
		isDay = true;
		isMonth = false;
		isYear = false;
		day.setTextColor(getResources().getColor(R.color.white));
		day.setBackgroundResource(R.mipmap.day_select);
		year.setTextColor(getResources().getColor(R.color.app_green));
		year.setBackgroundResource(R.mipmap.year_normal);
		month.setTextColor(getResources().getColor(R.color.app_green));
		month.setBackgroundResource(R.mipmap.month_normal);
	}

	/**
	 * Clears the PowerRecordValue table, then seeds 32 zero rows with xValue 0 to 31 when the
	 * read-back list is null or empty; slot 0 stands for hour 0 and slots 1 to 31 for days or
	 * months.
	 */
	private void init() throws JSONException, DbException {
		db.delete(PowerRecordValue.class);
		List<PowerRecordValue> list = service.getPowerRecordValueInfo(db);
		if (list == null || list.size() == 0){
			for (int i = 0; i < 32; i++) {
				PowerRecordValue powerRecordValue = new PowerRecordValue();
				powerRecordValue.setxValue(i);
				powerRecordValue.setValue(0);
				db.saveBindingId(powerRecordValue);
			}
		}
		clickDay();
		Intent intent = getIntent();
		// The extra "power" must hold a DeviceModel, since its name and id are read right away
		// here and in every query.
		model = (DeviceModel) intent.getSerializableExtra("power");
		theme.setText(model.getDevice_name());
		sendPowerRecordQueryCmd();
	}
	
	/**
	 * Calendar.MONTH counts from zero, hence the +1: March reads as 2 and is sent as 3. The unit
	 * is hour, day or month to match the selected flag.
	 */
	private void sendPowerRecordQueryCmd() throws JSONException {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DATE);
		PowerRecord powerRecord = new PowerRecord();
		powerRecord.setDevice_id(model.getDevice_id());
		powerRecord.setYear(year);
		powerRecord.setDay(date);
		powerRecord.setMonth(month + 1);
		if (isDay){
			powerRecord.setUnit("hour");
		}else if(isMonth){
			powerRecord.setUnit("day");
		}else if(isYear){
			powerRecord.setUnit("month");
		}
		// A new dialog is created per query, and the timeout is started before the dialog is shown
		// and the request is sent.
		dialog = new LoadingDialog(ElectricQuantityActivity.this,R.layout.view_tips_loading,"查询中....");
		dialog.setCanceledOnTouchOutside(false);
		addCallTimer();
		dialog.show();
		service.cmd_gateway_power_record_query(MsgTool.buildMsgId(), userTel,
				config.getCurrentSn(), gwToken, powerRecord);
	}
	
	/**
	 * First sets all 32 slots back to zero, then writes only reply entries whose value is above 0,
	 * so zero or negative entries leave their slot at 0 and slots from an earlier query are not
	 * carried over.
	 */
	private void initData(List<PowerRecordValue> list) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DATE);
		int today = calendar.get(Calendar.HOUR_OF_DAY);
		month++;
		xLabels.clear();
		score.clear();
		int xMax = 0;
		for (int i = 0; i < 32; i++) {
			PowerRecordValue powerRecordValue = new PowerRecordValue();
			powerRecordValue.setxValue(i);
			powerRecordValue.setValue(0);
			service.updatePowerRecordValue(db,powerRecordValue);
		}
		List<PowerRecordValue> powerRecordValues = new ArrayList<>();
		if (list != null && list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				PowerRecordValue powerRecordValue = list.get(i);
				if (powerRecordValue.getValue() > 0) {
					service.updatePowerRecordValue(db,powerRecordValue);
				}
			}
		}
		powerRecordValues = service.getPowerRecordValueInfo(db);
		// xMax is the highest slot kept for the period: 24 for a day, the number of days in the
		// current month, or 12 for a year.
		if (isDay) {
			xMax = 24;
		} else if (isMonth) {
			if (month == 1){
				xMax = 31;
			}else if (month == 2){
				// Gregorian leap-year rule: 2024 divides by 4 and not by 100, giving 29; 1900
				// divides by 100 but not 400, giving 28; 2000 divides by 400, giving 29.
				if ((year%4 == 0 && year%100 != 0)|| year%400 == 0){
					xMax = 29;
				}else{
					xMax = 28;
				}
			}else if(month == 3 || month == 5 || month == 10 || month == 12 || month == 7 || month == 8){
				xMax = 31;
			}else{
				xMax = 30;
			}
		} else if (isYear) {
			xMax = 12;
		}
		max = 0;
		for (int j = 0; j < powerRecordValues.size(); j++){
			PowerRecordValue powerRecordValue = powerRecordValues.get(j);
			// In day mode slots 0 to 24 pass, giving 25 labels from "0:00" to "24:00".
			if (powerRecordValue.getxValue() > xMax){
				continue;
			}
			if (isDay){
				xLabels.add(powerRecordValue.getxValue() + ":00");
				// Only hours up to the current one are scored: at 14:30 slots 0 to 14 give 15
				// points.
				if (powerRecordValue.getxValue() <= today){
					score.add(powerRecordValue.getValue() * 0.001);
				}
			}else if(isMonth){
				// Slot 0 is not labelled in month and year modes, since days and months start at
				// 1; March 5 is labelled "3/5".
				if (powerRecordValue.getxValue() > 0) {
					xLabels.add(month + "/" + powerRecordValue.getxValue());
					if (powerRecordValue.getxValue() <= date && powerRecordValue.getxValue() > 0) {
						score.add(powerRecordValue.getValue() * 0.001);
					}
				}
			}else if (isYear){
				if (powerRecordValue.getxValue() > 0) {
					xLabels.add(powerRecordValue.getxValue() + getString(R.string.month));
					if (powerRecordValue.getxValue() <= month && powerRecordValue.getxValue() > 0) {
						score.add(powerRecordValue.getValue() * 0.001);
					}
				}
			}
			// This runs for every kept slot, so slot 0 and future slots can still raise max. A raw
			// value of 2500 counts as 2.5.
			if (max < powerRecordValue.getValue() * 0.001){
				max = powerRecordValue.getValue() * 0.001;
			}
		}
		// Cleared here because the three helpers below only append.
		mPointValues.clear();
		mAxisXValues.clear();
		mAxisYValues.clear();
		getAxisXLables();// 获取x轴的标注
		getAxisYLables(max);// 获取y轴的标注
		getAxisPoints();// 获取坐标点
		initLineChart();// 初始化
	}

	private void initLineChart(){
		Line line = new Line(mPointValues).setColor(Color.parseColor("#7EBD30"));
		List<Line> lines = new ArrayList<Line>();
		line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形
		line.setCubic(false);//曲线是否平滑
		line.setStrokeWidth(2);//线条的粗细
		line.setFilled(true);//是否填充曲线的面积
		line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示

		line.setHasPoints(true);//是否显示圆点
		line.setPointRadius(4);
		lines.add(line);
		LineChartData data = new LineChartData();
		data.setBaseValue(0);
		data.setLines(lines);
		Axis axisX = new Axis(); //X轴
		axisX.setHasTiltedLabels(true);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
		axisX.setTextColor(Color.parseColor("#000000"));  //设置字体颜色
		axisX.setTextSize(8);//设置字体大小
		axisX.setMaxLabelChars(3); //X轴标注最多字符数
		axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
		data.setAxisXBottom(axisX); //x 轴在底部

		axisX.setHasLines(true); //x 轴分割线

		// Y轴刻度由getAxisYLables根据数据最大值生成
		Axis axisY = new Axis(); //Y轴
		axisY.setAutoGenerated(false);
		axisY.setHasTiltedLabels(true);  //Y轴坐标轴字体是斜的显示还是直的，true是斜的显示
		axisY.setTextColor(Color.parseColor("#000000"));  //设置字体颜色
		axisY.setTextSize(8);//设置字体大小
		// The limit passed is the number of y labels, which getAxisYLables always makes 5.
		axisY.setMaxLabelChars(mAxisYValues.size()); //Y轴标注最多字符数
		axisY.setValues(mAxisYValues);  //填充Y轴的坐标名称
		axisY.setHasLines(true);//Y轴分割线
		data.setAxisYLeft(axisY);  //Y轴设置在左边
		lineChart.setInteractive(true);
		lineChart.setZoomType(ZoomType.HORIZONTAL);
		lineChart.setMaxZoom((float) 3);//最大缩放比例
		lineChart.setLineChartData(data);
		lineChart.setVisibility(View.VISIBLE);
		// Starts from the chart's maximum viewport and overrides all four edges; right is 25, 31
		// or 12 by period, top is yAxisTop.
		Viewport v = new Viewport(lineChart.getMaximumViewport());
		v.left = 0;
		if (isDay) {
			v.right = 25;
		}else if (isMonth) {
			v.right = 31;
		}else if (isYear) {
			v.right = 12;
		}
		v.bottom = 0;
		v.top = yAxisTop;
		// The wider viewport becomes the maximum only after the data animation finishes.
		lineChart.setDataAnimationListener(new ChartAnimationListener() {
			@Override
			public void onAnimationStarted() {}
			@Override
			public void onAnimationFinished() {

				lineChart.setMaximumViewport(v);
				lineChart.setViewportAnimationListener(null);
			}
		});
		lineChart.setCurrentViewportWithAnimation(v, 2000);
		lineChart.startDataAnimation();
	}

	private void getAxisXLables(){
		for (int i = 0; i < xLabels.size(); i++) {
			mAxisXValues.add(new AxisValue(i).setLabel(xLabels.get(i)));
		}
	}

	/**
	 * Rounds max up to the next tenth below 1 and to the next whole number otherwise: 0.23 gives
	 * 0.3, 4.2 gives 5, and 0 gives 0.1 so the axis never has zero height. Five ticks at quarters
	 * follow, e.g. 0, 1.25, 2.5, 3.75, 5, labelled to three decimals.
	 */
	private void getAxisYLables(double max){
		yAxisTop = 0;
		if (max < 1) {
			yAxisTop = (float) (Math.ceil(max * 10) / 10);
		}else {
			yAxisTop = (float) Math.ceil(max);
		}
		if (yAxisTop == 0){
			yAxisTop = 0.1f;
		}
		float sub = yAxisTop/(float)4;
		for (int i = 0; i < 5; i++) {
			float yLabel = i * sub;
			mAxisYValues.add(new AxisValue(yLabel).setLabel(""+ Math.round(yLabel * 1000)/(float)1000));
		}
	}

	/**
	 * The x of each point is its position in score, not its slot number, so in month mode point 0
	 * is day 1.
	 */
	private void getAxisPoints(){
		for (int i = 0; i < score.size(); i++) {
			mPointValues.add(new PointValue(i, score.get(i).floatValue()));
		}
	}
	@Event(R.id.press_back)
	private void onClick(View v){
		switch (v.getId()) {
			case R.id.press_back:
				finishActivity();
				break;
		}
	}

	/** 查询回调超时定时器 */
	private Timer mCallTimer;
	/**
	 * A what 0 message carries the query result code in arg1 and, when it is 0, the record list in
	 * obj; what 1 comes from the timeout timer.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					dialog.dismiss();
					// Stops the pending timeout so it cannot also post a what 1 for this query.
					removeCallTimer();
					int code = msg.arg1;
					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int date = calendar.get(Calendar.DAY_OF_MONTH);
					int today = calendar.get(Calendar.HOUR_OF_DAY);
					month++;
					if (code == 0){
						List<PowerRecordValue> powerRecordValues = (List<PowerRecordValue>) msg.obj;
						// An empty or null result still goes through initData so the chart redraws
						// with all zeros.
						if (powerRecordValues == null || powerRecordValues.size() == 0){

							if (isDay) {
								xLabel = getString(R.string.time_node);
								info.setText(year + "-" + month + "-" + date + getString(R.string.all_eelectricity_consumption) + ":  0KWh");
							}else if(isMonth) {
								xLabel = getString(R.string.date);
								info.setText(year + "-" + month + getString(R.string.all_eelectricity_consumption) + ":  0KWh");
							}else if (isYear){
								xLabel = getString(R.string.monthly);
								info.setText(year + getString(R.string.all_eelectricity_consumption) + ":  " + 0 + "KWh");
							}
							initData(powerRecordValues);
							return;
						}
						// Raw values are summed as an int and shown in kWh to three decimals: 1234
						// + 800 gives 2034, shown as 2.034KWh.
						int all = 0;
						for (PowerRecordValue powerRecordValue: powerRecordValues) {
							all += powerRecordValue.getValue();
						}
						if (isDay) {
							xLabel = getString(R.string.time_node);
							info.setText(year + "-" + month+ "-" + date +  getString(R.string.all_eelectricity_consumption) + ":  " + Math.round(all* 0.001*1000)/(float)1000 + "KWh");
						}else if (isMonth) {
							xLabel = getString(R.string.date);
							info.setText(year + "-" + month + getString(R.string.all_eelectricity_consumption) + ":  " + Math.round(all* 0.001*1000)/(float)1000 + "KWh");
						}else if(isYear){
							xLabel = getString(R.string.monthly);
							info.setText(year + getString(R.string.all_eelectricity_consumption) + ":  " + Math.round(all* 0.001*1000)/(float)1000 + "KWh");
						}
						initData(powerRecordValues);
					}else{
						// On a non-zero code, checkStatus handles the code and the chart is
						// redrawn empty.
						if (isDay) {
							xLabel = getString(R.string.time_node);
							info.setText(year + "-" + month + "-" + date + getString(R.string.all_eelectricity_consumption) + ":  0KWh");
						}else if (isMonth) {
							xLabel = getString(R.string.date);
							info.setText(year + "-" + month + ":  " + getString(R.string.all_eelectricity_consumption) + "0KWh");
						}else if (isYear){
							xLabel = getString(R.string.monthly);
							info.setText(year + getString(R.string.all_eelectricity_consumption) + ":  0KWh");
						}
						checkStatus(code);
						initData(new ArrayList<PowerRecordValue>());
					}
					break;
				// On timeout the dialog is dismissed, a toast is shown and an empty chart is
				// drawn.
				case 1:// 回调超时
					dialog.dismiss();
					showToast(R.string.toast_response_overtime);
					initData(new ArrayList<PowerRecordValue>());
					break;
				default:
					break;
			}
		};
	};

	/**
	 * One-shot 8000 ms timer that posts what 1 from the timer thread through mHandler; the null
	 * check covers a handler already cleared in onDestroy.
	 */
	protected void addCallTimer() {
		mCallTimer = new Timer();
		mCallTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				if(mHandler!=null)
					mHandler.sendMessage(message);
			}
		}, 8000);
	}
	/**
	 * Safe to call repeatedly: the field is nulled after cancelling.
	 */
	public void removeCallTimer(){
		if(mCallTimer!=null){
			mCallTimer.cancel();
			mCallTimer=null;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending timeout and drops queued messages, then nulls the handler so a timer
		// task still running posts nothing.
		removeCallTimer();
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
}
