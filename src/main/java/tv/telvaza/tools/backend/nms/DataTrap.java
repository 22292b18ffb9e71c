/*
 * Field holder for one trap with no accessors; Gson in Message reads the fields directly and emits
 * OID, Severity, Description and Place as JSON keys.
 */
package tv.telvaza.tools.backend.nms;

import tv.telvaza.headend.tools.nms.TrapSeverity;

public class DataTrap {
	private String OID;
	private TrapSeverity Severity;
	private String Description;
	private String Place;
	
	public DataTrap() {
		
	}
	
	public DataTrap(String oid, TrapSeverity severity, String desc, String place) {
		OID = oid;
		Severity = severity;
		Description = desc;
		Place = place;
	}

}
