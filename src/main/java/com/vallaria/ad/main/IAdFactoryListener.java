package com.vallaria.ad.main;

/**
 * Receives each source drawn for a request.
 */
public interface IAdFactoryListener {
    void onAdFactory(ISdkAdFactory factory, String adPlaceId);

    void onAdFactory(ISdkAdFactory factory, String adPlaceId, int positionType);
}
