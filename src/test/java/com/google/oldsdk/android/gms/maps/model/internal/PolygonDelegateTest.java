/*
 * Checks that PolygonDelegate's binder stub and proxy carry each polygon property across a real
 * Binder transaction to a StandInPolygonDelegate and back. The first test drives the setters
 * through a proxy, then reads each value through the proxy and, for the points, from the serving
 * object directly. The second test checks that an unknown transaction code falls through to
 * Binder's default handling.
 */
package com.google.oldsdk.android.gms.maps.model.internal;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.oldsdk.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolygonDelegateTest {

    /**
     * Compares exact coordinate values with delta 0 rather than identity, because points that
     * crossed a Parcel come back as new LatLng objects; actual is a wildcard list because getHoles
     * returns a raw List.
     */
    static void assertPoints(List<LatLng> expected, List<?> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            LatLng point = (LatLng) actual.get(i);
            assertEquals(expected.get(i).latitude, point.latitude, 0);
            assertEquals(expected.get(i).longitude, point.longitude, 0);
        }
    }

    @Test
    public void everyCallCrossesTheBinderToTheServingSide() throws Exception {
        StandInPolygonDelegate served = new StandInPolygonDelegate();
        // In the serving process the stub comes back as itself; a binder from another one, here a
        // plain binder that hands each transaction on, gets a proxy.
        assertSame(served, PolygonDelegate.PolygonDelegateStub.asInterface(served));
        // A plain Binder has no local interface attached, so asInterface must wrap it in a proxy,
        // and its onTransact forwards each parcel to served, giving a full marshal and unmarshal
        // within one process.
        PolygonDelegate polygon = PolygonDelegate.PolygonDelegateStub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return served.transact(code, data, reply, flags);
            }
        });
        assertNotSame(served, polygon);
        assertNull(PolygonDelegate.PolygonDelegateStub.asInterface(null));

        List<LatLng> points = Arrays.asList(new LatLng(52.5, 13.4), new LatLng(48.9, 2.35),
                new LatLng(41.9, 12.5));
        List<LatLng> hole = Arrays.asList(new LatLng(50, 10), new LatLng(49, 9), new LatLng(49, 11));
        polygon.setPoints(points);
        polygon.setHoles(Arrays.asList(hole));
        // 0x80ff0000 is negative as an int, so this also checks that the sign bit survives the
        // round trip.
        polygon.setFillColor(0x80ff0000);
        polygon.setStrokeColor(0xff0000ff);
        polygon.setStrokeWidth(4.5f);
        polygon.setZIndex(2f);
        // Each value differs from the served object's starting fields, where visible is true and
        // the rest are zero or false, so a setter that failed to cross would fail a later
        // assertion.
        polygon.setVisible(false);
        polygon.setGeodesic(true);
        polygon.setClickable(true);

        assertPoints(points, polygon.getPoints());
        // Reading served directly shows the points really reached the serving side, not just a
        // value held by the proxy.
        assertPoints(points, served.getPoints());
        List<?> holes = polygon.getHoles();
        assertEquals(1, holes.size());
        assertPoints(hole, (List<?>) holes.get(0));
        assertEquals(0x80ff0000, polygon.getFillColor());
        assertEquals(0xff0000ff, polygon.getStrokeColor());
        assertEquals(4.5f, polygon.getStrokeWidth(), 0);
        assertEquals(2f, polygon.getZIndex(), 0);
        assertFalse(polygon.isVisible());
        assertTrue(polygon.isGeodesic());
        assertTrue(polygon.isClickable());
        assertEquals(served.getId(), polygon.getId());
        assertEquals(served.hashCode(), polygon.hashCodeRemote());
        // The served side compares by binder identity, so it is true for served itself and false
        // for null and for another delegate, which asInterface returns as the local object.
        assertTrue(polygon.equalsRemote(served));
        assertFalse(polygon.equalsRemote(null));
        assertFalse(polygon.equalsRemote(PolygonDelegate.PolygonDelegateStub.asInterface(new StandInPolygonDelegate())));
        polygon.remove();
        assertTrue(served.removed);
    }

    @Test
    public void unknownCodeIsLeftToBinder() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token is written as a caller would write it, so only the code 99
            // decides the outcome; false means the stub passed the call to Binder's own
            // onTransact.
            data.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
            assertFalse(new StandInPolygonDelegate().transact(99, data, reply, 0));
        } finally {
            // Parcels come from a pool, and the finally block returns both even when the assertion
            // fails.
            data.recycle();
            reply.recycle();
        }
    }
}
