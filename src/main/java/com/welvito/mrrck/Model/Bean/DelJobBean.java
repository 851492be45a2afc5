/*
 * Request body that deletes a list of jobs by their IDs.
 */
package com.welvito.mrrck.Model.Bean;

import java.util.ArrayList;

public class DelJobBean {
	
	/*
	 * {
	 * 	"jobIds": [1,2,3,4]   #是个  List<Integer>
	 * }
	 */

	public ArrayList<Integer> jobIds;
}
