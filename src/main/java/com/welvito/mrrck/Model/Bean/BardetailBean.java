package com.welvito.mrrck.Model.Bean;

/**
 * Request body that holds only the id of the bar whose details are wanted.
 */
public class BardetailBean {

	/*
	 * {
	 *   "barId":""  #bar id
	 * }
	 */
	public String barId;
}
