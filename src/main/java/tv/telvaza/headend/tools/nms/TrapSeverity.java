package tv.telvaza.headend.tools.nms;

// the alarm severities of ITU-T X.733
public enum TrapSeverity {
	CRITICAL, MAJOR, MINOR, WARNING, INDETERMINATE, CLEARED
}
