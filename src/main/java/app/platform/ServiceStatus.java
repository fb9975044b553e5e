/*
 * Defines three service states; getEntries returns one list built from values() at class load.
 */
package app.platform;

import entries.EnumEntryList;
import util.VarintUtils;

public enum ServiceStatus {

	MISSING,
	OUTDATED,
	OK;

	private static final EnumEntryList $ENTRIES = VarintUtils.entriesOf(values());

	public static EnumEntryList getEntries() {
		return $ENTRIES;
	}
}
