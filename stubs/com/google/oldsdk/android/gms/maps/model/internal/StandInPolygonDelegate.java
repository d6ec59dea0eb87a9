/*
 * Stand-in for the maps service's side of PolygonDelegate. The real one is the maps renderer,
 * which hands the binder in on a device and is not rebuilt here: this one draws nothing and only
 * keeps each property that it is given, so that calls through the binder can be served.
 */
package com.google.oldsdk.android.gms.maps.model.internal;

import android.os.IBinder;

import com.google.oldsdk.android.gms.maps.model.LatLng;

import java.util.List;

public class StandInPolygonDelegate extends PolygonDelegate.PolygonDelegateStub {

    private static int count;

    private final String id = "pg" + count++;
    private List<LatLng> points;
    private List holes;
    private int fillColor, strokeColor;
    private float strokeWidth, zIndex;
    private boolean visible = true, geodesic, clickable;
    public boolean removed;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean equalsRemote(PolygonDelegate other) {
        return other != null && other.asBinder() == this;
    }

    @Override
    public int hashCodeRemote() {
        return hashCode();
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Only sets a flag here; the maps service's remove takes the polygon off the map.
     */
    @Override
    public void remove() {
        removed = true;
    }

    @Override
    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    @Override
    public List getHoles() {
        return holes;
    }

    @Override
    public void setHoles(List holes) {
        this.holes = holes;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isGeodesic() {
        return geodesic;
    }

    @Override
    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
