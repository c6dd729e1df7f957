/*
 * Single-method callback that receives a SwipeMenu to fill in.
 */
package com.bralabex.ui.defineview;

public interface SwipeMenuCreator {
	
	public void create(SwipeMenu menu);
	
}
