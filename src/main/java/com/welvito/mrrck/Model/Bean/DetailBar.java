/*
 * Request body that asks for one post by its ID.
 */
package com.welvito.mrrck.Model.Bean;

public class DetailBar {

	/*
	 * {"postsId":"1"}
	 */
	
	public String postsId;
}
