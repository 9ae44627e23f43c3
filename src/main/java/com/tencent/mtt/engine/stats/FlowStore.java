/*
 * Keeps three FlowCounter instances, one per flow type, and stores them as six longs in the file
 * from StorageHelper.getStatFile. load rebuilds the counters, falling back to zeroed ones when the
 * file is missing or unreadable, and save writes them back. StatsCollector changes the counters in
 * between. The read order in load must match the write order in save: saved then pending, for low,
 * mid and high.
 */
package com.tencent.mtt.engine.stats;

import com.tencent.mtt.device.StorageHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * FlowStore provides three flow counters (low, mid and high).
 * 
 */
public class FlowStore {
	private FlowCounter lowFlowCounter;
	private FlowCounter midFlowCounter;
	private FlowCounter highFlowCounter;
	
	public FlowStore() {
		lowFlowCounter = new FlowCounter(FlowCounter.TYPE_LOW_FLOW);
		midFlowCounter = new FlowCounter(FlowCounter.TYPE_MID_FLOW);
		highFlowCounter = new FlowCounter(FlowCounter.TYPE_HIGH_FLOW);
	}
	
	public FlowStore(FlowCounter lowFlowCounter, FlowCounter midFlowCounter, FlowCounter highFlowCounter) {
		this.lowFlowCounter = lowFlowCounter;
		this.midFlowCounter = midFlowCounter;
		this.highFlowCounter = highFlowCounter;
	}
	
	public static FlowStore load() {
		File file = StorageHelper.getStatFile();
		if (file.exists()) {
			try {
				DataInputStream in = new DataInputStream(StorageHelper.openInputStream(file));
				try {
					// Arguments are evaluated left to right, so each pair is read as saved then
					// pending. A file shorter than 48 bytes makes readLong throw EOFException,
					// which the catch below absorbs.
					FlowCounter lowFlowCounter = new FlowCounter(FlowCounter.TYPE_LOW_FLOW, in.readLong(), in.readLong());
					FlowCounter midFlowCounter = new FlowCounter(FlowCounter.TYPE_MID_FLOW, in.readLong(), in.readLong());
					FlowCounter highFlowCounter = new FlowCounter(FlowCounter.TYPE_HIGH_FLOW, in.readLong(), in.readLong());
					return new FlowStore(lowFlowCounter, midFlowCounter, highFlowCounter);
				} finally {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		// Reached when the file is absent or any read fails, so every counter starts at zero.
		return new FlowStore();
	}
	
	public FlowCounter getLowFlowCounter() {
		return lowFlowCounter;
	}
	
	public FlowCounter getMidFlowCounter() {
		return midFlowCounter;
	}

	public FlowCounter getHighFlowCounter() {
		return highFlowCounter;
	}

	/**
	 * Returns false if the file cannot be created or if any write, flush or close fails. The
	 * counters in memory are left as they are either way.
	 */
	public boolean save() {
		File file = StorageHelper.getStatFile();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return false;
			}
		}
		
		try {
			DataOutputStream out = new DataOutputStream(StorageHelper.openOutputStream(file));
			try {
				out.writeLong(this.lowFlowCounter.getSaved());
				out.writeLong(this.lowFlowCounter.getPending());
				out.writeLong(this.midFlowCounter.getSaved());
				out.writeLong(this.midFlowCounter.getPending());
				out.writeLong(this.highFlowCounter.getSaved());
				out.writeLong(this.highFlowCounter.getPending());
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Zeroes the counters in memory only; StatsCollector.reset calls save right after to persist
	 * them.
	 */
	public void resetCounters() {
		this.lowFlowCounter.reset();
		this.midFlowCounter.reset();
		this.highFlowCounter.reset();
	}
}
