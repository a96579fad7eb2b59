// Stand-in for Google Maps (com.google.android.gms.maps): a fragment with a plain placeholder view that hands out one GoogleMap.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(Color.rgb(222, 234, 214));
        return placeholder;
    }

    /**
     * Calls back on the main thread after the caller has returned, as the map becomes ready later;
     * a fragment removed meanwhile has no map to hand out.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) callback.onMapReady(map);
            }
        });
    }
}
