package com.welvito.mrrck.Control.Logic;

import android.graphics.Typeface;

import java.util.Timer;

/**
 * 逻辑层
 * 
 */
public class LogicFace {
	public static Typeface typeface;
	public static String sdPath = null;
	/**
	 * Creating the Timer starts its thread as soon as this class loads. The thread is not a
	 * daemon, and all callers share this one Timer.
	 */
	public static Timer timer = new Timer();
}
