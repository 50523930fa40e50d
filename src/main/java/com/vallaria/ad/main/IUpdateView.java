package com.vallaria.ad.main;

/**
 * Success of an upload to the ad server.
 */
public interface IUpdateView {
    void success();
}
