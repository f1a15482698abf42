/*
 * Lets a signed-in user compose and publish a party: title, content, phone, theme, start, end and
 * enroll-end times, optional fee and head-count limit, and up to three pictures. Themes come from
 * a cached preference and are fetched in the background when the cache is empty. Picture slots
 * live in a horizontal container, where each view's tag holds its file path and an untagged view
 * acts as the add slot. The commit button checks the input and then hands everything to
 * PublishPartyTask, which posts a multipart request and reports success or failure with a toast.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.PartyThemeListAdpater;
import com.belsalin.community.model.PartyTheme;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PartyThemePreference;
import com.belsalin.community.task.GetPartyThemeTask;
import com.belsalin.community.utils.DateUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.SysPhotoUtils;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ChoosePhotoDialog;
import com.belsalin.community.view.DatePickerDialog;
import com.belsalin.community.view.ListDialog;
import com.renvelor.brc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPartyActivity extends BaseActivity
{
    private EditText etTitle;
    private EditText etContent;
    private EditText etPhone;
    
    private TextView tvTheme;

    /**
     * Sent as the eid field; it stays -1 unless the cached themes are non-empty in initView or the
     * user picks a theme.
     */
    private int themeId = -1;
    
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvEnrollEndTime;
    /**
     * The three times are kept in milliseconds and divided by 1000 both when shown and when sent.
     */
    private long startTime;
    private long endTime;
    private long enrollEndTime;
    /**
     * Days added to the start time to get the default end time; the next constant does the same
     * for the enroll deadline.
     */
    private final int default_inter_start_end = 14;
    private final int default_inter_start_enroll = 7;
    
    private ImageView ivIsMoney;    
    private EditText etMoney;
    
    private ImageView ivEnrollNumLimit;
    private EditText etLimit;
    
    private LinearLayout llImageViewContainer;
    /**
     * Counts every picture slot in the container, the empty add slot included, so it is one more
     * than the pictures chosen until the cap is reached.
     */
    private int picLen = 0;
    private final int picMaxLen = 3;
    /**
     * The slot that the next picked image or a delete from the popup applies to.
     */
    private ImageView currChoosePic;

    private ChoosePhotoDialog photoDialog = null;
    /**
     * Set when the camera is chosen, so onActivityResult can find the photo file, since the camera
     * result is read from this file and not from the intent.
     */
    private File tempFile = null;
    
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Keyed by theme id; position order is used both for the default theme and for mapping list
     * clicks back to themes.
     */
    SparseArray<PartyTheme> tags;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // The layout is set before super.onCreate, and the inherited header views are only used
        // after that call.
        setContentView(R.layout.activity_publish_party);

        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        
        super.onCreate(savedInstanceState);
        
        tvTitle.setText(R.string.publish_party);
        tvBack.setVisibility(View.VISIBLE);
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText(R.string.commit);
        
        tvControl.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
            	// Only slots whose tag holds a non-empty path are uploaded, so the empty add slot
            	// with its null tag is skipped.
            	List<String> files = new ArrayList<String>();
            	for(int i=0;i<llImageViewContainer.getChildCount();i++)
            	{
            		String file = (String) llImageViewContainer.getChildAt(i).getTag();
            		if(!TextUtils.isEmpty(file))
            		{            			
            			files.add(file);
            		}
            	}
            	
            	String title = etTitle.getEditableText().toString();
            	String content = etContent.getEditableText().toString();
            	String telephone = etPhone.getEditableText().toString();
            	String money;
            	String isOnlineMoney;
            	String uplimmit;
            	
            	// Each check below shows a toast and returns before any task starts, so nothing is
            	// sent on invalid input.
            	if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content))
            	{
            		showToast(R.string.please_edit_something);
            		return;
            	}
            	if(ivIsMoney.isSelected())
            	{
            		money = etMoney.getEditableText().toString();
            		if(!TextUtils.isDigitsOnly(money))
            		{
            			showToast(R.string.please_input_number);
            			return;
            		}
            		// 2 marks a paid party and 1 a free one, and the free case always sends a
            		// money value of 0.
            		isOnlineMoney = String.valueOf(2);
            	}
            	else
            	{
            		money = String.valueOf(0);
            		isOnlineMoney = String.valueOf(1);
            	}
            	
            	if(ivEnrollNumLimit.isSelected())
            	{
            		uplimmit = etLimit.getEditableText().toString();
            		if(!TextUtils.isDigitsOnly(uplimmit))
            		{
            			showToast(R.string.please_input_number);
            			return;
            		}
            	}
            	else
            	{
            		// 0 is sent when the limit switch is off.
            		uplimmit = String.valueOf(0);
            	} 
            	if(!TextUtils.isDigitsOnly(telephone))
            	{
        			showToast(R.string.please_input_number);
        			return;
            	}
            	
            	if(BrcApplication.isLoginBrcServer())
            	{
            		showToast(R.string.not_login_brc_server);
            		return;
            	}
            	
            	PublishPartyTask task = new PublishPartyTask();
            	// The argument order is a contract with doInBackground, which reads title,
            	// content, telephone, limit, money flag, money and the file list from indices 0 to
            	// 6.
            	task.execute(title, content, telephone, uplimmit, isOnlineMoney, money, files);
            }
        });
        
        PartyThemePreference ptp = new PartyThemePreference(this);
        tags = ptp.getPartTheme();
        
        // With no cached themes a fetch starts here, while initView below still runs with the
        // empty tags and leaves the theme unset.
        if(tags == null || tags.size() == 0)
        {
        	GetPartyThemeTask task = new GetPartyThemeTask(this);
        	task.execute();
        }
        
        initView();
    }
    
    @Override
    protected void initView()
    {
    	etTitle = (EditText) findViewById(R.id.publish_party_et_title);
    	etContent = (EditText) findViewById(R.id.publish_party_et_content);
    	etPhone = (EditText) findViewById(R.id.publish_party_et_phone);
    	etMoney = (EditText) findViewById(R.id.publish_party_et_money);
    	etLimit = (EditText) findViewById(R.id.publish_party_et_uplimmit);
    	
    	etPhone.setText(BrcApplication.userInfo.getTelephone());
    	
    	tvTheme = (TextView) findViewById(R.id.publish_party_tv_theme);
    	
    	// The first theme by SparseArray position becomes the default, so themeId is its key
    	// rather than a list index.
    	if(tags == null || tags.size() == 0){}
    	else
    	{
    		tvTheme.setText(tags.valueAt(0).getTypename());
    		themeId = tags.keyAt(0);
    	}    	
    	    	
		tvStartTime = (TextView) findViewById(R.id.publish_party_tv_start_time);
		tvEndTime = (TextView) findViewById(R.id.publish_party_tv_end_time);
		tvEnrollEndTime = (TextView) findViewById(R.id.publish_party_tv_enroll_end_time);
		
		ivEnrollNumLimit = (ImageView) findViewById(R.id.publish_party_iv_uplimmit_switch);
		ivIsMoney = (ImageView) findViewById(R.id.publish_party_iv_money_switch);
		
		startTime = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(startTime);
		// Calendar is lenient by default, so a day past the month's end rolls into the next month,
		// for example the 25th plus 14 becomes day 39, which lands in the next month.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + default_inter_start_end);
		endTime = cal.getTimeInMillis();
		// The calendar is reset to the start time so that the enroll deadline is start plus 7 days
		// and not end plus 7.
		cal.setTimeInMillis(startTime);
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + default_inter_start_enroll);
		enrollEndTime = cal.getTimeInMillis();
		tvStartTime.setText(DateUtil.formatDate(startTime / 1000, "yyyy-MM-dd HH:mm"));
		tvEndTime.setText(DateUtil.formatDate(endTime / 1000, "yyyy-MM-dd HH:mm"));
		tvEnrollEndTime.setText(DateUtil.formatDate(enrollEndTime / 1000, "yyyy-MM-dd HH:mm"));
		
		llImageViewContainer = (LinearLayout) findViewById(R.id.publish_party_ll_imageview_container);
		// Creates the first empty add slot, taking picLen from 0 to 1.
		addNewPictureView();
		
		popupView = getLayoutInflater().inflate(R.layout.pop_delete, null);
		ImageCancelListener listener = new ImageCancelListener();
		popupView.findViewById(R.id.cancel).setOnClickListener(listener);
		popupView.findViewById(R.id.delete).setOnClickListener(listener);
    }
    
    /**
     * Appends an untagged placeholder with the add image and makes it the current slot, so the
     * next picked photo fills it.
     */
    private void addNewPictureView()
    {
    	ImageViewClickListener listener = new ImageViewClickListener();
    	ImageView img = new ImageView(this);
    	img.setScaleType(ImageView.ScaleType.FIT_XY);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.publish_easy_photo_iv_picture_szie), 
    			(int) getResources().getDimension(R.dimen.publish_easy_photo_iv_picture_szie));
    	lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.publish_easy_photo_iv_picture_margin), 0);
    	img.setLayoutParams(lp);
    	img.setImageResource(R.drawable.bg_add_pic);
    	img.setOnClickListener(listener);
    	llImageViewContainer.addView(img);
    	picLen++;
    	currChoosePic = img;
    }
    
    private void showChoosePhotoDialog()
    {
    	 ChoosePhotoDialog.Builder builder = new ChoosePhotoDialog.Builder(this);
         builder.setTakePhotoListener(new View.OnClickListener()
         {       	
             @Override
             public void onClick(View v)
             {
            	 tempFile = SysPhotoUtils.selectPicFromCamera(PublishPartyActivity.this);        	 
             }
         });
         
         builder.setExistPhotoListener(new View.OnClickListener()
         {
             
             @Override
             public void onClick(View v)
             {
            	 SysPhotoUtils.selectPicFromLocal(PublishPartyActivity.this);
             }
         });
         
         photoDialog = builder.create();
         photoDialog.show();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    	// Closes the source picker whether or not a picture came back.
    	if (photoDialog != null)
    	{
    		photoDialog.cancel();
    	}
    	Uri uri = null;
    	// 4097: photo taken with the camera, 4098: picture picked from local storage
    	if (requestCode == SysPhotoUtils.REQUEST_CODE_CAMERA)
        {
            if (tempFile != null && tempFile.exists())
            {
                uri = Uri.fromFile(tempFile);
            }
        }
        else if (requestCode == SysPhotoUtils.REQUEST_CODE_LOCAL)
        {
            if (data != null)
            {
                uri = data.getData();
            }
        }
        
        if (uri != null)
        {
            if (photoDialog != null)
            {
                photoDialog.cancel();
            }
            String path = SysPhotoUtils.getFilePathFromUri(this, uri);
            
            // The tag is what marks this slot as filled, both for upload and for the click
            // listener, which then offers deletion and not a new pick.
            currChoosePic.setTag(path);
            PhotoLoadUtil.loadImageView(uri, currChoosePic);
            // A new add slot is added only below the cap: picking into slot 1 makes picLen 2, into
            // slot 2 makes 3, and picking into slot 3 adds nothing, so at most three pictures are
            // held.
            if(picLen != picMaxLen)
            {
            	addNewPictureView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
        

	public void OnSwitchClick(View view)
	{
		// The selected state doubles as the switch value, and the submit handler reads the same
		// flag to decide whether to send the typed money or limit.
		view.setSelected(!view.isSelected());
		switch(view.getId())
		{
		case R.id.publish_party_iv_money_switch:
			if(view.isSelected())
			{
				etMoney.setVisibility(View.VISIBLE);
			}
			else
			{
				etMoney.setVisibility(View.GONE);
			}
			break;
		case R.id.publish_party_iv_uplimmit_switch:
			if(view.isSelected())
			{
				etLimit.setVisibility(View.VISIBLE);
			}
			else
			{
				etLimit.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	public void OnItemClick(View view)
	{
		switch(view.getId())
		{		
		case R.id.publish_party_tv_theme:
			// Without themes it starts another fetch and returns instead of opening an empty list.
			if(tags == null || tags.size() == 0)
			{
				GetPartyThemeTask task = new GetPartyThemeTask(this);
	        	task.execute();
	        	showToast("正在获取主题");
	        	return;
			}
			ListDialog.Builder builder = new ListDialog.Builder(this, new PartyThemeListAdpater(this, tags));
			builder.onItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parentView,
						View itemView, int idx, long id) {
					// The list position is used as the SparseArray position, so it relies on the
					// adapter showing themes in the same order as tags.
					PartyTheme tag = tags.valueAt(idx);
					tvTheme.setText(tag.getTypename());
					themeId = tag.getId();
				}
			});
			builder.create().show();
			break;
			
		case R.id.publish_party_tv_start_time:
			DatePickerDialog.Builder dateBuilder = new DatePickerDialog.Builder(this);
			// Each picker opens at the currently stored time, and its callback updates only its
			// own field and label.
			dateBuilder.timeInMills(startTime);
			dateBuilder.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(long timeMills) {
					startTime = timeMills;
					tvStartTime.setText(DateUtil.formatDate(startTime / 1000, "yyyy-MM-dd HH:mm"));
				}
			});
			dateBuilder.create().show();
			break;
		
		case R.id.publish_party_tv_end_time:
			DatePickerDialog.Builder endDateBuilder = new DatePickerDialog.Builder(this);
			endDateBuilder.timeInMills(endTime);
			endDateBuilder.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(long timeMills) {
					endTime = timeMills;
					tvEndTime.setText(DateUtil.formatDate(endTime / 1000, "yyyy-MM-dd HH:mm"));
				}
			});
			endDateBuilder.create().show();
			break;
			
		case R.id.publish_party_tv_enroll_end_time:
			DatePickerDialog.Builder enrollDateBuilder = new DatePickerDialog.Builder(this);
			enrollDateBuilder.timeInMills(enrollEndTime);
			enrollDateBuilder.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(long timeMills) {
					enrollEndTime = timeMills;
					tvEnrollEndTime.setText(DateUtil.formatDate(enrollEndTime / 1000, "yyyy-MM-dd HH:mm"));
				}
			});
			enrollDateBuilder.create().show();
			break;		
			
		}
	}
	
	private class ImageViewClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// An untagged slot is the add slot, so it opens the photo source dialog, while a
			// filled slot opens the delete popup.
			Object obj = v.getTag();
			if(obj == null)
			{
				showChoosePhotoDialog();
			}
			else
			{				
				popupWindow = Utils.showPopup(popupView, null, v, Gravity.BOTTOM);
			}
			// It is set after the dialog or popup opens, but before the user acts on it, so both
			// the later photo result and the delete target this view.
			currChoosePic = (ImageView)v;
		}
	}
	
	private class ImageCancelListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
            {
            case R.id.cancel:
                popupWindow.dismiss();
                break;
            case R.id.delete:
            	// After a delete, currChoosePic is null until a slot is clicked again or a new add
            	// slot is created below.
            	llImageViewContainer.removeView(currChoosePic);
            	currChoosePic = null;
            	picLen--;
            	int count = llImageViewContainer.getChildCount();
            	// An add slot is restored only when none is left, either when the container is
            	// empty or the last child is filled; for example, with three pictures, deleting
            	// one makes picLen 2 and the new add slot brings it back to 3.
            	if(count == 0 || llImageViewContainer.getChildAt(count - 1).getTag() != null)
            	{
            		addNewPictureView();
            	}
            	popupWindow.dismiss();
                break;
            }
		}
	}
	
	private class PublishPartyTask extends AsyncTask<Object, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Object... params)
		{
			// User fields are read from the shared login info and the times from the activity's
			// fields at run time, so changes made while the task runs would be seen; all times are
			// sent in seconds.
			Map<String,String> map = new HashMap<String,String>();
	        map.put("uid", String.valueOf(BrcApplication.userInfo.getUid()));
	        map.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
	        map.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
	        map.put("projectname",BrcApplication.userInfo.getProjectname());
	        map.put("uname",BrcApplication.userInfo.getUname());
	        map.put("telephone", (String) params[2]);
	        map.put("eid", String.valueOf(themeId));
	        map.put("title", (String) params[0]);
	        map.put("content",(String) params[1]);
	        map.put("uptime", String.valueOf(System.currentTimeMillis() / 1000));
	        map.put("begintime", String.valueOf(startTime / 1000));
	        map.put("endtime", String.valueOf(endTime / 1000));
	        map.put("enrollendtime", String.valueOf(enrollEndTime / 1000));
	        map.put("upperlimit", (String) params[3]);
	        map.put("isonlinemoney", (String) params[4]);
	        map.put("money", (String) params[5]);
	        
			String jsonResult = HttpConnaction.doPostMultiFile("http://act.service.example/api/activitybyaddarticle", (List<String>) params[6], map);
			// Success means a non-empty response whose parsed status is 100, and any other status
			// or an empty reply counts as failure.
			if(!TextUtils.isEmpty(jsonResult) && ResponsePraseUtil.getStatusFromJson(jsonResult) == 100)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// Closes the progress dialog opened in onPreExecute before the result toast is shown.
			cancelDialog();
			if(result)
			{
				showToast(R.string.success);
			}
			else
			{
				showToast(R.string.failure);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute()
		{
			showDialog();
			super.onPreExecute();
		}		
	}
}
