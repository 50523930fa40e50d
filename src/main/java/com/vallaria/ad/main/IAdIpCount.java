package com.vallaria.ad.main;

import org.json.JSONObject;

/**
 * Show counts per ad id from the server.
 */
public interface IAdIpCount {
    void adIpCounts(String[] adIds, JSONObject data);
}
