// Stand-in for the MSA OAID SDK's id supplier: the device's OAID, empty where none is had.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
