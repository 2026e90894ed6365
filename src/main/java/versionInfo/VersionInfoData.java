/*
 * Supplies fixed version and revision strings.
 */
package versionInfo;

public class VersionInfoData {
private final static String version = "1";
private final static String revision = "8.0";


public static String getVersion() {
	return version;
}

public String getRevision() {
	return revision;
}
}
