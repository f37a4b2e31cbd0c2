/*
 * Global switch read by Logger.log and SayTask; while false, their debug logging is skipped.
 */
package com.dalnefen.smart.clock;

public final class Debug {

	public static boolean enabled = false;

}
