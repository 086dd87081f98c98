package org.fenberex.dialmyapp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.fenberex.dialmyapp.webview.R;

public class MapsInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public final Context context;

    public MapsInfoWindowAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View v = LayoutInflater.from(context).inflate(R.layout.dma_maps_popup_layout, null);
        TextView title = v.findViewById(R.id.maps_popup_layout_title);
        title.setText(marker.getTitle());
        TextView snippet = v.findViewById(R.id.maps_popup_layout_snippet);
        snippet.setText(marker.getSnippet());
        return v;
    }
}
