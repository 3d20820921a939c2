package com.netease.ntunisdk.base;

/**
 * Told when a pay channel has finished its init; code 0 means it may log in.
 */
public interface OnFinishInitListener {
	/**
	 * Only 0 has a meaning here; AppActivity skips login on any other code.
	 */
	void finishInit(int code);
}
