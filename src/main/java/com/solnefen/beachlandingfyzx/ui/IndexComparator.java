package com.solnefen.beachlandingfyzx.ui;

import java.util.Comparator;

final class IndexComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		AtlasEntry region1 = (AtlasEntry)o1;
		AtlasEntry region2 = (AtlasEntry)o2;
		
		// Regions without an index (-1) sort after all indexed ones. The subtraction stays in
		// range for indices of 0 or more.
		int i1 = region1.index == -1 ? Integer.MAX_VALUE : region1.index;
		int i2 = region2.index == -1 ? Integer.MAX_VALUE : region2.index;
		
		return i1 - i2;
	}

}
