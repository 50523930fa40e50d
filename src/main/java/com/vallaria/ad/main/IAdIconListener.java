package com.vallaria.ad.main;

/**
 * Listener of icon ad requests.
 */
public interface IAdIconListener {
}
