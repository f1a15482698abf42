/*
 * Binds SetPassWordActivity's fields to views in its layout and routes clicks on the agreement
 * checkbox, the agreement text and the next button to the activity's handlers. One constructor
 * takes the activity and searches its window's decor view; the other searches a given root view.
 * unbind nulls the fields and removes the click listeners, and it can be called only once.
 */
package com.renvelor.brc.module.third;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class SetPassWordActivity_ViewBinding implements Unbinder
{
	/**
	 * Non-null from construction until unbind. A second unbind finds it null and throws.
	 */
	private SetPassWordActivity target;

	/**
	 * These three views are kept only so unbind can detach the click listeners set on them.
	 */
	private View cbAgreementView;
	private View agreementTextView;
	private View btnNextView;

	public SetPassWordActivity_ViewBinding(SetPassWordActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public SetPassWordActivity_ViewBinding(final SetPassWordActivity target, View source)
	{
		this.target = target;

		target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
		target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
		View view;
		// One lookup serves both the field and the click binding, and findRequiredView fails if
		// the id is absent from the layout.
		view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'agreementClick'");
		target.cbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
		cbAgreementView = view;
		// DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.agreementClick();
			}
		});
		// The agreement text opens the protocol screen through the same handler as the checkbox.
		view = Utils.findRequiredView(source, R.id.agreement_text, "field 'agreementText' and method 'agreementClick'");
		target.agreementText = Utils.castView(view, R.id.agreement_text, "field 'agreementText'", TextView.class);
		agreementTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.agreementClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextClick'");
		target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
		btnNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.nextClick();
			}
		});
		// The two show or hide checkboxes get no click binding here; initView attaches their
		// checked-change listeners.
		target.cbHideOrShowPwd1st = Utils.findRequiredViewAsType(
			source, R.id.cb_hide_or_show_pwd_1st, "field 'cbHideOrShowPwd1st'", CheckBox.class);
		target.cbHideOrShowPwd2nd = Utils.findRequiredViewAsType(
			source, R.id.cb_hide_or_show_pwd_2nd, "field 'cbHideOrShowPwd2nd'", CheckBox.class);
	}

	@Override
	public void unbind()
	{
		SetPassWordActivity target = this.target;
		if(target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Cleared first, so any later call hits the check above.
		this.target = null;

		target.etPwd = null;
		target.etPwdAgain = null;
		target.cbAgreement = null;
		target.agreementText = null;
		target.btnNext = null;
		target.cbHideOrShowPwd1st = null;
		target.cbHideOrShowPwd2nd = null;

		// The anonymous listeners hold the activity, so removing them lets the views drop that
		// reference.
		cbAgreementView.setOnClickListener(null);
		cbAgreementView = null;
		agreementTextView.setOnClickListener(null);
		agreementTextView = null;
		btnNextView.setOnClickListener(null);
		btnNextView = null;
	}
}
