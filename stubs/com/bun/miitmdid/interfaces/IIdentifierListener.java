// Stand-in for the OAID identifier SDK (reads a device's identifier; not served): hears whether ids are supported.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
