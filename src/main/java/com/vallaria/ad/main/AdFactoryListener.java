package com.vallaria.ad.main;

/**
 * IAdFactoryListener whose typed form hands on to the plain one.
 */
public abstract class AdFactoryListener implements IAdFactoryListener {

    @Override
    public void onAdFactory(ISdkAdFactory factory, String adPlaceId, int positionType) {
        onAdFactory(factory, adPlaceId);
    }
}
