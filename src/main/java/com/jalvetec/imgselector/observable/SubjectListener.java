/*
 * Registers and unregisters ObserverListener instances that receive data updates.
 */
package com.jalvetec.imgselector.observable;

public interface SubjectListener {
    void add(ObserverListener listener);
    void remove(ObserverListener listener);
}
