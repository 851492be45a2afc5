package com.welvito.mrrck.Model.Bean;

/**
 * chooseItem is how many options may be picked, "1" or "2", kept as a string.
 */
public class ChooseBean {

	/*
	 * chooseItem 代表选几个选项 1代表选一个 2代表选两个
	 */

	public String chooseItem;
}
