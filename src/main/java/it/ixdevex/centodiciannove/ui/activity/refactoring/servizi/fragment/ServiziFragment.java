/*
 * Lists every ServiceType value in a ListView through ServiziAdapter and records analytics events.
 * onStart records the screen event each time the fragment starts. openService, given a service
 * key, records the event that matches that key. When container is null, onCreateView returns no
 * view, so onViewCreated is not called and the list is never filled.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.servizi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.data.bean.ServiceType;
import it.ixdevex.centodiciannove.ui.list.adapter.ServiziAdapter;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;

public class ServiziFragment extends CentodiciannoveBaseFragment {

    ListView serviziList;

    public static ServiziFragment newInstance() {
        return new ServiziFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.servizi_fragment, container, false);
        serviziList = (ListView) view.findViewById(R.id.servizi_list);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Tracker.track(getActivity(), TrackingEvent.SERVIZI_TIM);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<ServiceType> serviceTypeList = new ArrayList<ServiceType>();
        // Copies the enum constants in declaration order, so the rows follow the order of the
        // constants in ServiceType.
        for (ServiceType service : ServiceType.values()) {
            serviceTypeList.add(service);
        }

        serviziList.setAdapter(new ServiziAdapter(getActivity(), R.layout.servizi_row_layout, serviceTypeList));
        // Item clicks go to ServiziItemClickListener, which is given this fragment.
        serviziList.setOnItemClickListener(new ServiziItemClickListener(this));


    }

    public void openService(String service) {

        // Null or empty keys return at once; a key matching none of the three names records
        // nothing.
        if (service == null || service.length() == 0) {
            return;
        }

        if ("CERCA_NEGOZIO".equals(service)) {
            Tracker.track(getActivity(), TrackingEvent.SERVIZI_TIM_CERCA_NEGOZIO);

        } else if ("VERIFICA_NUMERO".equals(service)) {
            Tracker.track(getActivity(), TrackingEvent.SERVIZI_TIM_VERIFICA_NUMERO_TIM);

        } else if ("INFOFUN".equals(service)) {
            Tracker.track(getActivity(), TrackingEvent.SERVIZI_TIM_INFOFUN);

        }
    }

}
