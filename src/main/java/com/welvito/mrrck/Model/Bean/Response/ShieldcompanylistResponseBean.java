package com.welvito.mrrck.Model.Bean.Response;

import com.welvito.mrrck.Model.Bean.Company;

import java.util.List;

/**
 * 屏蔽的企业 (Resume/shieldcompanylist)
 */
public class ShieldcompanylistResponseBean {
	private List<Company> list;

	public List<Company> getList() {
		return list;
	}

	public void setList(List<Company> list) {
		this.list = list;
	}
}
