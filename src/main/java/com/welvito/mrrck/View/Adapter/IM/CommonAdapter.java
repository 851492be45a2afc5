package com.welvito.mrrck.View.Adapter.IM;

import android.content.Context;

import com.welvito.mrrck.Model.Bean.ActionBean;
import com.welvito.mrrck.View.Adapter.SameCity.NewActionAdapter;

import java.util.List;

/**
 * The activities I created or joined, in the same rows as the same-city activity list.
 */
public class CommonAdapter extends NewActionAdapter {

	public CommonAdapter(Context context, List<ActionBean> list) {
		super(context, list);
	}
}
