/*
 * Floor-list level picker: a button stacked above a collapsible ListView of maps sorted by
 * ascending level. Tapping the button toggles the expanded state, which animates the list's height
 * over 250 ms to zero or to the rows' total height, capped at the space left under the button.
 * Tapping a row stores its index, refreshes the adapter so that row is highlighted, and reports
 * its map to the listener. setSelectedLevel only highlights a row and does not notify. The adapter
 * is backed by the same sorted list, so selectedIndex, list positions and maps indexes all agree.
 */
package com.valrorio.meridian.maps.levelpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrorio.meridian.R;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Dev;
import com.valrorio.meridian.internal.util.Strings;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.MapButton;
import com.valrorio.meridian.maps.MapInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LevelPickerControlFloorList extends LevelPickerControl {

    private static final MeridianLogger logger = MeridianLogger.forTag("LevelsControl").andFeature(MeridianLogger.Feature.MAPS);
    private final MapButton levelsButton;
    private boolean expanded;
    private final List<MapInfo> maps = new ArrayList<>();

    /**
     * Row height in pixels; setExpanded uses the same value to work out the fully expanded list
     * height.
     */
    private int getItemHeight() {
        return Dev.get().dpToPix(50);
    }

    public LevelPickerControlFloorList(Context context, List<MapInfo> maps) {
        super(context);
        // Initializes Dev in edit mode before the dpToPix calls below depend on it.
        if (isInEditMode()) {
            Dev.init(context);
        }

        LinearLayout frame = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frame.setLayoutParams(params);
        frame.setBackgroundResource(R.drawable.mr_map_controls_bg);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setClipChildren(true);

        levelsButton = new MapButton(context, R.drawable.mr_ic_action_levels);
        FrameLayout.LayoutParams btn = new FrameLayout.LayoutParams(Dev.get().dpToPix(44), Dev.get().dpToPix(44));
        levelsButton.setLayoutParams(btn);
        // Clears the button's own background so only the frame background shows behind it.
        levelsButton.setBackgroundResource(0);
        levelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.d("onClick");
                setExpanded(!expanded);
            }
        });

        // Sorts a private copy, so the caller's list keeps its order.
        this.maps.addAll(maps);
        Collections.sort(this.maps, new Comparator<MapInfo>() {

            private int compareByLevel(MapInfo o1, MapInfo o2) {
                // Ascending integer level, for example levels 2, -1, 0 sort to -1, 0, 2;
                // Collections.sort is stable, so maps on equal levels keep their input order.
                return o1.level < o2.level ? -1 : o1.level == o2.level ? 0 : 1;
            }

            @Override
            public int compare(MapInfo lhs, MapInfo rhs) {
                return compareByLevel(lhs, rhs);
            }
        });

        adapter = new LevelListAdapter(context);
        listView = new ListView(context);

        // Zero height makes the list start collapsed, matching expanded being false.
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        listView.setLayoutParams(listParams);
        listView.setAdapter(adapter);
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LevelPickerControlFloorList.logger.d("onItemClick");
                // The index is stored before the listener call, so the listener gets the map at
                // the tapped position and the highlight is already refreshed.
                setSelectedIndex(position);
                if (LevelPickerControlFloorList.this.listener!=null) {
                    LevelPickerControlFloorList.this.listener.onLevelSelected(LevelPickerControlFloorList.this.maps.get(LevelPickerControlFloorList.this.selectedIndex));
                }
            }
        });

        addView(frame);
        frame.addView(levelsButton);
        frame.addView(listView);
    }
    private final ListView listView;
    private final LevelListAdapter adapter;
    private int selectedIndex = -1;

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
        refreshAdapter();
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Does nothing when the state is unchanged, so repeated calls do not restart the
        // animation.
        if (this.expanded != expanded) {
            this.expanded = expanded;

            // Despite the name, this is the space left for the list: the control's height minus
            // the button's height.
            final int buttonHeight = getMeasuredHeight() - levelsButton.getMeasuredHeight();
            final int numberOfChildren = maps.size();
            final int targetHeightFull = getItemHeight() * numberOfChildren;

            // Starting from the list's current measured height means a toggle during an animation
            // carries on from the present size instead of jumping.
            final int startHeight = listView.getMeasuredHeight();
            levelsButton.setIconResource(expanded ? R.drawable.mr_ic_action_close : R.drawable.mr_ic_action_levels);

            // Expanded targets the full list height capped by the free space, for example 6 rows
            // of 150 px give 900, capped to 268 when the control is 400 px and the button 132 px;
            // collapsed targets 0.
            final int endHeight = expanded ? Math.min(targetHeightFull, buttonHeight) : 0;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Linear interpolation applied every frame, for example from 0 to 268 at time
                    // 0.5 gives a height of 134.
                    listView.getLayoutParams().height = (int)(startHeight + ((endHeight - startHeight) * interpolatedTime));
                    listView.requestLayout();
                }
            };

            animation.setDuration(250);
            this.startAnimation(animation);
        }
    }

    @Override
    public void setSelectedLevel(EditorKey mapKey) {
        // An unknown key leaves the current selection unchanged.
        for (MapInfo info : this.maps) {
            if (info.key.equals(mapKey)) {
                int index = this.maps.indexOf(info);
                setSelectedIndex(index);
                break;
            }
        }
    }

    /**
     * ArrayAdapter is built on the picker's own maps list, so it shows the sorted order.
     */
    private class LevelListAdapter extends ArrayAdapter<MapInfo> {

        public LevelListAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1, LevelPickerControlFloorList.this.maps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass creates or recycles a simple_list_item_1 row; the text it sets is
            // replaced below.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView)view.findViewById(android.R.id.text1);
            textView.setSingleLine(true);

            int targetHeight = getItemHeight();
            textView.setMinHeight( targetHeight );
            textView.setHeight(targetHeight);
            textView.setGravity(Gravity.CENTER);

            MapInfo info = LevelPickerControlFloorList.this.maps.get(position);
            boolean selected = position == selectedIndex;

            textView.setTextColor( selected ? textView.getResources().getColor(R.color.mr_highlighted) : Color.BLACK );
            // Falls back to the numeric level when there is no label, for example level 3 with no
            // label shows "3".
            if (Strings.isNullOrEmpty( info.levelLabel)) {
                textView.setText( Integer.toString(info.level));
            } else {
                textView.setText(info.levelLabel);
            }

            // Forces the row's layout height to the same item height that setExpanded assumes when
            // it sizes the list.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = targetHeight;
            view.setLayoutParams(params);
            return view;
        }
    }
}
