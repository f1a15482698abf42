/*
 * Base for screens with a shared header bar. After the parent onCreate it finds the back, title,
 * control and menu views, hides all but the title, and wires back to onBackPressed. Subclasses
 * also get one reusable toast and a loading indicator that showDialog creates and cancelDialog
 * removes; onStop calls cancelDialog.
 */
package com.belsalin.community;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.view.CustomProgressDialog;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.widget.CommonLoading;

public abstract class BaseActivity extends PermissionActivity
{
    protected CommonLoading loading;

    private Toast mToast;

    /**
     * 进度条
     */
    private CustomProgressDialog pd = null;

    protected RelativeLayout tvBack;

    protected TextView tvTitle;

    protected TextView tvControl;

    protected RelativeLayout ivMenu;

    protected abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // These ids must already be in the attached content when this runs. A missing one leaves
        // its field null, and the setVisibility calls below then throw.
        tvBack = (RelativeLayout)findViewById(R.id.head_view_back);
        tvTitle = (TextView)findViewById(R.id.head_view_title);
        tvControl = (TextView)findViewById(R.id.head_view_control);
        ivMenu = (RelativeLayout)findViewById(R.id.header_view_menu);

        tvBack.setVisibility(View.INVISIBLE);
        tvControl.setVisibility(View.INVISIBLE);
        ivMenu.setVisibility(View.INVISIBLE);

        tvBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        // Dismissed before super.onStop so a spinner left open does not stay attached to a stopped
        // window.
        cancelDialog();
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    protected void showToast(String error)
    {
        // One Toast is created on first use and afterwards only has its text replaced. Rapid
        // messages therefore update the same toast instead of queueing new ones.
        if (mToast == null)
        {
            mToast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
        }
        else
        {
            mToast.setText(error);
        }

        mToast.show();
    }

    protected void showToast(int id)
    {
        if (mToast == null)
        {
            mToast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
        }
        else
        {
            mToast.setText(id);
        }

        mToast.show();
    }

    protected void showDialog()
    {
        // A call while loading is non-null does nothing, so repeated calls never stack indicators.
        if (loading == null)
        {
            loading = new CommonLoading(BaseActivity.this);
            loading.show();
        }
    }

    protected void cancelDialog()
    {
        // Clearing loading after dismiss lets the next showDialog build a fresh indicator.
        if (loading != null && loading.isShowing())
        {
            loading.dismiss();
            loading = null;
        }
    }

}
