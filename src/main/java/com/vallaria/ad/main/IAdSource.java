package com.vallaria.ad.main;

import com.vallaria.ad.bean.AdConfigListBean;

import java.util.List;

/**
 * Result of loading the config rows of one ad position.
 */
public interface IAdSource {
    void fail(int code, long requestId, String msg, String stamp);

    void success(List<AdConfigListBean> list);
}
