/*
 * Shows a two-page screen of work-order lists, one for processing and one for finished orders,
 * each an instance of the same list fragment inside a ViewPager, plus buttons that open an add
 * screen. The "type" extra read at launch decides which add buttons are visible and which
 * serviceType each list fragment receives. The radio group and the pager drive each other:
 * checking a button pages the ViewPager, and paging re-checks the button and slides an underline
 * half the screen wide. When an add screen returns RESULT_OK, both lists reload and the first page
 * is shown.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.category.fragment.ComplaintsAndPraiseFragment;
import com.renvelor.brc.util.AppUtils;

import java.util.ArrayList;

public class ComplaintsAndPraiseActivity extends BaseActivity {
    @Override
    public String getPageCode() {
        // Fixed code for this page; the praise and complaint buttons splice it into the page path
        // they pass to the add screen.
        return "00013";
    }

    private View return_btn;
    private TextView title;
    private RadioGroup type_selection;
    private RadioButton processing, finished;
    private View line;
    private LinearLayout.LayoutParams layoutParams;
    private int width;
    private ViewPager content;
	/** 投诉建议状态 */
	public static final int COMPLAINTS_PRAISE_STATE = 1;
	
	/** 报修状态 */
	public static final int REPAIR_STATE = 2;
	
	/** 评价状态 */
	public static final int EVALUATE_STATE = 2;
    
	/**
	 * Holds the launch "type" extra and is compared against COMPLAINTS_PRAISE_STATE and
	 * REPAIR_STATE to choose the visible buttons and the list arguments.
	 */
	private int current_state = 1;
    /**
     * Page order for the adapter: index 0 is the processing list and index 1 is the finished list,
     * matching the radio buttons and the page callbacks.
     */
    private ArrayList<ComplaintsAndPraiseFragment> list = new ArrayList<>();
    private ComplaintsAndPraiseFragment processingFragment;
    private ComplaintsAndPraiseFragment finishedListFragment;
    private ComplaintsPagerAdapter adapter;
    private LinearLayout praise_ll, complaint_ll, repair_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_and_praise_layout);
        initView();

    }

    private void initView() {
    	Intent intent = getIntent();
    	// Defaults to 1 when the extra is absent, which selects the complaints-and-praise mode.
    	current_state = intent.getIntExtra("type", 1);
        return_btn = findViewById(R.id.return_btn);
        title = (TextView) findViewById(R.id.title);
        type_selection = (RadioGroup) findViewById(R.id.type_selection);
        processing = (RadioButton) findViewById(R.id.processing);
        finished = (RadioButton) findViewById(R.id.finished);
        line = findViewById(R.id.line);
        praise_ll = (LinearLayout) findViewById(R.id.praise_ll);
        complaint_ll = (LinearLayout) findViewById(R.id.complaint_ll);
        repair_ll = (LinearLayout) findViewById(R.id.repair_ll);
        
        // The underline is sized to half the screen width so it covers one of the two tabs, and
        // that same width is the full distance its left margin travels.
        layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        width = AppUtils.getWidth(activity) / 2;
        layoutParams.width = width;
        line.setLayoutParams(layoutParams);
        content = (ViewPager) findViewById(R.id.content);
        
        // For any value other than the two constants, neither branch runs, so the buttons keep the
        // visibility set in the layout; the title is changed only in repair mode.
        if (current_state == REPAIR_STATE) {
        	praise_ll.setVisibility(View.GONE);
        	complaint_ll.setVisibility(View.GONE);
        	repair_ll.setVisibility(View.VISIBLE);
        	title.setText("在线报修");
		} else if (current_state == COMPLAINTS_PRAISE_STATE) {
			praise_ll.setVisibility(View.VISIBLE);
			complaint_ll.setVisibility(View.VISIBLE);
			repair_ll.setVisibility(View.GONE);
		}
        processingFragment = new
                ComplaintsAndPraiseFragment();
        Bundle arg = new Bundle();
		// In complaints mode the processing list gets serviceType 1 and the finished list gets 2;
		// in repair mode they get 3 and 4; any other mode leaves serviceType unset.
		if (current_state == COMPLAINTS_PRAISE_STATE) {
			arg.putInt("serviceType", 1);
		} else if (current_state == REPAIR_STATE) {
			arg.putInt("serviceType", 3);
		}
        arg.putInt("status", 1);
        processingFragment.setArguments(arg);


        finishedListFragment = new ComplaintsAndPraiseFragment();
        Bundle arg2 = new Bundle();
		if (current_state == COMPLAINTS_PRAISE_STATE) {
			arg2.putInt("serviceType", 2);
		} else if (current_state == REPAIR_STATE) {
			arg2.putInt("serviceType", 4);
		}
		
        arg2.putInt("status", 2);
        finishedListFragment.setArguments(arg2);
        // The add order makes getItem(0) the processing list, which setCurrentItem(0) and
        // onActivityResult rely on.
        list.add(processingFragment);
        list.add(finishedListFragment);
        adapter = new ComplaintsPagerAdapter(getSupportFragmentManager());
        content.setAdapter(adapter);


        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        type_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = checkedId;
                // Each checked button selects its page by index, and the text colors swap so the
                // checked tab carries the highlight color.
                switch (i) {
                    case R.id.processing:

                        processing.setTextColor(Color.parseColor("#2BB2C1"));
                        finished.setTextColor(Color.parseColor("#666666"));
                        content.setCurrentItem(0);
                        break;
                    case R.id.finished:
                        processing.setTextColor(Color.parseColor("#666666"));
                        finished.setTextColor(Color.parseColor("#2BB2C1"));
                        content.setCurrentItem(1);
                        break;
                }
            }
        });

        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0)
                {
                    // Only scrolling from page 0 toward page 1 moves the underline. On a 1080 px
                    // wide screen, width is 540, so offset 0.5 gives a 270 px margin, and an
                    // offset near 1 brings it close to 540, under the second tab.
                    layoutParams.leftMargin=(int) (width*positionOffset);
                    line.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio group in step with swipes; setChecked fires the checked-change
                // listener, which then asks the pager for the page that is already selected.
                switch (position) {
                    case 0:

                        processing.setTextColor(Color.parseColor("#2BB2C1"));
                        processing.setChecked(true);
                        finished.setTextColor(Color.parseColor("#666666"));
                        break;
                    case 1:
                        processing.setTextColor(Color.parseColor("#666666"));
                        finished.setTextColor(Color.parseColor("#2BB2C1"));
                        finished.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        praise_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ComplaintAndPraiseAddActivity.class);
				intent.putExtra("serviceType", 3);
				intent.putExtra("page_level", 2);
				// With getPageCode() this builds "/00/00000/00013/", so path_page_code becomes
				// "/00/00000/00013/00053".
				String path = "/00/00000/"+ getPageCode() + "/";
				intent.putExtra("page_code", "00053");
				intent.putExtra("path_page_code", path + "00053");
				startActivityForResult(intent, ADD_WORK_ORDER);
			}
		});
        
        complaint_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ComplaintAndPraiseAddActivity.class);
				intent.putExtra("serviceType", 1);
				intent.putExtra("page_level", 2);
				String path = "/00/00000/"+ getPageCode() + "/";
				intent.putExtra("page_code", "00052");
				intent.putExtra("path_page_code", path + "00052");
				startActivityForResult(intent, ADD_WORK_ORDER);
			}
		});
       
        
        // The repair button passes only serviceType 2, with no page_level or page code extras.
        repair_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ComplaintAndPraiseAddActivity.class);
				intent.putExtra("serviceType", 2);
				startActivityForResult(intent, ADD_WORK_ORDER);
			}
		});
    }

    /**
     * Serves fragments directly from list, so the list's size and order define the pages.
     */
    class ComplaintsPagerAdapter extends FragmentPagerAdapter{


        public ComplaintsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
	/**
	 * Request code shared by all three add buttons.
	 */
	public static int ADD_WORK_ORDER = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child returning RESULT_OK resets the pager to the
        // first page and reloads both lists; other result codes change nothing.
        if (resultCode == RESULT_OK) {
            content.setCurrentItem(0);
            if (null != processingFragment) {
            	processingFragment.reLoading();
			}
            if (null != finishedListFragment) {
            	finishedListFragment.reLoading();
			}
		}
    }
    
    

}
