/*
 * Request body that adds a list of friend IDs to one bar.
 */
package com.welvito.mrrck.Model.Bean;

import java.util.ArrayList;

public class AddBarMBean {
	
	/*
	 * {
	"friendIds": [1,2,3,4,5] #并应是一个List<Integer>
	"barId": "1"
}
	 */

	public ArrayList<Integer> friendIds;
	public String barId;
}
