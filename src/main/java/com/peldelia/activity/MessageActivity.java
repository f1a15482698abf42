/*
 * Hosts a MessageFragment in the fragment_mess container. It reuses a fragment the manager already
 * holds there, adds a new one only when none is attached, and commits a single transaction.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvelor.brc.R;
import com.peldelia.fragment.MessageFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// After a recreation the manager may already hold the fragment; it is then shown rather
		// than added twice.
		Fragment fragment = fm.findFragmentById(R.id.fragment_mess);
		if (fragment == null)
			fragment = new MessageFragment();
		if (!fragment.isAdded())
			transaction.add(R.id.fragment_mess, fragment);
		else
			transaction.show(fragment);
		transaction.commit();
	}

}
