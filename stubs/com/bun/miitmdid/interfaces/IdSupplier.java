// Stand-in for the OAID identifier SDK (reads a device's identifier; not served): hands out the identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
