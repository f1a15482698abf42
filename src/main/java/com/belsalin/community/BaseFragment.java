/*
 * Keeps one loading dialog at a time: showDialog does nothing while one exists, and cancelDialog
 * dismisses and drops it so the next call builds a new one.
 */
package com.belsalin.community;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renvelor.brc.widget.CommonLoading;

/** Base of the community list fragments: a loading dialog and toasts, as in BaseActivity. */
public class BaseFragment extends Fragment {
	private CommonLoading loading;

	protected void showDialog() {
		if (loading == null) {
			loading = new CommonLoading(getActivity());
			loading.show();
		}
	}

	protected void cancelDialog() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
			loading = null;
		}
	}

	protected void showToast(int id) {
		Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
	}
}
