package com.vallaria.ad.main;

/**
 * Listener of draw video ad requests.
 */
public interface IAdVideoListener {
}
