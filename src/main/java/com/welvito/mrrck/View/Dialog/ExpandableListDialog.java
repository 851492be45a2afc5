/*
 * Single-choice picker over a two-level LevelBean list that reports one pick to OnCommitListener
 * and does not dismiss itself on a pick. A child tap commits that child; a group tap commits the
 * group itself only when it has no children, so such groups act as selectable items. Only one
 * group stays expanded at a time, and the close icon is the only control here that dismisses. A
 * listener must be set before the first tap that commits.
 */
package com.welvito.mrrck.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvito.mrrck.Model.Bean.LevelBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Adapter.ExpandableListDialogAdapter;

import java.util.List;

public class ExpandableListDialog extends Dialog implements
		ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener, View.OnClickListener {
	private Context context;
	private ExpandableListDialog dialog;
	private ExpandableListView listView;
	private ExpandableListDialogAdapter.ChildViewHolder childViewHolder;
	private List<LevelBean> list;
	private boolean needCancle = false;
	private ImageView imageView_dismiss;
	private String title;
	private TextView textView_title;
	private OnCommitListener listener;
	private ExpandableListDialogAdapter adapter;

	public interface OnCommitListener {
		public void onCommit(LevelBean citybean);
	}

	public ExpandableListDialog(Context context, int theme,
			List<LevelBean> list, String title) {
		super(context, theme);
		this.context = context;
		this.list = list;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choosecity);
		initView();
		initData();
		bindListener();
	}

	public void initView() {
		textView_title = (TextView) findViewById(R.id.title);
		imageView_dismiss = (ImageView) findViewById(R.id.imageView_dismiss);
		listView = (ExpandableListView) findViewById(R.id.listView_dialog_choosecity);
	}

	public void initData() {
		adapter = new ExpandableListDialogAdapter(context, list);
		listView.setAdapter(adapter);
		textView_title.setText(title);
	}

	public void bindListener() {
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		// Expanding a group collapses all the others, keeping one open at a time.
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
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
		// No selection state is kept here; the tick is set only on the tapped row's own view.
		imageView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		// The child bean itself is committed, and the dialog stays open until the caller or the
		// close icon dismisses it.
		listener.onCommit(list.get(groupPosition).getChildlist()
				.get(childPosition));
		return false;
	}

	public void setListener(OnCommitListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// A null child list and an empty one are treated alike: the group is committed as the
		// pick. Returning false still lets the list expand or collapse it.
		if (list.get(groupPosition).getChildlist() == null
				|| list.get(groupPosition).getChildlist().size() == 0) {
			listener.onCommit(list.get(groupPosition));
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_dismiss:
			dismiss();
			break;
		}
	}

}
