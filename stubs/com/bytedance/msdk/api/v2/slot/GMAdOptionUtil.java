// Stand-in for the GroMore mediation SDK (not served): per-network slot options; the stand-in serves no network, so they carry nothing.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {

    public static Option.Builder getGMAdSlotGDTOption() {
        return new Option.Builder();
    }

    public static Option.Builder getGMAdSlotBaiduOption() {
        return new Option.Builder();
    }

    public static final class Option {

        public static final class Builder {
            public Option build() {
                return new Option();
            }
        }
    }
}
