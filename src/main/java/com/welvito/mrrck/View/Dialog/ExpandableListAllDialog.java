/*
 * Shows a two-level list of LevelBean groups and children in a dialog and lets the user tick any
 * number of children, collecting each ticked child as a CityBean in addlist. Only one group stays
 * expanded at a time. The sure button hands addlist to the OnCommitListener and dismisses, while
 * the close icon dismisses without committing. Tick state per child lives in the adapter's
 * ischoose map, one int array per group, and is kept in step with addlist on every child tap. A
 * listener must be set before sure is tapped.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.CityBean;
import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Adapter.ExpandableListDialogAdapter;
import com.welvito.mrrck.View.Adapter.ExpandableListDialogAllAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAllDialog extends Dialog implements
		ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener, View.OnClickListener {
	private Context context;
	private ExpandableListAllDialog dialog;
	private ExpandableListView listView;
	private ExpandableListDialogAdapter.ChildViewHolder childViewHolder;
	private List<LevelBean> list;
	private boolean needCancle = false;
	private ImageView imageView_dismiss;
	private String title;
	private TextView textView_title;
	private OnCommitListener listener;
	private ExpandableListDialogAllAdapter adapter;
	/**
	 * Ticked children in tap order; this same list object is what onCommit receives.
	 */
	private List<CityBean> addlist = new ArrayList<CityBean>();
	private Button btnsure;

	public interface OnCommitListener {
		public void onCommit(List<CityBean> list);
	}

	public ExpandableListAllDialog(Context context, int theme,
			List<LevelBean> list, String title) {
		super(context, theme);
		this.context = context;
		this.list = list;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choosec);
		// The views must be found before initData fills the list and bindListener attaches
		// handlers to it.
		initView();
		initData();
		bindListener();
	}

	public void initView() {
		textView_title = (TextView) findViewById(R.id.title);
		imageView_dismiss = (ImageView) findViewById(R.id.imageView_dismiss);
		listView = (ExpandableListView) findViewById(R.id.listView_dialog_choosecity);
		btnsure = (Button) findViewById(R.id.sure);
		btnsure.setOnClickListener(this);
	}

	public void initData() {
		adapter = new ExpandableListDialogAllAdapter(context, list);
		listView.setAdapter(adapter);
		textView_title.setText(title);
	}

	public void bindListener() {
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Every other group is collapsed so only one stays open; expanding group 2 of 4
				// collapses groups 0, 1 and 3.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						listView.collapseGroup(i);
					}
				}
			}
		});
		imageView_dismiss.setOnClickListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imageView_choose);
		LevelBean bean = list.get(groupPosition).getChildlist()
				.get(childPosition);
		// The group's array holds one entry per child, 0 for not ticked and 1 for ticked, and is
		// changed in place below.
		int[] choose = adapter.ischoose.get(groupPosition);
		// A new bean is built on every tap, so the removal below matches by id.
		CityBean citybean = new CityBean();
		citybean.cityId = bean.getId() + "";
		citybean.cityname = bean.getValue();
		// Example: the first tap on child 3 of group 0 sets choose[3] to 1 and appends its
		// CityBean; a second tap sets it back to 0 and removes the first entry with the same
		// cityId.
		if (choose[childPosition] == 0) {
			imageView.setVisibility(View.VISIBLE);
			choose[childPosition] = 1;
			addlist.add(citybean);
		} else {
			imageView.setVisibility(View.GONE);
			choose[childPosition] = 0;
			for (CityBean c : addlist) {
				if (c.cityId.equals(citybean.cityId)) {
					// Breaking right after the removal stops the for-each before it moves on over
					// the changed list, and removes at most one entry per tap.
					addlist.remove(c);
					break;
				}
			}
		}

		adapter.ischoose.put(groupPosition, choose);
		adapter.notifyDataSetChanged();
		// Returning false leaves the tap unhandled, so the list's default child-click handling
		// still runs.
		return false;
	}

	public void setListener(OnCommitListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_dismiss:
			dismiss();
			break;
		case R.id.sure:
			// The commit passes whatever is ticked, which may be an empty list if nothing was
			// chosen.
			listener.onCommit(addlist);
			dismiss();
			break;
		}
	}

}
