/*
 * Shows the circles shared with a friend. The "same" extra gives the fids to keep. The base circle
 * list is reordered so the current user's circles come first, then each circle whose fid is not
 * listed is dropped. An empty result asks for a refresh, and onCirclesLoaded reruns the same
 * filter.
 */
package com.renvador.app.famishare.activity.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.famishare.R;

import java.util.ArrayList;
import java.util.Collections;

public class FamiSameCirclesActivity extends BaseActivity {
	private ListView listView;
	private FamiCircleAdapter adapter;
	private ArrayList<FamiCircle> sharedCircles = new ArrayList<FamiCircle>();
	/**
	 * Replaced in onCreate by the "same" extra before initViews filters against it.
	 */
	private ArrayList<String> sharedFids = new ArrayList<String>();

	private void initViews() {
		createLogBar();
		logBar.pageNameText.setText("相同的亲友圈");
		logBar.headLeftText.setVisibility(View.VISIBLE);
		logBar.headLeftText.setOnClickListener(new SameCirclesFinishListener(this));
		listView = (ListView) this.findViewById(R.id.list);
		// getCircles also reorders the base list and returns that same list, so sharedCircles is filled
		// from it before filtering.
		sharedCircles.addAll(getCircles());
		removeUnsharedCircles();
		adapter = new FamiCircleAdapter(this, sharedCircles);
		adapter.setCurrentUid(this.getCurrentMember().getUid());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SameCirclesItemClickListener(this));
		if (sharedCircles.size() < 1) {
			sendRefreshCircles();
		}
	}

	// Drops every circle whose fid is not among the shared fids.
	private void removeUnsharedCircles() {
		// After a removal the scan restarts through recursion, as later indexes shift. With an
		// empty fid list the inner loop never runs and nothing is removed.
		for (int i = 0; i < sharedCircles.size(); i++) {
			String fid = sharedCircles.get(i).getFid();
			for (int j = 0; j < sharedFids.size(); j++) {
				if (fid.equals(sharedFids.get(j))) {
					break;
				}
				if (j == sharedFids.size() - 1) {
					sharedCircles.remove(i);
					removeUnsharedCircles();
					return;
				}
			}
		}
	}

	@Override
	public void onCirclesLoaded() {
		super.onCirclesLoaded();
		// Cleared first so the reload does not append to the old filtered list.
		sharedCircles.clear();
		sharedCircles.addAll(getCircles());
		removeUnsharedCircles();
		adapter.notifyDataSetChanged();
	}

	@Override
	@SuppressWarnings("unchecked")
	public ArrayList<FamiCircle> getCircles() {
		// Example: base [B, A1, C, A2], with A1 and A2 owned by the current user, becomes [A1, A2,
		// B, C] if the comparator puts A1 first. Own circles leave their old slots first, so they
		// are not duplicated.
		ArrayList<FamiCircle> circles = new ArrayList<FamiCircle>();
		for (int i = 0; i < super.getCircles().size(); i++) {
			if (this.getCurrentMember().getUid()
					.equals(super.getCircles().get(i).getUid())) {
				circles.add(super.getCircles().get(i));
			}
		}
		removeOwnCircles();
		Collections.sort(circles, new CircleAddTimeComparator(this));
		super.getCircles().addAll(0, circles);
		return super.getCircles();
	}

	// Removes the current user's own circles from the base list.
	private void removeOwnCircles() {
		for (int i = 0; i < super.getCircles().size(); i++) {
			if (this.getCurrentMember().getUid()
					.equals(super.getCircles().get(i).getUid())) {
				super.getCircles().remove(i);
				removeOwnCircles();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_fami_same_circles);
		this.sharedFids = this.getIntent().getExtras()
				.getStringArrayList("same");
		initViews();
	}
}
