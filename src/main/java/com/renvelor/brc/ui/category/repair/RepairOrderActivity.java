/*
 * Shows repair orders on two swipeable pages, an in-progress list and a finished list, under a
 * two-button tab bar with an indicator line that slides beneath the active tab. initView creates
 * one RepairOrderFragment per page, each given a repairStatus argument, and stores them in list.
 * The inner adapter serves pages straight from that list, so list order is page order. Tab clicks
 * and page swipes drive each other: a checked tab moves the pager, and a selected page checks its
 * tab and swaps the text colors. When an activity started from here returns RESULT_OK, both
 * fragments reload. Every method first offers the call to PatchProxy and skips its own body when
 * the result reports isSupported.
 */
package com.renvelor.brc.ui.category.repair;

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
import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class RepairOrderActivity extends BaseActivity {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result is supported,
     * that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RepairOrderPagerAdapter adapter;
    private ViewPager content;
    private RadioButton finished;
    private RepairOrderFragment finishedListFragment;
    private LinearLayout.LayoutParams layoutParams;
    private View line;
    private RadioButton processing;
    private RepairOrderFragment processingFragment;
    private View return_btn;
    private TextView title;
    private RadioGroup type_selection;
    /**
     * Half the screen width in pixels, set once in initView. It is used both as the indicator's
     * width and as the factor that turns a page offset into the indicator's left margin.
     */
    private int width;
    /**
     * Index 0 holds the in-progress fragment and index 1 the finished one; the adapter, the
     * setCurrentItem calls and onPageSelected all rely on that order.
     */
    private ArrayList<RepairOrderFragment> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the proxy handles onCreate, the whole body is skipped, including super.onCreate and
        // building the views.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4488, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_order);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.return_btn = findViewById(R.id.return_btn);
        this.title = (TextView) findViewById(R.id.title);
        this.type_selection = (RadioGroup) findViewById(R.id.type_selection);
        this.processing = (RadioButton) findViewById(R.id.processing);
        this.finished = (RadioButton) findViewById(R.id.finished);
        this.line = findViewById(R.id.line);
        // The same params object is kept and changed later by onPageScrolled, and the cast needs
        // the line's parent to be a LinearLayout.
        this.layoutParams = (LinearLayout.LayoutParams) this.line.getLayoutParams();
        // The indicator line spans half the screen, one tab
        this.width = AppUtils.getWidth(this.activity) / 2;
        this.layoutParams.width = this.width;
        this.line.setLayoutParams(this.layoutParams);
        this.content = (ViewPager) findViewById(R.id.content);
        this.processingFragment = new RepairOrderFragment();
        Bundle bundle = new Bundle();
        // The in-progress page is given status "1" and the finished page below gets "2"; the
        // fragment reads the value from its arguments.
        bundle.putString("repairStatus", "1");
        this.processingFragment.setArguments(bundle);
        this.finishedListFragment = new RepairOrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("repairStatus", "2");
        this.finishedListFragment.setArguments(bundle2);
        this.list.add(this.processingFragment);
        this.list.add(this.finishedListFragment);
        // Built only after list is filled, since getCount returns list.size(), here 2.
        this.adapter = new RepairOrderPagerAdapter(getSupportFragmentManager());
        this.content.setAdapter(this.adapter);
        this.return_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4491, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RepairOrderActivity.this.finish();
            }
        });
        this.type_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 4492, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Moving the pager here makes onPageSelected call setChecked on the button that is
                // already checked. CompoundButton ignores a setChecked that does not change its
                // state, so the two listeners do not loop.
                switch (checkedId) {
                    case R.id.processing:
                        RepairOrderActivity.this.processing.setTextColor(Color.parseColor("#2BB2C1"));
                        RepairOrderActivity.this.finished.setTextColor(Color.parseColor("#666666"));
                        RepairOrderActivity.this.content.setCurrentItem(0);
                        return;
                    case R.id.finished:
                        RepairOrderActivity.this.processing.setTextColor(Color.parseColor("#666666"));
                        RepairOrderActivity.this.finished.setTextColor(Color.parseColor("#2BB2C1"));
                        RepairOrderActivity.this.content.setCurrentItem(1);
                        return;
                    default:
                        return;
                }
            }
        });
        this.content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 4494, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Slide the indicator line along with the page offset
                if (position == 0) {
                    RepairOrderActivity.this.layoutParams.leftMargin = (int) (RepairOrderActivity.this.width * positionOffset);
                    RepairOrderActivity.this.line.setLayoutParams(RepairOrderActivity.this.layoutParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4493, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after a swipe and also after a tab click moves the pager; in the second
                // case, setting the colors again gives the same result.
                switch (position) {
                    case 0:
                        RepairOrderActivity.this.processing.setTextColor(Color.parseColor("#2BB2C1"));
                        RepairOrderActivity.this.processing.setChecked(true);
                        RepairOrderActivity.this.finished.setTextColor(Color.parseColor("#666666"));
                        return;
                    case 1:
                        RepairOrderActivity.this.processing.setTextColor(Color.parseColor("#666666"));
                        RepairOrderActivity.this.finished.setTextColor(Color.parseColor("#2BB2C1"));
                        RepairOrderActivity.this.finished.setChecked(true);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child that returns RESULT_OK triggers the reload.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4490, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // RepairServiceEvaluationActivity sets RESULT_OK after a successful
        // submit. Any other result leaves both lists untouched.
        if (resultCode == RESULT_OK) {
            this.processingFragment.reLoading();
            this.finishedListFragment.reLoading();
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only
     * for a position that has none yet; getItem returns the prebuilt instances from list.
     */
    class RepairOrderPagerAdapter extends FragmentPagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RepairOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 4495, new Class[]{Integer.TYPE}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            // ViewPager asks only for indexes below getCount, so index stays 0 or 1 here.
            return (Fragment) RepairOrderActivity.this.list.get(index);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4496, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return RepairOrderActivity.this.list.size();
        }
    }
}
