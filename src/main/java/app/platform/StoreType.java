/*
 * Defines three store types, each tagged with a fixed int returned by getValue; getEntries returns
 * a list built once from values().
 */
package app.platform;

import entries.EnumEntryList;
import util.VarintUtils;

public enum StoreType {

	/**
	 * The ordinals (0, 1, 2) differ from the stored values (2, 1, 13), so code that maps these
	 * numbers must use getValue.
	 */
	Fire(2),
	Android(1),
	Huawei(13);

	private static final EnumEntryList $ENTRIES = VarintUtils.entriesOf(values());
	private final int value;

	StoreType(int value) {
		this.value = value;
	}

	public static EnumEntryList getEntries() {
		return $ENTRIES;
	}

	public int getValue() {
		return value;
	}
}
