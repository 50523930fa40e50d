package com.vallaria.ad;

/**
 * XML resource IDs for path and network security configuration.
 */
public final class R$xml {
    public static final int file_paths = 2132082690;
    public static final int kj_file_paths = 2132082693;
    public static final int network_security_config = 2132082695;

    private R$xml() {
    }
}
