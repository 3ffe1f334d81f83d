/*
 * An Observable whose changed flag can be set and cleared by the object that owns it.
 */
package com.lorririo.core.util;

import java.util.Observable;

public class ObservableImpl extends Observable {

    public synchronized void setChanged() {
        super.setChanged();
    }

    public synchronized void clearChanged() {
        super.clearChanged();
    }
}
