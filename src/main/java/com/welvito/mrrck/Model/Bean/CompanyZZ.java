/*
 * Request body that carries the business licence photo as raw bytes.
 */
package com.welvito.mrrck.Model.Bean;

public class CompanyZZ {

	/*
	 * {"license":"营业执照照片"}
	 */
	
	public byte[] license;
}
