/*
 * Mutable holder for a running flag and its start timestamp, shared by reference.
 */
package com.samsung.smartcalli;

public class RunState {
	public boolean running;
	public long startTime;
}
