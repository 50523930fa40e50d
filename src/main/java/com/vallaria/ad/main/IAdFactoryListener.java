package com.vallaria.ad.main;

/**
 * Receives each source drawn for a request.
 */
public interface IAdFactoryListener {
    void onAdFactory(IAdFactory_ factory, String adPlaceId);

    void onAdFactory(IAdFactory_ factory, String adPlaceId, int positionType);
}
