/*
 * Builds a collapsible level picker. It starts as a 44dp button and expands into a search field, a
 * divider and a list of maps grouped by building. FilteredMapInfoList groups the supplied maps by
 * group key, puts maps without one under NO_GROUP, and sorts each group by level. Each keystroke
 * rebuilds a filtered copy of those groups. LevelAdapter flattens whichever grouping is active
 * into rows, one header per group followed by its maps. selectedMapId drives row highlighting and
 * the scroll position on expand. Tapping a map row selects it, collapses the picker and notifies
 * the listener field when one is set.
 */
package com.valrorio.meridian.maps.levelpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelPickerControlSearch extends LevelPickerControl {

	private static final MeridianLogger logger = MeridianLogger.forTag("PickerControl");
	private final RelativeLayout container;
	private final MapButton levelButton;
	private boolean expanded;
	/**
	 * These fixed ids let the RelativeLayout rules below refer to sibling views, such as the
	 * search field sitting LEFT_OF the button and the list sitting BELOW the divider.
	 */
	private final int levelButtonId = 100;
	private final int searchFieldId = 101;
	private final int listViewId = 102;
	private final int dividerViewId = 103;
	private final LevelAdapter adapter;
	private final EditText searchField;
	/**
	 * Shared by the text watcher, the adapter and the selection code, so all of them read the same
	 * grouping and filter state.
	 */
	private FilteredMapInfoList mapList = new FilteredMapInfoList();
	private String selectedMapId = null;
	private final View divider;
	private final ListView listView;

	public LevelPickerControlSearch(Context context, List<MapInfo> mapInfoList) {
		super(context);

		container = new RelativeLayout(context);
		container.setBackgroundResource(R.drawable.mr_map_controls_bg_white);
		container.setLayoutParams(new FrameLayout.LayoutParams(Dev.get().dpToPix(44), Dev.get().dpToPix(44)));

		levelButton = new MapButton(context, R.drawable.mr_ic_action_levels);
		levelButton.setBackgroundResource(0);
		levelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(!expanded);
			}
		});
		levelButton.setId(levelButtonId);

		searchField = new EditText(context);
		searchField.setVisibility(View.GONE);
		searchField.setId(searchFieldId);
		searchField.setHint(getResources().getString(R.string.mr_mappicker_search));
		searchField.setHintTextColor(getContext().getResources().getColor(R.color.mr_callout_blue));
		searchField.setBackgroundColor(Color.TRANSPARENT);
		searchField.setCompoundDrawablePadding(Dev.get().dpToPix(8));
		Drawable drawable = context.getResources().getDrawable(R.drawable.mr_ic_search);
		drawable.setColorFilter(context.getResources().getColor(R.color.mr_callout_blue), PorterDuff.Mode.SRC_IN);
		searchField.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit re-filters and then refreshes the list, so the rows shown always match
				// the current text.
				mapList.setFilter(s.toString());
				refreshAdapter();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		divider = new View(context);
		divider.setVisibility(View.GONE);
		divider.setBackgroundColor(context.getResources().getColor(R.color.mr_md_gray_100));
		divider.setId(dividerViewId);

		listView = new ListView(context);
		// Maps must be grouped before the adapter is attached, because getCount and getView read
		// mapList directly rather than the ArrayAdapter's own, empty backing list.
		mapList.setMaps(mapInfoList);
		adapter = new LevelAdapter(context);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		listView.setId(listViewId);

		addView(container);

		RelativeLayout.LayoutParams levelButtonLP = new RelativeLayout.LayoutParams(Dev.get().dpToPix(44), Dev.get().dpToPix(44));
		levelButtonLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		levelButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		container.addView(levelButton, levelButtonLP);

		RelativeLayout.LayoutParams searchFieldLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		searchFieldLP.setMargins(Dev.get().dpToPix(16), Dev.get().dpToPix(8), Dev.get().dpToPix(16), Dev.get().dpToPix(8));
		searchFieldLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		searchFieldLP.addRule(RelativeLayout.LEFT_OF, levelButton.getId());
		container.addView(searchField, searchFieldLP);

		RelativeLayout.LayoutParams dividerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dev.get().dpToPix(1));
		dividerLP.setMargins(0, Dev.get().dpToPix(4), 0, Dev.get().dpToPix(4));
		dividerLP.addRule(RelativeLayout.BELOW, searchField.getId());
		container.addView(divider, dividerLP);

		RelativeLayout.LayoutParams listViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		listViewLP.setMargins(Dev.get().dpToPix(0.5f), 0, Dev.get().dpToPix(0.5f), Dev.get().dpToPix(8));
		listViewLP.addRule(RelativeLayout.BELOW, divider.getId());
		container.addView(listView, listViewLP);
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Looks up the index in the unfiltered grouping (forFilteredMap false). A header position
	 * yields null, and nothing changes in that case.
	 */
	private void setSelectedIndex(int index) {
		MapInfo map = mapList.getMapAt(index, false);
		if (map != null) {
			setSelectedLevel(map.key.getId());
			refreshAdapter();
		}
	}

	@Override
	public void setExpanded(boolean expanded) {
		// Acts only on a real state change, so repeated calls with the same value do no layout
		// work.
		if (this.expanded != expanded) {
			this.expanded = expanded;

			if (expanded) {
				levelButton.setIconResource(R.drawable.mr_ic_action_close);
				((RelativeLayout.LayoutParams) levelButton.getLayoutParams()).topMargin = Dev.get().dpToPix(8);
				searchField.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				// The search text is cleared on every collapse, so the filter is empty here and
				// the unfiltered index from indexOfMapId matches the visible rows. That method
				// returns -1 when no map is selected or the id is unknown.
				listView.setSelection(mapList.indexOfMapId(selectedMapId));

				// Expanding widens the container to the parent's width and wraps its height around
				// the list. Collapsing restores the 44dp square.
				container.setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				container.requestLayout();
			} else {
				// The keyboard is hidden while the search field still has its window token, before
				// the field is set to GONE.
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
				// Clearing the text fires the watcher, which resets the filter to empty and
				// refreshes the adapter for the next expand.
				searchField.setText("");
				listView.setVisibility(View.GONE);
				searchField.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				levelButton.setIconResource(R.drawable.mr_ic_action_levels);
				((RelativeLayout.LayoutParams) levelButton.getLayoutParams()).topMargin = Dev.get().dpToPix(2);
				container.setLayoutParams(new FrameLayout.LayoutParams(Dev.get().dpToPix(44), Dev.get().dpToPix(44)));
				container.requestLayout();
			}
		}
	}

	@Override
	public void setSelectedLevel(EditorKey mapKey) {
		setSelectedLevel(mapKey.getId());
	}

	public void setSelectedLevel(String mapID) {
		this.selectedMapId = mapID;
		refreshAdapter();
	}

	static class ViewHolder {
		TextView textView;
	}

	/**
	 * Presents the flattened group list. Position 0 is the first group's header, and that group's
	 * n maps follow at 1..n. The next header comes at n+1.
	 */
	private class LevelAdapter extends ArrayAdapter {

		private final int headerViewType = 0;
		private final int itemViewType = 1;

		public LevelAdapter(Context context) {
			super(context, R.layout.mr_map_levels_item);
		}

		public MapInfo getMapInfo(int position) {
			return mapList.getMapAt(position, true);
		}

		@Override
		public int getCount() {
			// Counts one header row per group plus every map in it. For example, groups A with 2
			// maps and B with 1 map give 2 + 3 = 5 rows.
			int size = 0;

			if (mapList != null &&
					mapList.getFilteredMaps() != null &&
					!mapList.getFilteredMaps().isEmpty()) {
				size += mapList.getFilteredMaps().keySet().size();
				for ( List<MapInfo> mapInfoList : mapList.getFilteredMaps().values()) {
					size += mapInfoList.size();
				}
			}
			return size;
		}

		@Override
		public Object getItem(int i) {
			return getMapInfo(i);
		}

		@Override
		public int getItemViewType(int position) {
			// getMapAt returns null exactly at header positions, and that null is what marks a
			// header row.
			return mapList.getMapAt(position, true) == null ? headerViewType : itemViewType;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.mr_map_levels_item, parent, false);

				holder = new ViewHolder();
				// The layout's root view is cast straight to a TextView, and the holder is stored
				// as its tag so recycled views can reuse it.
				holder.textView = (TextView) convertView;
				holder.textView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (getItemViewType(position) == headerViewType) {
				// Header rows drop any listener left over from a recycled item row, so tapping a
				// group title does nothing.
				holder.textView.setOnClickListener(null);
			} else {
				holder.textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The selection runs 250 ms after the tap through a Handler on the tapping
						// thread's looper. The map is looked up again at that time from the
						// captured position and the current filter.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								MapInfo mapInfo = getMapInfo(position);
								if (mapInfo != null) {
									setSelectedIndex(position);
									// Setting the level from the looked-up map's id fixes the
									// highlighted map whatever setSelectedIndex resolved from the
									// unfiltered grouping.
									setSelectedLevel(mapInfo.key.getId());
								}
								// The picker collapses and the listener is called even when the
								// lookup returned null.
								setExpanded(false);
								if (listener != null) {
									listener.onLevelSelected(mapInfo);
								}
							}
						}, 250);
					}
				});
			}

			if (getItemViewType(position) == headerViewType) {
				holder.textView.setTextColor(getContext().getResources().getColor(R.color.mr_callout_blue));
				holder.textView.setBackgroundDrawable(null);
			} else {
				MapInfo mapInfo = getMapInfo(position);
				// The selected map is drawn with inverted gray colors. Other rows get the theme's
				// selectableItemBackground so they show touch feedback.
				if (selectedMapId != null && mapInfo != null && mapInfo.key.getId().equals(selectedMapId)) {
					holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.mr_md_gray_600));
					holder.textView.setTextColor(getContext().getResources().getColor(R.color.mr_md_gray_100));
				} else {
					TypedValue outValue = new TypedValue();
					getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
					holder.textView.setBackgroundResource(outValue.resourceId);
					holder.textView.setTextColor(getContext().getResources().getColor(R.color.mr_md_gray_600));
				}
			}

			// Walks the same header-then-items layout as getMapAt to find this row's text. A
			// header shows its group name, or the no-building string for NO_GROUP, in upper case.
			int currentIndex = 0;
			outerloop:
			for (String key : mapList.getFilteredMaps().keySet()) {
				if (currentIndex == position) {
					if ("NO_GROUP".equals(key)) {
						holder.textView.setText(getResources().getString(R.string.mr_mappicker_no_associated_building).toUpperCase());
					} else {
						// A group's name is taken from its first map, so every map in a group is
						// assumed to share one groupName.
						holder.textView.setText(mapList.getFilteredMaps().get(key).get(0).groupName.toUpperCase());
					}
					break;
				} else {
					for (MapInfo mapInfo : mapList.getFilteredMaps().get(key)) {
						if (++currentIndex == position) {
							holder.textView.setText(mapInfo.name);
							break outerloop;
						}
					}
					// Steps past the slot of the next group's header. With A holding 2 maps, the
					// header for B lands at position 3.
					++currentIndex;
				}
			}

			return holder.textView;
		}
	}

	/**
	 * Holds the grouped maps and their filtered view. Group order follows HashMap iteration and is
	 * not defined, but each group's maps stay sorted by level.
	 */
	public static class FilteredMapInfoList {
		private Map<String, List<MapInfo>> groupedMaps = new HashMap<String, List<MapInfo>>();
		private Map<String, List<MapInfo>> filteredGroupedMaps = new HashMap<String, List<MapInfo>>();
		private String filterText;

		/**
		 * Position numbering follows getView: the first map of the first group is at 1. Every
		 * lookup runs against the unfiltered grouping.
		 */
		private int indexOfMapId(String mapID) {
			int currentIndex = 0;
			if (!Strings.isNullOrEmpty(mapID)) {
				for (String key : groupedMaps.keySet()) {
					for (MapInfo mapInfo : groupedMaps.get(key)) {
						++currentIndex;
						if (mapInfo.key.getId().equals(mapID)) {
							// We found our map
							return currentIndex;
						}
					}
					++currentIndex;
				}
				return -1;
			} else {
				return -1;
			}
		}

		private MapInfo getMapAt(int index, boolean forFilteredMap) {
			MapInfo result = null;
			int currentIndex = 0;
			Map<String, List<MapInfo>> searchableMap = forFilteredMap ? getFilteredMaps() : groupedMaps;
			outerloop:
			for (String key: searchableMap.keySet()) {
				// When the running index lands on a header slot the search stops and returns null.
				// With groups A (2 maps) and B (1 map), index 3 ends here at B's header.
				if (currentIndex == index) break outerloop;
				for (MapInfo mapInfo : searchableMap.get(key)) {
					if (++currentIndex == index) {
						result = mapInfo;
						break outerloop;
					}
				}
				++currentIndex;
			}
			return result;
		}

		public Map<String, List<MapInfo>> getFilteredMaps() {
			// A null or empty filter shows every map. Otherwise only the last filtered result is
			// shown.
			return Strings.isNullOrEmpty(filterText) ? groupedMaps : filteredGroupedMaps;
		}

		public Map<String, List<MapInfo>> getMaps() {
			return groupedMaps;
		}

		public void setFilter(String filterText) {
			// Filtering is rebuilt only when the text actually changes. The initial null filter
			// always counts as a change.
			if (this.filterText == null || !this.filterText.equals(filterText)) {
				this.filterText = filterText;

				filteredGroupedMaps.clear();
				if (!Strings.isNullOrEmpty(this.filterText)) {
					for (List<MapInfo> mapInfoList : groupedMaps.values()) {
						for (MapInfo map : mapInfoList) {
							// Matching is a case-insensitive substring test on the map name or its
							// group name. For example, "lob" matches a map named "Lobby".
							if (map.name.toLowerCase().contains(filterText.toLowerCase()) ||
									map.groupName.toLowerCase().contains(filterText.toLowerCase())) {

								// Filtered groups use the same key rule as setMaps, and maps are
								// appended in their already sorted order, so filtered groups stay
								// sorted by level.
								String key = map.groupKey == null ? "NO_GROUP" : map.groupKey.getId();
								if (filteredGroupedMaps.get(key) == null) {
									filteredGroupedMaps.put(key, new ArrayList<MapInfo>());
								}

								filteredGroupedMaps.get(key).add(map);
							}
						}
					}
				}
			}
		}

		public void setMaps(List<MapInfo> mapInfoList) {
			// Replaces any earlier grouping entirely with the new list.
			groupedMaps.clear();
			for (MapInfo map : mapInfoList) {
				if (map.groupKey == null) {
					// NO_GROUP groupKey for buildingless maps
					if (groupedMaps.get("NO_GROUP") == null) {
						groupedMaps.put("NO_GROUP", new ArrayList<MapInfo>());
					}
					groupedMaps.get("NO_GROUP").add(map);
				} else {
					if (groupedMaps.get(map.groupKey.getId()) == null) {
						groupedMaps.put(map.groupKey.getId(), new ArrayList<MapInfo>());
					}
					groupedMaps.get(map.groupKey.getId()).add(map);
				}
			}

			for (List<MapInfo> mapInfoList2 : groupedMaps.values()) {
				// Sorts each group by ascending level. Collections.sort is stable, so maps with
				// equal levels keep their input order.
				Collections.sort(mapInfoList2, new Comparator<MapInfo>() {
					@Override
					public int compare(MapInfo o1, MapInfo o2) {
						return (o1.level < o2.level)
								? -1
								: (o1.level == o2.level)
								? 0
								: 1;
					}
				});
			}
		}
	}
}
