/*
 * Holds one alarm as an OID, a severity and a description, all set once in the constructor.
 * NMSControllerTest expects them as OID, Severity and Description in the posted alert.
 */
package tv.telvaza.headend.tools.nms;

public class Trap {
	private String oid;
	private TrapSeverity severity;
	private String description;

	public Trap(String oid, TrapSeverity severity, String description) {
		this.oid = oid;
		this.severity = severity;
		this.description = description;
	}

	public String getOid() {
		return oid;
	}

	public TrapSeverity getSeverity() {
		return severity;
	}

	public String getDescription() {
		return description;
	}
}
