package com.welvito.mrrck.Model.Bean;

/**
 * 屏蔽企业请求 (Resume/addshieldcompany)
 */
public class AddshieldcompanyRequsetBean {
	private int[] companyIds;

	public AddshieldcompanyRequsetBean(int[] companyIds) {
		this.companyIds = companyIds;
	}
}
