package com.gatedev.bomberman;

/**
 * What the game asks of the activity that hosts it.
 */
public interface IActivityRequestHandler {

	public void showAds(boolean show);
}
