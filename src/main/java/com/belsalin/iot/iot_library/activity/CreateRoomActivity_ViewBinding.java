package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class CreateRoomActivity_ViewBinding implements Unbinder
{
	private CreateRoomActivity target;

	private View backView;

	public CreateRoomActivity_ViewBinding(CreateRoomActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source)
	{
		this.target = target;

		View view;
		// One view is bound to three methods. The string names them in the error if the view is
		// missing.
		view = Utils.findRequiredView(source, R.id.backIV, "method 'back', method 'complete', and method 'clearNameText'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				// A single click runs back, complete and clearNameText, in this order.
				target.back();
				target.complete();
				target.clearNameText();
			}
		});
	}

	@Override
	public void unbind()
	{
		// Unbinding twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
