/*
 * Switches the neighbourhood tab between three child pages. A click on one of the three tab views
 * is matched by identity to its index. showPage then creates that page on first use, swaps it into
 * the content frame and marks only that tab as selected. Pages are kept in an array, so going back
 * to a tab reuses the same instance.
 */
package com.belsalin.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.community.activity.fragment.LinliSquareFragment;
import com.belsalin.community.activity.fragment.LinliTiaozaoFragment;
import com.belsalin.community.activity.fragment.PartyFragment;
import com.renvelor.brc.R;

/** The neighbourhood tab of the main screen: the post square, the activities and the flea market. */
public class NeighboursFragmentNew extends Fragment implements View.OnClickListener {
	/**
	 * Cached pages by tab index (0 square, 1 activities, 2 flea market); a slot stays null until
	 * its tab is first shown.
	 */
	private final Fragment[] pages = new Fragment[3];
	private View[] tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_neighbours_new, container, false);
		tabs = new View[]{view.findViewById(R.id.neighbours_tab_square), view.findViewById(R.id.neighbours_tab_party),
				view.findViewById(R.id.neighbours_tab_tiaozao)};
		for (View tab : tabs) tab.setOnClickListener(this);
		showPage(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) showPage(i);
		}
	}

	private void showPage(int index) {
		if (pages[index] == null) {
			pages[index] = index == 0 ? new LinliSquareFragment() : index == 1 ? PartyFragment.newInstance(1) : new LinliTiaozaoFragment();
		}
		// replace removes whatever page was in the frame, and commitAllowingStateLoss does not
		// throw if the switch happens after the fragment's state was saved.
		getChildFragmentManager().beginTransaction().replace(R.id.neighbours_content, pages[index]).commitAllowingStateLoss();
		for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == index);
	}
}
