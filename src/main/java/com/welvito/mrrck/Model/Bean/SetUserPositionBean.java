/*
 * Wraps one int position, which must be given at construction because no no-argument constructor
 * exists.
 */
package com.welvito.mrrck.Model.Bean;

public class SetUserPositionBean {
	private int position;
	


	
	public int getPosition() {
		return position;
	}



	public SetUserPositionBean(int position) {
		this.position = position;
	}



	public void setPosition(int position) {
		this.position = position;
	}
}
