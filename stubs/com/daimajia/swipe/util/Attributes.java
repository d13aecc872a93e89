/*
 * Stand-in for the swipe library's Attributes (com.daimajia.swipe.util); only its Mode is used, by
 * the swipe adapters' getMode/setMode (GoodsKeepAdapter, P15_Adapter, StoreKeepAdapter).
 */
package com.daimajia.swipe.util;

public class Attributes {

	/** Single：同时只开一行；Multiple：可以同时开多行 */
	public enum Mode {
		Single, Multiple
	}
}
