/*
 * Province record whose citList holds its CityBean entries; ids and level are Strings.
 */
package com.welvito.mrrck.Model.Bean;

import java.util.List;

public class ProvinceBean {
	public String province_name;
	public List<CityBean> citList;
	public String province_id;
	public String  province_pid;
	public String  province_level;
}
