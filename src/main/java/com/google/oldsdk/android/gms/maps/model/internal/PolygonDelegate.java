/*
 * Defines a Binder contract for reading and changing a polygon's properties, with both ends of the
 * call built in. A caller gets a PolygonDelegate from asInterface. If the binder was created in
 * the same process, it gets the stub implementation directly. Otherwise it gets a proxy that
 * writes the interface descriptor and arguments into a Parcel, sends them with a numeric
 * transaction code and reads the reply. On the serving side, onTransact checks the descriptor,
 * maps each code back to one interface method, and writes a no-exception marker followed by any
 * result. Proxy and stub must agree on the descriptor, each code, and the order and type of every
 * value written, since a Parcel carries no field names.
 */
package com.google.oldsdk.android.gms.maps.model.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.oldsdk.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Every method declares RemoteException because a call may cross processes through the proxy. A
 * caller holding the local stub object reaches the implementation directly, with no Parcel
 * involved.
 */
public interface PolygonDelegate extends IInterface {
    /**
     * Compares against another delegate on the serving side. The argument crosses as its binder,
     * not as its property values.
     */
    public abstract boolean equalsRemote(PolygonDelegate polygonDelegate) throws RemoteException;

    public abstract int getFillColor() throws RemoteException;

    /**
     * Holes travel as an untyped list written with Parcel.writeList and read back with a class
     * loader. Each element must therefore be a type Parcel can write generically.
     */
    public abstract List getHoles() throws RemoteException;

    public abstract String getId() throws RemoteException;

    /**
     * Points cross as a typed list of LatLng, rebuilt on the receiving side through
     * LatLng.CREATOR.
     */
    public abstract List<LatLng> getPoints() throws RemoteException;

    public abstract int getStrokeColor() throws RemoteException;

    public abstract float getStrokeWidth() throws RemoteException;

    public abstract float getZIndex() throws RemoteException;

    /**
     * Supplies the serving side's hash value over transaction 20. This is separate from the proxy
     * object's own hashCode.
     */
    public abstract int hashCodeRemote() throws RemoteException;

    /**
     * The booleans in this interface cross as an int, 1 for true and 0 for false. The reading side
     * treats any non-zero value as true.
     */
    public abstract boolean isClickable() throws RemoteException;

    public abstract boolean isGeodesic() throws RemoteException;

    public abstract boolean isVisible() throws RemoteException;

    /**
     * Has no arguments and no result beyond the exception marker in the reply.
     */
    public abstract void remove() throws RemoteException;

    public abstract void setClickable(boolean clickable) throws RemoteException;

    public abstract void setFillColor(int fillColor) throws RemoteException;

    public abstract void setGeodesic(boolean geodesic) throws RemoteException;

    public abstract void setHoles(List holes) throws RemoteException;

    public abstract void setPoints(List<LatLng> points) throws RemoteException;

    public abstract void setStrokeColor(int strokeColor) throws RemoteException;

    public abstract void setStrokeWidth(float strokeWidth) throws RemoteException;

    public abstract void setVisible(boolean visible) throws RemoteException;

    public abstract void setZIndex(float zIndex) throws RemoteException;

    /**
     * Server-side base class. A concrete subclass supplies the interface methods, and this class
     * turns incoming transactions into calls to them.
     */
    public static abstract class PolygonDelegateStub extends Binder implements PolygonDelegate {
        public PolygonDelegateStub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it when the caller shares the process. Without this, even local
            // callers would go through a proxy.
            attachInterface(this, "com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
        }

        /**
         * Returns null for a null binder. Returns the local object when the binder belongs to this
         * process and implements this interface. Otherwise it returns a new proxy, so two calls
         * over the same binder give two distinct proxy objects.
         */
        public static PolygonDelegate asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
            // The instanceof check keeps an object registered under the same descriptor but of
            // another type from being cast and failing with ClassCastException.
            if(localInterface != null && (localInterface instanceof PolygonDelegate)) {
                return (PolygonDelegate)localInterface;
            }
            return new PolygonDelegateProxy(binder);
        }
        
        /**
         * Client side. Each method obtains two Parcels, writes the descriptor token and any
         * argument, runs a synchronous transaction, reads the reply, and then recycles both
         * Parcels in finally.
         */
        private static class PolygonDelegateProxy implements PolygonDelegate {
            /**
             * The binder that every call goes through. asBinder hands it back so it can be passed
             * on to another process, as equalsRemote does with its argument.
             */
            private IBinder remoteBinder;
            
