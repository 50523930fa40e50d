// Stand-in for the MSA OAID SDK's callback: whether the device is supported, and its id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
