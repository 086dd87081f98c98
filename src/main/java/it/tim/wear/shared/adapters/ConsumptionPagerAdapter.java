/*
 * Feeds a wearable grid pager from a list of fragments, laid out as one column where each list
 * position is a row.
 */
package it.tim.wear.shared.adapters;

import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.FragmentGridPagerAdapter;

import it.tim.wear.common.BaseFragment;

import java.util.List;

public class ConsumptionPagerAdapter extends FragmentGridPagerAdapter {

	private List<BaseFragment> mData;
	private Context mContext;

	public ConsumptionPagerAdapter(Context context, List<BaseFragment> data, FragmentManager fm) {
		super(fm);
		mContext = context;
		// The list is stored by reference, not copied.
		mData = data;
	}


	// One fragment per row; each row has a single column
	@Override
	public BaseFragment getFragment(int row, int col) {
		return mData.get(row);
	}

	@Override
	public int getRowCount() {
		// The row count equals the list size, so an empty list gives an empty grid.
		return mData.size();
	}

	@Override
	public int getColumnCount(int row) {
		return 1;
	}
}
