package com.welvito.mrrck.View.Adapter.Contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.welvito.mrrck.Model.Bean.AddressBookBean;
import com.welvito.mrrck.R;
import com.welvito.mrrck.View.Adapter.WorkExperienceAdapter;

import java.util.List;

/**
 * Phone-book contacts who are not users yet: name and number, and an invite button that opens an
 * SMS to the number with an invitation text.
 */
public class InviteTalentAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<AddressBookBean> list;

	public InviteTalentAdapter(Context context, List<AddressBookBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<AddressBookBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressBookBean bean = list.get(position);
		View row = WorkExperienceAdapter.row(context, convertView, parent, bean.getName(), bean.getNum(), null);
		Button invite = (Button) row.findViewById(R.id.v_row_action);
		invite.setText(R.string.v_invite);
		invite.setVisibility(View.VISIBLE);
		invite.setTag(bean.getNum());
		invite.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + v.getTag()));
		intent.putExtra("sms_body", context.getString(R.string.v_invite_sms));
		context.startActivity(intent);
	}
}