            PolygonDelegateProxy(IBinder binder) {
                remoteBinder = binder;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            @Override
            public int getFillColor() throws RemoteException{
                // Both Parcels come from Android's pool and must go back with recycle. The finally
                // block runs even when transact or readException throws.
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before anything else and rejects the call if it differs.
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 12 selects case 12 in onTransact. Flag 0 makes the call wait for the
                    // reply instead of being one-way.
                    remoteBinder.transact(12, send, receive, 0);
                    // Rethrows any exception the serving side wrote into the reply. Otherwise it
                    // consumes the no-exception marker, so the next read lands on the result.
                    receive.readException();
                    // Java evaluates the return expression before the finally block runs, so the
                    // int is read before the reply is recycled.
                    return receive.readInt();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public List getHoles() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 6 pairs with case 6, where the stub writes the list with writeList.
                    remoteBinder.transact(6, send, receive, 0);
                    receive.readException();
                    // The class loader lets Parcel recreate Parcelable elements of the list. If
                    // the stub wrote a null list, readArrayList returns null.
                    return receive.readArrayList(getClass().getClassLoader());
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public String getId() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 2 pairs with case 2, which writes the id with writeString.
                    remoteBinder.transact(2, send, receive, 0);
                    receive.readException();
                    // If the serving side returned a null id, it arrives as null.
                    return receive.readString();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public List<LatLng> getPoints() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 4 pairs with case 4, where the stub writes the points with
                    // writeTypedList.
                    remoteBinder.transact(4, send, receive, 0);
                    receive.readException();
                    // Builds a new ArrayList of LatLng through the creator. A list written as null
                    // comes back as null.
                    return receive.createTypedArrayList(LatLng.CREATOR);
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public int getStrokeColor() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Each property uses adjacent codes for setter and getter; stroke color uses 9
                    // to set and 10 to get.
                    remoteBinder.transact(10, send, receive, 0);
                    receive.readException();
                    return receive.readInt();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public float getStrokeWidth() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 8 pairs with case 8, which writes a float.
                    remoteBinder.transact(8, send, receive, 0);
                    receive.readException();
                    // The read must match the writeFloat in case 8, because reading another width
                    // would take the wrong bytes from the reply.
                    return receive.readFloat();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public float getZIndex() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 14 is the z-index getter; 13 is its setter.
                    remoteBinder.transact(14, send, receive, 0);
                    receive.readException();
                    return receive.readFloat();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public int hashCodeRemote() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 20 pairs with case 20, which calls hashCodeRemote on the
                    // implementation.
                    remoteBinder.transact(20, send, receive, 0);
                    receive.readException();
                    return receive.readInt();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public boolean isClickable() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 22 pairs with case 22, which writes 1 or 0.
                    remoteBinder.transact(22, send, receive, 0);
                    receive.readException();
                    // Case 22 writes 1 or 0, and this turns it back into a boolean.
                    return receive.readInt() != 0;
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public boolean isGeodesic() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 18 pairs with case 18, which writes the geodesic flag as 1 or 0.
                    remoteBinder.transact(18, send, receive, 0);
                    receive.readException();
                    return receive.readInt() != 0;
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public boolean isVisible() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 16 pairs with case 16, which writes the visibility flag as 1 or 0.
                    remoteBinder.transact(16, send, receive, 0);
                    receive.readException();
                    return receive.readInt() != 0;
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void remove() throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Code 1 pairs with case 1.
                    remoteBinder.transact(1, send, receive, 0);
                    // Nothing is returned, but readException is still needed so a failure on the
                    // serving side reaches the caller as an exception.
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setClickable(boolean clickable) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // For example, setClickable(true) writes 1. Case 21 reads it and compares it
                    // with 0, giving true again.
                    send.writeInt(clickable ? 1 : 0);
                    remoteBinder.transact(21, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setFillColor(int fillColor) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // The color int is sent unchanged; case 11 reads it back with readInt.
                    send.writeInt(fillColor);
                    remoteBinder.transact(11, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setGeodesic(boolean geodesic) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Case 17 reads this int and passes readInt() != 0 to setGeodesic.
                    send.writeInt(geodesic ? 1 : 0);
                    remoteBinder.transact(17, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setHoles(List holes) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // writeList writes the size, then each element with a type tag. An element
                    // Parcel cannot write makes it throw before transact, so nothing is sent, and
                    // finally still recycles both Parcels.
                    send.writeList(holes);
                    remoteBinder.transact(5, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setPoints(List<LatLng> points) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Each LatLng is written through its own writeToParcel. A null list is written
                    // as a length of -1, and case 3 rebuilds it as null.
                    send.writeTypedList(points);
                    remoteBinder.transact(3, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setStrokeColor(int strokeColor) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    send.writeInt(strokeColor);
                    // Code 9 pairs with case 9.
                    remoteBinder.transact(9, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setStrokeWidth(float strokeWidth) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Case 7 reads this value back with readFloat before calling setStrokeWidth.
                    send.writeFloat(strokeWidth);
                    remoteBinder.transact(7, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setVisible(boolean visible) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // For example, setVisible(false) writes 0, and case 15 passes 0 != 0, which is
                    // false, to the implementation.
                    send.writeInt(visible ? 1 : 0);
                    remoteBinder.transact(15, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public void setZIndex(float zIndex) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // Case 13 reads this value back with readFloat before calling setZIndex.
                    send.writeFloat(zIndex);
                    remoteBinder.transact(13, send, receive, 0);
                    receive.readException();
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }

            @Override
            public boolean equalsRemote(PolygonDelegate other) throws RemoteException{
                Parcel send = Parcel.obtain();
                Parcel receive = Parcel.obtain();
                try {
                    send.writeInterfaceToken("com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate");
                    // A null other is sent as a null binder. The stub turns it back into a null
                    // delegate through asInterface.
                    // Only the binder crosses, never the proxy object. The receiving side wraps it
                    // with asInterface, so a delegate that lives in the serving process arrives
                    // there as the object itself.
                    send.writeStrongBinder(other != null ? other.asBinder() : null);
                    // Code 19 pairs with case 19. The result comes back as an int holding 1 or 0.
                    remoteBinder.transact(19, send, receive, 0);
                    receive.readException();
                    return receive.readInt() != 0;
                } finally {
                    receive.recycle();
                    send.recycle();
                }
            }
            
        }

        /**
         * Binder calls this for each incoming transaction. Returning true tells Binder the code
         * was handled and the reply is filled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The same string the constructor registered and the proxy writes as its token. All
            // three must match, or enforceInterface rejects every call.
            String descriptor = "com.google.oldsdk.android.gms.maps.model.internal.IPolygonDelegate";
            
            switch(code) {
                case 1: {
                    // enforceInterface consumes the token written by the proxy and throws
                    // SecurityException if it differs. Each case reads its arguments only after
                    // this step.
                    data.enforceInterface(descriptor);
                    remove();
                    // The marker must come before any result, because the proxy's readException
                    // consumes it before reading the value.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    String id = getId();
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    // Reverses the proxy's writeTypedList. A null list sent by the proxy reaches
                    // setPoints as null.
                    setPoints(data.createTypedArrayList(LatLng.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    List<LatLng> points = getPoints();
                    reply.writeNoException();
                    reply.writeTypedList(points);
                    return true;
                }
                case 5: {
                    data.enforceInterface(descriptor);
                    // Uses this stub's class loader to rebuild Parcelable hole elements written by
                    // the proxy's writeList.
                    setHoles(data.readArrayList(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface(descriptor);
                    List holes = getHoles();
                    reply.writeNoException();
                    // The proxy reads this back with readArrayList, so the element types must be
                    // ones writeList accepts.
                    reply.writeList(holes);
                    return true;
                }
                case 7: {
                    data.enforceInterface(descriptor);
                    setStrokeWidth(data.readFloat());
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(descriptor);
                    float strokeWidth = getStrokeWidth();
                    reply.writeNoException();
                    // Written as a float to match the proxy's readFloat for code 8.
                    reply.writeFloat(strokeWidth);
                    return true;
                }
                case 9: {
                    data.enforceInterface(descriptor);
                    setStrokeColor(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface(descriptor);
                    int strokeColor = getStrokeColor();
                    reply.writeNoException();
                    reply.writeInt(strokeColor);
                    return true;
                }
                case 11: {
                    data.enforceInterface(descriptor);
                    setFillColor(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface(descriptor);
                    int fillColor = getFillColor();
                    reply.writeNoException();
                    reply.writeInt(fillColor);
                    return true;
                }
                case 13: {
                    data.enforceInterface(descriptor);
                    setZIndex(data.readFloat());
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface(descriptor);
                    float zIndex = getZIndex();
                    reply.writeNoException();
                    reply.writeFloat(zIndex);
                    return true;
                }
                case 15: {
                    data.enforceInterface(descriptor);
                    // Any non-zero int sent by the caller is treated as true.
                    setVisible(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 16: {
                    data.enforceInterface(descriptor);
                    boolean isVisible = isVisible();
                    reply.writeNoException();
                    reply.writeInt(isVisible ? 1 : 0);
                    return true;
                }
                case 17: {
                    data.enforceInterface(descriptor);
                    setGeodesic(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface(descriptor);
                    boolean isGeodesic = isGeodesic();
                    reply.writeNoException();
                    reply.writeInt(isGeodesic ? 1 : 0);
                    return true;
                }
                case 19: {
                    data.enforceInterface(descriptor);
                    // readStrongBinder returns the binder the proxy sent. asInterface turns it
                    // into the local implementation when that binder lives here, a proxy
                    // otherwise, and null for null.
                    boolean equalsRemote = equalsRemote(PolygonDelegateStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(equalsRemote ? 1 : 0);
                    return true;
                }
                case 20: {
                    data.enforceInterface(descriptor);
                    int hashCode = hashCodeRemote();
                    reply.writeNoException();
                    // The proxy returns this int from hashCodeRemote unchanged.
                    reply.writeInt(hashCode);
                    return true;
                }
                case 21: {
                    data.enforceInterface(descriptor);
                    // Same decoding as case 15: any non-zero int means clickable.
                    setClickable(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 22: {
                    data.enforceInterface(descriptor);
                    boolean isClickable = isClickable();
                    reply.writeNoException();
                    reply.writeInt(isClickable ? 1 : 0);
                    return true;
                }
                // Binder's interface transaction: answer with the descriptor
                case INTERFACE_TRANSACTION: {
                    // The token check is skipped here because the request carries no token. The
                    // reply holds only the string, with no exception marker.
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Codes other than 1 to 22 and the interface query fall through to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
